/*
 * Cancel callback for the progress dialog that RunningAppsScanTask shows. Its onCancel body is
 * empty.
 */
package com.velsaren.batterysaver;

import android.content.DialogInterface;

final class ScanDialogCancelListener implements DialogInterface.OnCancelListener {

    private final RunningAppsScanTask task;

    ScanDialogCancelListener(RunningAppsScanTask taskParam) {
        task = taskParam;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
