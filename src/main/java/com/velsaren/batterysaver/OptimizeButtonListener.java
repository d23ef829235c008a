/*
 * Handles the optimize screen's main button by its current label. Cancel or Finish closes the
 * screen, and optimize_now redraws the process grid and starts the delayed kill.
 */
package com.velsaren.batterysaver;

import android.view.View;

import com.velsaren.batterysaver.shared.ModeGridAdapter;

final class OptimizeButtonListener implements View.OnClickListener {
	OptimizeButtonListener(final OptimizeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// Cancelling the timer first drops any task still scheduled on it.
		if (activity.timer != null)
			activity.timer.cancel();
		String s = activity.cancelButton.getText().toString();
		if (s.equalsIgnoreCase(activity.getResources().getString(
				R.string.Cancel))
				|| s.equalsIgnoreCase(activity.getResources().getString(
						R.string.Finish)))
			activity.finish();
		else if (s.equalsIgnoreCase(activity.getResources().getString(
				R.string.optimize_now))) {
			// The grid is rebuilt from the same processList with the adapter flag set to true,
			// unlike the scan's false.
			activity.processAdapter = new ModeGridAdapter(activity,
					activity.processList, true);
			activity.gridView.setAdapter(activity.processAdapter);
			(new DelayThread(this)).start();
		} else
			activity.finish();
	}

	final OptimizeActivity activity;
}
