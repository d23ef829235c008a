/*
 * Toggles the vibrate option on click, keeping vibrateFlag, modeSettings and the button drawable
 * in step. ApplyModeClickListener applies vibrate after any silent step, so vibrate wins when both
 * are chosen.
 */
package com.velsaren.batterysaver;

import android.view.View;

final class VibrateOptionClickListener
    implements android.view.View.OnClickListener {
    final AdvanceCustomizedModeActivity activity;

    VibrateOptionClickListener(AdvanceCustomizedModeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.vibrateFlag) {
            activity.vibrateButton.setBackgroundResource(R.drawable.off_btn);
            activity.modeSettings.setVibrate(false);
            activity.vibrateFlag = false;
        } else {
            activity.vibrateFlag = true;
            activity.modeSettings.setVibrate(true);
            activity.vibrateButton.setBackgroundResource(R.drawable.on_btn);
        }
    }
}
