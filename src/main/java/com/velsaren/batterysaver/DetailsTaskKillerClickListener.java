/*
 * Moves from the details screen to TaskKillerActivity on click. It starts that activity, finishes
 * DetailsActivity, and overridePendingTransition(0, 0) drops the transition animation.
 */
package com.velsaren.batterysaver;

import android.content.Intent;
import android.view.View;

final class DetailsTaskKillerClickListener implements View.OnClickListener {
	final DetailsActivity activity;

	DetailsTaskKillerClickListener(DetailsActivity detailsActivity)
	{
		this.activity = detailsActivity;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent(activity, TaskKillerActivity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
		this.activity.overridePendingTransition(0, 0);
	}
}
