/*
 * Opens TaskKillerActivity from MainActivity with no transition animation, keeping MainActivity on
 * the back stack beneath it.
 */
package com.velsaren.batterysaver;

import android.content.Intent;
import android.view.View;

final class TaskKillerNavListener implements View.OnClickListener {
	TaskKillerNavListener(final MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.startActivity(new Intent(activity, TaskKillerActivity.class));
		activity.overridePendingTransition(0, 0);
	}

	private final MainActivity activity;
}
