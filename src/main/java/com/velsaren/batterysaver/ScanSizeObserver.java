package com.velsaren.batterysaver;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.velsaren.batterysaver.shared.AppProcessInfo;

import java.util.concurrent.Semaphore;

/**
 * Size callback for one item. It adds cache bytes to activity.releasedCache and shows code plus data
 * size as MB or KB text.
 */
final class ScanSizeObserver extends IPackageStatsObserver.Stub {

    private final Semaphore semaphore;
    private final AppProcessInfo item;

    final RunningAppsScanTask task;

    ScanSizeObserver(RunningAppsScanTask taskParam, Semaphore semaphore, AppProcessInfo item) {
        task = taskParam;

        this.semaphore = semaphore;
        this.item = item;
    }

    @Override
    public final void onGetStatsCompleted(final PackageStats stats, final boolean succeeded) {
        task.activity.appSize = stats.codeSize;
        task.activity.releasedCache += stats.cacheSize;
        task.activity.appSize += stats.dataSize;
        // Integer division: on the MB path 3,000,000 bytes gives "2 MB", and on the KB path
        // 500,000 bytes gives "488 KB".
        if (task.activity.appSize > task.activity.bytesPerMB) {
            task.activity.appSize = task.activity.appSize / task.activity.bytesPerMB;
            item.setSizeText(task.activity.appSize + " MB");
        } else {
            task.activity.appSize = task.activity.appSize / 1024;
            item.setSizeText(task.activity.appSize + " KB");
        }
        // Releasing the permit once the text is set lets the scan request the next package's size.
        semaphore.release();
    }
}
