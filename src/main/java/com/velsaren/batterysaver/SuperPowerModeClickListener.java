/*
 * Opens SuperPowerSavingModeActivity from the mode list for a result with request code 0, naming
 * the mode in the "Mode" extra.
 */
package com.velsaren.batterysaver;

import android.content.Intent;
import android.view.View;

final class SuperPowerModeClickListener implements View.OnClickListener {
	SuperPowerModeClickListener(final ModeSettingListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity,
				SuperPowerSavingModeActivity.class);
		intent.putExtra("Mode", "Super_Power_Saving_Mode");
		activity.startActivityForResult(intent, 0);
	}

	private final ModeSettingListActivity activity;
}
