/*
 * On its timer tick, cancels the activity's timer so no further ticks run, then posts
 * ProcessScanRunnable to the activity's handler.
 */
package com.velsaren.batterysaver;

import java.util.TimerTask;

final class ScanTimerTask extends TimerTask {
	ScanTimerTask(final OptimizeActivity optimizeactivity) {
		this.activity = optimizeactivity;
	}

	public final void run() {
		if (activity.timer != null)
			activity.timer.cancel();
		activity.handler.post(new ProcessScanRunnable(this));
	}

	final OptimizeActivity activity;
}
