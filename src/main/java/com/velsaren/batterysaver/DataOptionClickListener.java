/*
 * Toggles the mobile-data option on click, keeping dataFlag, modeSettings and the button drawable
 * in step. ApplyModeClickListener reads isDataEnabled() to decide whether airplane mode is
 * switched on or off.
 */
package com.velsaren.batterysaver;

import android.view.View;

final class DataOptionClickListener
    implements android.view.View.OnClickListener {
    final AdvanceCustomizedModeActivity activity;

    DataOptionClickListener(AdvanceCustomizedModeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.dataFlag) {
            activity.dataButton.setBackgroundResource(R.drawable.off_btn);
            activity.modeSettings.setDataEnabled(false);
            activity.dataFlag = false;
        } else {
            activity.dataFlag = true;
            activity.modeSettings.setDataEnabled(true);
            activity.dataButton.setBackgroundResource(R.drawable.on_btn);
        }
    }
}
