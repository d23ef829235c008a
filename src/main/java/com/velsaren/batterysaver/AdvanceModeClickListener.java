/*
 * Opens AdvanceCustomizedModeActivity from the mode list for a result with request code 0, naming
 * the mode in the "Mode" extra.
 */
package com.velsaren.batterysaver;

import android.content.Intent;
import android.view.View;

final class AdvanceModeClickListener implements View.OnClickListener {
	AdvanceModeClickListener(final ModeSettingListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity, AdvanceCustomizedModeActivity.class);
		intent.putExtra("Mode", "Advance_Customized_Mode");
		activity.startActivityForResult(intent, 0);
	}

	private final ModeSettingListActivity activity;
}
