/*
 * Opens SettingActivity from MainActivity with the default transition, leaving MainActivity open
 * beneath it.
 */
package com.velsaren.batterysaver;

import android.content.Intent;
import android.view.View;

final class SettingsNavListener implements View.OnClickListener {
	SettingsNavListener(final MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.startActivity(new Intent(activity, SettingActivity.class));
	}

	private final MainActivity activity;
}
