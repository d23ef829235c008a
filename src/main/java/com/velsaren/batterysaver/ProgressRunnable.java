/*
 * Raises the activity's progressCount by one every 45 ms and shows it on the progress bar.
 * Starting from 0, the 101 steps take about 4.5 seconds.
 */
package com.velsaren.batterysaver;

final class ProgressRunnable implements Runnable {
	ProgressRunnable(final OptimizeActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		while (activity.progressCount <= 100) {
			activity.progressCount = activity.progressCount + 1;

			try {
				Thread.sleep(45L);
			} catch (InterruptedException interruptedexception) {
				interruptedexception.printStackTrace();
			}
			// The step that passes 100 ends the loop without setting the bar.
			if (activity.progressCount <= 100)
				activity.progressBar.setProgress(activity.progressCount);
		}
	}

	private final OptimizeActivity activity;
}
