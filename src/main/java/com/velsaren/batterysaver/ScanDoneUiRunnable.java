/*
 * Sets the optimize screen's button label once the scan reaches 100: optimize_now when processes
 * were listed, Finish otherwise. OptimizeButtonListener later reads this label to choose its
 * action.
 */
package com.velsaren.batterysaver;

final class ScanDoneUiRunnable implements Runnable {
	ScanDoneUiRunnable(final ScanRunnable runnable) {
		this.scanRunnable = runnable;
	}

	public final void run() {
		if (scanRunnable.activity.processList.size() > 0) {
			scanRunnable.activity.cancelButton
					.setText(scanRunnable.activity.getString(R.string.optimize_now));
		} else {
			scanRunnable.activity.cancelButton
					.setText(scanRunnable.activity.getString(R.string.Finish));
		}
	}

	private final ScanRunnable scanRunnable;
}
