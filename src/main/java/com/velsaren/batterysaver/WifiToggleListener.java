/*
 * Toggles Wi-Fi from the optimize screen according to the manager's current enabled state, and
 * sets the button label to the requested state right away.
 */
package com.velsaren.batterysaver;

import android.view.View;

final class WifiToggleListener implements View.OnClickListener {
	WifiToggleListener(final OptimizeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (activity.wifiManager.isWifiEnabled()) {
			activity.wifiManager.setWifiEnabled(false);
			activity.wifiButton.setText(activity.getString(R.string.OFF));
		} else {
			activity.wifiManager.setWifiEnabled(true);
			activity.wifiButton.setText(activity.getString(R.string.ON));
		}
	}

	private final OptimizeActivity activity;
}
