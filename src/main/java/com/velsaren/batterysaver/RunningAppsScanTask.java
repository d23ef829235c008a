/*
 * Rescans the running processes after a kill and reports the cache that was freed. onPreExecute
 * shows a progress dialog. doInBackground builds an AppProcessInfo per process, while
 * ScanSizeObserver callbacks fill in size text and add cache bytes to activity.releasedCache.
 * onPostExecute toasts the total, reveals the header views, turns select-all on, binds a new
 * AppProcessAdapter, dismisses the dialog and cancels activity.killTask. A fair single-permit
 * semaphore paces the size requests, so each observer finishes before the next package is queried.
 */
package com.velsaren.batterysaver;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.velsaren.batterysaver.shared.AppProcessInfo;
import com.velsaren.batterysaver.shared.PowerSaver;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

final class RunningAppsScanTask extends AsyncTask {
    final TaskKillerActivity activity;
    /**
     * The number of processes the system reported, shown in the header. It counts this app's own
     * process, which the list leaves out.
     */
    private int processCount;

    RunningAppsScanTask(TaskKillerActivity activityParam, byte marker) {
        this(activityParam);
    }

    private RunningAppsScanTask(TaskKillerActivity activityParam) {
        activity = activityParam;
    }

    @Override
    protected final void onPreExecute() {
        // The dialog is stored in activity.progressDialog, and onPostExecute dismisses it whatever
        // the scan found.
        activity.progressDialog = ProgressDialog.show(TaskKillerActivity.getActivityContext(activity),
                activity.getResources().getString(R.string.Please_wait),
                activity.getResources().getString(R.string.Retrieving_data), true,
                true, new ScanDialogCancelListener(this));
    }

    @SuppressLint("NewApi")
    @Override
    protected final Object doInBackground(Object[] params) {

        return collectRunningApps();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // When nothing is listed, no toast appears and the previous adapter stays.
        if (activity.runningApps.size() != 0) {
            // releasedCache holds the cache bytes summed by the size observers.
            Toast toast = Toast.makeText(activity.getApplicationContext(),
                    PowerSaver.formatSize(activity.releasedCache) + " " + activity.getString(R.string.Cache) + " " + activity.getString(R.string.released), Toast.LENGTH_LONG);
            // The toast is centred on the screen so the freed-cache total stands out.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            activity.runningText.setVisibility(View.VISIBLE);
            activity.killSelectedText.setVisibility(View.VISIBLE);
            activity.selectAllText.setVisibility(View.VISIBLE);
            activity.selectAllIcon.setVisibility(View.VISIBLE);
            activity.runningText.setText(
                    activity.getString(R.string.Running) + " " + processCount);

            // All items are added already checked, so the select-all flag and its icon are set to
            // on.
            activity.isSelectAll = true;
            activity.selectAllIcon.setImageResource(R.drawable.tick_on);

            activity.runningAppsAdapter = new AppProcessAdapter(activity, activity.runningApps);
            activity.listView.setAdapter(activity.runningAppsAdapter);
        }

        activity.progressDialog.dismiss();
        // killTask is set by TaskKillerKillClickListener before execute, so this cancels the task
        // held there.
        activity.killTask.cancel(true);
    }

    @SuppressLint("NewApi")
    private ArrayList<AppProcessInfo> collectRunningApps() {
        // The list is replaced on each rescan, so only the processes still running afterwards
        // appear.
        activity.runningApps = new ArrayList<AppProcessInfo>();
        List<ActivityManager.RunningAppProcessInfo> processes = activity.activityManager.getRunningAppProcesses();
        processCount = processes.size();
        Semaphore semaphore = new Semaphore(1, true);

        for (int i = 0; i < processes.size(); i++) {
            AppProcessInfo item = new AppProcessInfo();
            ActivityManager.RunningAppProcessInfo processInfo = processes.get(i);

            // The raw process name serves as the package name. A name with a ":suffix" makes the
            // package lookups below take their fallback paths.
            String packageName = processInfo.processName;
            if (packageName != null) {
                try {
                    item.setPackageName(processInfo.processName);
                } catch (Exception ex) {
                    item.setPackageName("");
                }
            } else {
                item.setPackageName("");
            }
            item.setPackageName(packageName);
            try {
                String processName = processInfo.processName;
                // The text before the first colon is stored with setCodeSize. For example,
                // "com.example.app:remote" stores "com.example.app". A null name throws and the
                // catch stores the raw name.
                String processNameArr[] = processName.split(":");
                if (processNameArr != null) {
                    item.setCodeSize(processNameArr[0]);
                } else {
                    item.setCodeSize(processInfo.processName);
                }
            } catch (Exception e) {
                item.setCodeSize(processInfo.processName);
            }

            try {
                // The permit is taken here and ScanSizeObserver frees it once it has set the
                // item's size text. Each request therefore waits for the previous callback. The
                // first pass gets the permit at once.
                semaphore.acquire();
            } catch (InterruptedException e1) {
            }
            try {
                @SuppressWarnings("rawtypes")
                Class[] parametTypes = {
                        String.class, IPackageStatsObserver.class
                };
                // getPackageSizeInfo is reached by reflection. If the call fails, the size text is
                // set to "0 KB" and the permit is given back.
                Method method = activity.packageManager.getClass()
                        .getMethod("getPackageSizeInfo", parametTypes);
                // The observer sets the size text from code plus data bytes. Above
                // activity.bytesPerMB, it divides by that value and shows "N MB". Otherwise it
                // divides by 1024 and shows "N KB". For example, 512000 bytes gives "500 KB" when
                // that is not above bytesPerMB.
                method.invoke(activity.packageManager, packageName,
                        new ScanSizeObserver(this, semaphore, item));
            } catch (Exception e) {
                item.setSizeText("0 KB");
                semaphore.release();
            }

            try {
                PackageInfo packageInfo = activity.packageManager.getPackageInfo(
                        processInfo.processName, 0);
                long updateTimeMillis = packageInfo.lastUpdateTime;
                item.setUpdateTime(activity.dateFormat.format(updateTimeMillis));
            } catch (NameNotFoundException e) {
                // This retry repeats the same lookup, reading firstInstallTime. If it misses
                // again, the update time is empty.
                try {
                    PackageInfo packageInfo = activity.packageManager.getPackageInfo(
                            processInfo.processName, 0);
                    long updateTimeMillis = packageInfo.firstInstallTime;
                    item.setUpdateTime(activity.dateFormat.format(updateTimeMillis));
                } catch (NameNotFoundException e2) {
                    item.setUpdateTime("");
                }
            }

            try {
                item.setAppName(
                        activity.packageManager.getApplicationLabel(
                                activity.packageManager.getApplicationInfo(
                                        processInfo.processName, PackageManager.GET_META_DATA)).toString());
            } catch (Exception e) {
                // When the label cannot be read, the process name is shown as the app name.
                item.setAppName(packageName);
            }

            try {
                item.setIcon(activity.packageManager.getApplicationIcon(processInfo.processName));
            } catch (NameNotFoundException e) {

            }

            // The app's own package is skipped so it never appears among the processes to kill.
            // Every other item starts checked.
            if (!packageName.equals("com.velsaren.batterysaver")) {
                item.setChecked(true);
                activity.runningApps.add(item);
            }
        }

        return activity.runningApps;
    }
}
