/*
 * Cancel callback for the progress dialog that RunningAppsBackgroundTask shows. onCancel has an
 * empty body.
 */
package com.velsaren.batterysaver;

import android.content.DialogInterface;

final class BackgroundScanCancelListener implements DialogInterface.OnCancelListener {

    private final RunningAppsBackgroundTask task;

    BackgroundScanCancelListener(RunningAppsBackgroundTask taskParam) {
        task = taskParam;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
