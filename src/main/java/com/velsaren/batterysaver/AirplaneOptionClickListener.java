/*
 * Toggles the airplane option of the customized mode on click, keeping airplaneFlag, the
 * modeSettings value and the button's on/off drawable in step. Nothing reaches the device here; in
 * ApplyModeClickListener, isAirplaneMode() decides whether Bluetooth is enabled or disabled.
 */
package com.velsaren.batterysaver;

import android.view.View;

final class AirplaneOptionClickListener
    implements android.view.View.OnClickListener {
    final AdvanceCustomizedModeActivity activity;

    AirplaneOptionClickListener(AdvanceCustomizedModeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.airplaneFlag) {
            activity.airplaneButton.setBackgroundResource(R.drawable.off_btn);
            activity.modeSettings.setAirplaneMode(false);
            activity.airplaneFlag = false;
        } else {
            activity.airplaneFlag = true;
            activity.modeSettings.setAirplaneMode(true);
            activity.airplaneButton.setBackgroundResource(R.drawable.on_btn);
        }
    }
}
