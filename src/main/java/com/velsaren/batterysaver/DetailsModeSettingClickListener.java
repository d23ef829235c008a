/*
 * Leaves the details screen for ModeSettingListActivity on click. It starts that activity,
 * finishes DetailsActivity, and overridePendingTransition(0, 0) suppresses the switch animation.
 */
package com.velsaren.batterysaver;

import android.content.Intent;
import android.view.View;

final class DetailsModeSettingClickListener implements View.OnClickListener {
	final DetailsActivity activity;

	DetailsModeSettingClickListener(DetailsActivity detailsActivity)
	{
		this.activity = detailsActivity;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent(activity, ModeSettingListActivity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
		this.activity.overridePendingTransition(0, 0);
	}
}
