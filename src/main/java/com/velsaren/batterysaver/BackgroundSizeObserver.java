package com.velsaren.batterysaver;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.velsaren.batterysaver.shared.AppProcessInfo;

import java.util.concurrent.Semaphore;

/**
 * Receives one package's size stats. It writes code plus data size as text into callback and
 * releases doneSignal for a waiting thread.
 */
final class BackgroundSizeObserver extends IPackageStatsObserver.Stub {
    final RunningAppsBackgroundTask owner;
    private final Semaphore doneSignal;
    private final AppProcessInfo callback;

    BackgroundSizeObserver(RunningAppsBackgroundTask runningAppsBackgroundtask, Semaphore semaphore, AppProcessInfo appprocessinfo) {
        super();
        owner = runningAppsBackgroundtask;
        doneSignal = semaphore;
        callback = appprocessinfo;
    }

    @Override
    public final void onGetStatsCompleted(PackageStats packagestats, boolean flag) {
        owner.activity.appSize = packagestats.codeSize;
        // doneSignal is released only once the text is set, so a waiting thread resumes after it.
        owner.activity.appSize = owner.activity.appSize + packagestats.dataSize;
        // Integer division truncates. For example, 3,145,728 bytes above bytesPerMB becomes "3
        // MB". Anything at or below it is shown in KB.
        if (owner.activity.appSize > owner.activity.bytesPerMB) {
            owner.activity.appSize = owner.activity.appSize / owner.activity.bytesPerMB;
            callback.setSizeText(owner.activity.appSize + " MB");
            doneSignal.release();
            return;
        } else {
            owner.activity.appSize = owner.activity.appSize / 1024L;
            callback.setSizeText(owner.activity.appSize + " KB");
            doneSignal.release();
            return;
        }
    }
}
