/*
 * Switches from the mode list to ChargeActivity with the transition animation turned off,
 * finishing the mode list so it leaves the back stack.
 */
package com.velsaren.batterysaver;

import android.content.Intent;
import android.view.View;

final class ChargeNavFinishListener implements View.OnClickListener {
	ChargeNavFinishListener(final ModeSettingListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.startActivity(new Intent(activity, ChargeActivity.class));
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}

	private final ModeSettingListActivity activity;
}
