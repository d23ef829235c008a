/*
 * Returns from the details screen to MainActivity on click. It starts MainActivity, finishes
 * DetailsActivity, and overridePendingTransition(0, 0) suppresses the animation.
 */
package com.velsaren.batterysaver;

import android.content.Intent;
import android.view.View;

final class DetailsHomeClickListener implements View.OnClickListener {
	final DetailsActivity activity;

	DetailsHomeClickListener(DetailsActivity detailsActivity)
	{
		this.activity = detailsActivity;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent(activity, MainActivity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
		this.activity.overridePendingTransition(0, 0);
	}
}
