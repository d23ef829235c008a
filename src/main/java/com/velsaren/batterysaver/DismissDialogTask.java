/*
 * Runs on the activity's handler, posted by ChargeTimeoutTask. It dismisses the activity's
 * popupWindow if it is showing, then clears that field.
 */
package com.velsaren.batterysaver;

final class DismissDialogTask implements Runnable {

	final ChargeTimeoutTask task;

	DismissDialogTask(ChargeTimeoutTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		// Nothing runs when popupWindow is null.
		if (task.activity.popupWindow != null) {
			if (task.activity.popupWindow.isShowing())
				task.activity.popupWindow.dismiss();
			task.activity.popupWindow = null;
		}
	}
}
