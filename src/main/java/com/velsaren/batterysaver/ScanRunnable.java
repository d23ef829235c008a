/*
 * Drives the staged scan display on a worker thread, adding 10 to scanCount on each pass and
 * posting the matching UI step.
 */
package com.velsaren.batterysaver;

final class ScanRunnable implements Runnable {
	ScanRunnable(final OptimizeActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		do {
			if (activity.scanCount <= 100) {
				activity.scanCount = activity.scanCount + 10;
				// A non-null timer shortens each pass to 350 ms; otherwise each pass takes 1500
				// ms.
				if (activity.timer != null) {
					try {
						Thread.sleep(350L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					try {
						Thread.sleep(1500L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Starting from 0, counts 20 and 30 post step 20, 40 and 50 post step 40, 60 and
				// 70 post the finalize step, and 80 and 90 post step 80. Counts 100 and 110 both
				// post the done step before the loop exits.
				if (activity.scanCount >= 100) {
					activity.runOnUiThread(new ScanDoneUiRunnable(this));
				} else if (activity.scanCount >= 80) {
					activity.runOnUiThread(new ScanStep80Runnable(this));
				} else if (activity.scanCount >= 60) {
					activity.runOnUiThread(new ScanFinalizeRunnable(this));
				} else if (activity.scanCount >= 40) {
					activity.runOnUiThread(new ScanStep40Runnable(this));
				} else if (activity.scanCount >= 20) {
					activity.runOnUiThread(new ScanStep20Runnable(this));
				}
			}
		} while (activity.scanCount <= 100);
	}

	final OptimizeActivity activity;
}
