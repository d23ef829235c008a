/*
 * Lists running, non-system apps that report a nonzero size, filling the activity's processList
 * and grid. For each running process it looks up the package, skips system packages, and calls the
 * hidden getPackageSizeInfo through reflection. It then waits on a one-permit semaphore until
 * PackageSizeObserver has stored packageSize. The grid and count text are refreshed after every
 * process, so the last refresh shows the whole list.
 */
package com.velsaren.batterysaver;

import android.app.ActivityManager;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.velsaren.batterysaver.shared.ModeGridAdapter;
import com.velsaren.batterysaver.shared.ProcessInfo;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Semaphore;

final class ProcessScanRunnable implements Runnable {
	ProcessScanRunnable(final ScanTimerTask scanTask) {
		this.task = scanTask;
	}

	public final void run() {
		PackageManager packageManager = task.activity.getPackageManager();
		Method methods[] = packageManager.getClass().getDeclaredMethods();

		for (Method method : methods) {
			Log.e("methods", method.getName());
			if (method.getName().equals("freeStorage"))
				break;
		}

		List<ActivityManager.RunningAppProcessInfo> procInfo = task.activity.activityManager
				.getRunningAppProcesses();
		Log.e("procInfo.size()", String.valueOf(procInfo.size()));
		// One fair permit. Each package takes it before the size call and gets it back only from
		// the observer or from the failure branch.
		Semaphore semaphore = new Semaphore(1, true);
		for (int index = 0; index < procInfo.size(); index++) {
			ActivityManager.RunningAppProcessInfo procInfoItem = procInfo.get(index);
			String processName = procInfoItem.processName;
			Log.e("packageName", procInfoItem.processName.split(":")[0]);
			// One fixed process name is skipped before any package lookup.
			if (!processName.equals("com.example.powerapp")) {
				try {
					// The full process name is used as the package name. A name the package
					// manager does not know goes to the NameNotFoundException handler, and that
					// process is skipped.
					PackageInfo packageInfo = packageManager
							.getPackageInfo(processName, 0);
					boolean result = OptimizeActivity
							.isSystemPackage(packageInfo);

					if (!result) {
						try {
							semaphore.acquire();
						} catch (InterruptedException e) {
							Log.e("InterruptedException", e.toString());
						}

						// The hidden size API reports through the observer, which releases the semaphore
						try {
							Method method = packageManager.getClass()
									.getMethod("getPackageSizeInfo",
											String.class,
											IPackageStatsObserver.class);
							// The observer sets packageSize from the reported sizes and releases the
							// semaphore; packageSize is read once it has.
							method.invoke(packageManager, processName,
									new PackageSizeObserver(this, semaphore));
							// Blocks until the observer releases the permit. The next line then
							// hands it back, so the next package's acquire can proceed.
							semaphore.acquireUninterruptibly();
							semaphore.release();
						} catch (Exception exception) {
							Log.e("codeSize",
									exception.toString());
							// A failed size call sets packageSize to 0, so this package is not
							// listed, and gives the permit back.
							task.activity.packageSize = 0L;
							semaphore.release();
						}

						// A package is listed only when packageSize is above zero. An icon lookup
						// failure drops the entry without a log.
						if (task.activity.packageSize > 0L)
							try {
								Drawable appIcon = packageManager.getApplicationIcon(procInfoItem.processName);
								task.activity.processList
										.add(new ProcessInfo(appIcon, processName));
							} catch (Exception exception1) {
							}
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}

			// Runs once per process, so the adapter is rebuilt each time. With 3 listed apps, the
			// text reads 3 followed by the power_and_memory string.
			int listSize = task.activity.processList.size();
			if (listSize > 0) {
				task.activity.gridView.setVisibility(View.VISIBLE);
				task.activity.powerConsumptionText.setVisibility(View.VISIBLE);
				task.activity.powerConsumptionText.setText(listSize + " " + task.activity.getString(R.string.power_and_memory));
				task.activity.processAdapter = new ModeGridAdapter(
						task.activity, task.activity.processList, false);
				task.activity.gridView
						.setAdapter(task.activity.processAdapter);
			} else {
				// An empty list hides both the grid and the count text.
				task.activity.gridView.setVisibility(View.GONE);
				task.activity.powerConsumptionText.setVisibility(View.GONE);
			}
		}
	}

	final ScanTimerTask task;

}
