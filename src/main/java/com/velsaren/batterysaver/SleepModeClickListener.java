/*
 * Opens SleepModeActivity from the mode list for a result with request code 0, naming the mode in
 * the "Mode" extra.
 */
package com.velsaren.batterysaver;

import android.content.Intent;
import android.view.View;

final class SleepModeClickListener implements View.OnClickListener {
	SleepModeClickListener(final ModeSettingListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity, SleepModeActivity.class);
		intent.putExtra("Mode", "Sleep_Mode");
		activity.startActivityForResult(intent, 0);
	}

	private final ModeSettingListActivity activity;
}
