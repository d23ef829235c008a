/*
 * Toggles the Wi-Fi option on click, keeping wifiFlag, modeSettings and the button drawable in
 * step. ApplyModeClickListener sets the ringer to silent when isWifiOn() is true, and vibrate, if
 * also chosen, then overrides it.
 */
package com.velsaren.batterysaver;

import android.view.View;

final class WifiOptionClickListener
    implements android.view.View.OnClickListener {
    final AdvanceCustomizedModeActivity activity;

    WifiOptionClickListener(AdvanceCustomizedModeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.wifiFlag) {
            activity.wifiButton.setBackgroundResource(R.drawable.off_btn);
            activity.modeSettings.setWifiOn(false);
            activity.wifiFlag = false;
        } else {
            activity.wifiFlag = true;
            activity.modeSettings.setWifiOn(true);
            activity.wifiButton.setBackgroundResource(R.drawable.on_btn);
        }
    }
}
