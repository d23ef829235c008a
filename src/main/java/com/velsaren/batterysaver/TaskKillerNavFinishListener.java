/*
 * Switches from the mode list to TaskKillerActivity with no transition animation, finishing the
 * mode list so it leaves the back stack.
 */
package com.velsaren.batterysaver;

import android.content.Intent;
import android.view.View;

final class TaskKillerNavFinishListener implements View.OnClickListener {
	TaskKillerNavFinishListener(final ModeSettingListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.startActivity(new Intent(activity, TaskKillerActivity.class));
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}

	private final ModeSettingListActivity activity;
}
