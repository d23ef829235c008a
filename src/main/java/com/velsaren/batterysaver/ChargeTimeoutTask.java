/*
 * Runs when the timer fires. It cancels the activity's popupTimer if one is set, then posts a
 * DismissDialogTask to the activity's handler.
 */
package com.velsaren.batterysaver;

import java.util.TimerTask;

final class ChargeTimeoutTask extends TimerTask {

	final ChargeActivity activity;

	ChargeTimeoutTask(ChargeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.popupTimer != null) {
			activity.popupTimer.cancel();
		}
		activity.handler.post(new DismissDialogTask(this));
	}
}
