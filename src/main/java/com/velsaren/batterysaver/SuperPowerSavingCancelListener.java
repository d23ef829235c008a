/*
 * Leaves super power saving without applying it. It sets the activity's result intent flags to 0,
 * returns that intent with RESULT_OK and finishes. The caller can tell this apart from the apply
 * button, which returns flags 1.
 */
package com.velsaren.batterysaver;

import android.app.Activity;
import android.view.View;

final class SuperPowerSavingCancelListener implements View.OnClickListener {

    private final SuperPowerSavingModeActivity activity;

    SuperPowerSavingCancelListener(SuperPowerSavingModeActivity activityParam) {
        activity = activityParam;
    }

    @Override
    public final void onClick(View v) {
        activity.intent.setFlags(0);
        activity.setResult(Activity.RESULT_OK, activity.intent);
        activity.finish();
    }
}
