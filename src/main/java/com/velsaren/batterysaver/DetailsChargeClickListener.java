/*
 * Switches from the details screen to ChargeActivity on click. It starts the new activity,
 * finishes DetailsActivity, and overridePendingTransition(0, 0) removes the transition animation.
 */
package com.velsaren.batterysaver;

import android.content.Intent;
import android.view.View;

final class DetailsChargeClickListener implements View.OnClickListener {
	final DetailsActivity activity;

	DetailsChargeClickListener(DetailsActivity detailsActivity)
	{
		this.activity = detailsActivity;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent(activity, ChargeActivity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
		this.activity.overridePendingTransition(0, 0);
	}
}
