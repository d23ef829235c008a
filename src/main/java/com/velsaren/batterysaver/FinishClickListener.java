/*
 * Closes OptimizeActivity when the clicked view is pressed, with no other work.
 */
package com.velsaren.batterysaver;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	FinishClickListener(final OptimizeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}

	private final OptimizeActivity activity;
}
