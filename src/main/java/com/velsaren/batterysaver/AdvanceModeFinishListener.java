/*
 * Closes AdvanceCustomizedModeActivity on click without calling setResult, so the caller gets any
 * result set earlier, or RESULT_CANCELED if none was set.
 */
package com.velsaren.batterysaver;

import android.view.View;

final class AdvanceModeFinishListener
    implements android.view.View.OnClickListener {
    final AdvanceCustomizedModeActivity activity;

    AdvanceModeFinishListener(AdvanceCustomizedModeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
