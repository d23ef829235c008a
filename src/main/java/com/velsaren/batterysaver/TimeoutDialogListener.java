/*
 * Applies a screen-timeout choice from a six-item dialog to the system screen_off_timeout setting
 * and swaps the button icon to show it.
 */
package com.velsaren.batterysaver;

import android.content.DialogInterface;

final class TimeoutDialogListener implements DialogInterface.OnClickListener {
	TimeoutDialogListener(final OptimizeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before the write, whatever the write's outcome.
		dialog.dismiss();
		// Items 0 to 5 map to 15 s, 30 s, 1 min, 2 min, 10 min and 30 min, written in
		// milliseconds.
		if (which == 0) {
			timeoutMs = 15000;
			activity.timeoutButton.setBackgroundResource(R.drawable.timeout_15s36);
		} else if (which == 1) {
			timeoutMs = 30000;
			activity.timeoutButton.setBackgroundResource(R.drawable.timeout_30s_36);
		} else if (which == 2) {
			timeoutMs = 60000;
			activity.timeoutButton.setBackgroundResource(R.drawable.timeout_1m_36);
		} else if (which == 3) {
			timeoutMs = 120000;
			activity.timeoutButton.setBackgroundResource(R.drawable.timeout_2m_36);
		} else if (which == 4) {
			timeoutMs = 600000;
			activity.timeoutButton
					.setBackgroundResource(R.drawable.timeout_10m_36);
		} else if (which == 5) {
			timeoutMs = 1800000;
			activity.timeoutButton
					.setBackgroundResource(R.drawable.timeout_30m_36);
		}
		// A choice outside 0 to 5 writes the previous timeoutMs, which starts at 0. When the write
		// fails, the icon goes back to the timeout the system still has.
		try {
			android.provider.Settings.System.putInt(
					activity.getContentResolver(), "screen_off_timeout",
					timeoutMs);
		} catch (Exception exception) {
			OptimizeActivity.showTimeoutOption(activity);
		}
	}

	private final OptimizeActivity activity;
	/**
	 * Lives as long as this listener, so it keeps the last value written between clicks.
	 */
	private int timeoutMs;
}
