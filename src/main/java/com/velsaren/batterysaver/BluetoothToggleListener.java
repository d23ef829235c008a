/*
 * Toggles Bluetooth from the optimize screen and sets the button label to the state it asked for.
 */
package com.velsaren.batterysaver;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.Toast;

final class BluetoothToggleListener implements View.OnClickListener {
	BluetoothToggleListener(final OptimizeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// The default adapter is fetched again on each click and kept on the activity. It is null
		// on devices without Bluetooth.
		activity.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// On is turned off, off and turning off are turned on, and turning on is left as it is.
		if (activity.bluetoothAdapter == null) {
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.Device_does_not_support_Bluetooth),
					Toast.LENGTH_LONG).show();
		} else if (activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
			// enable and disable only start the change, so the label shows the requested state
			// before the radio has reached it.
			activity.bluetoothAdapter.disable();
			activity.bluetoothButton.setText(activity.getString(R.string.OFF));
		} else if (activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
			activity.bluetoothAdapter.enable();
			activity.bluetoothButton.setText(activity.getString(R.string.ON));
		} else if (activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF) {
			activity.bluetoothAdapter.enable();
			activity.bluetoothButton.setText(activity.getString(R.string.ON));
		}
	}

	private final OptimizeActivity activity;
}
