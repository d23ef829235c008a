package com.velsaren.batterysaver;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.util.Log;

import java.util.concurrent.Semaphore;

/**
 * Receives one package's size result and adds code, cache and data sizes into packageSize.
 */
final class PackageSizeObserver extends IPackageStatsObserver.Stub {
	PackageSizeObserver(final ProcessScanRunnable scanRunnable,
			final Semaphore semaphore) {
		this.runnable = scanRunnable;
		this.semaphore = semaphore;
	}

	public final void onGetStatsCompleted(PackageStats packageStats,
			boolean bool) {
		// Total = code + cache + data. For example, 2000 + 500 + 3000 = 5500 bytes.
		runnable.task.activity.packageSize = packageStats.codeSize;
		runnable.task.activity.packageSize = runnable.task.activity.packageSize
				+ packageStats.cacheSize;
		Log.e("cacheSize",
				String.valueOf(runnable.task.activity.cacheSize));
		Log.e("codeSize",
				String.valueOf(runnable.task.activity.packageSize));
		runnable.task.activity.packageSize = runnable.task.activity.packageSize
				+ packageStats.dataSize;
		Log.e("dataSize",
				String.valueOf(packageStats.dataSize));
		// Releasing lets the waiting scan read the whole total, then request the next package.
		semaphore.release();
	}

	private final Semaphore semaphore;
	final ProcessScanRunnable runnable;
}
