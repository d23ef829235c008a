/*
 * Toggles the Bluetooth option on click, keeping bluetoothFlag, modeSettings and the button
 * drawable in step. In ApplyModeClickListener, isBluetoothOn() decides whether mobile data is
 * turned off or on, for modes below 3 only.
 */
package com.velsaren.batterysaver;

import android.view.View;

final class BluetoothOptionClickListener
    implements android.view.View.OnClickListener {
    final AdvanceCustomizedModeActivity activity;

    BluetoothOptionClickListener(AdvanceCustomizedModeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.bluetoothFlag) {
            activity.bluetoothButton.setBackgroundResource(R.drawable.off_btn);
            activity.modeSettings.setBluetoothOn(false);
            activity.bluetoothFlag = false;
        } else {
            activity.bluetoothFlag = true;
            activity.modeSettings.setBluetoothOn(true);
            activity.bluetoothButton.setBackgroundResource(R.drawable.on_btn);
        }
    }
}
