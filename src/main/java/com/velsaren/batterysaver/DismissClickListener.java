/*
 * Closes the activity with RESULT_OK and flags 0 on the result intent. ApplyModeClickListener
 * returns flags 1, so the caller can tell a dismissal from an applied mode.
 */
package com.velsaren.batterysaver;

import android.app.Activity;
import android.view.View;

final class DismissClickListener
    implements android.view.View.OnClickListener {
    final AdvanceCustomizedModeActivity activity;

    DismissClickListener(AdvanceCustomizedModeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.resultIntent.setFlags(0);
        activity.setResult(Activity.RESULT_OK, activity.resultIntent);
        activity.finish();
    }
}
