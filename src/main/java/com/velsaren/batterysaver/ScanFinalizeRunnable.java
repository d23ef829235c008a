package com.velsaren.batterysaver;

/**
 * Posted at scan counts 60 and 70 from 0, so these refreshes can run twice, on the UI thread each
 * time.
 */
final class ScanFinalizeRunnable implements Runnable {
	ScanFinalizeRunnable(final ScanRunnable runnable) {
		this.scanRunnable = runnable;
	}

	public final void run() {
		scanRunnable.activity.updateWifiState();
		OptimizeActivity.access$7900(scanRunnable.activity);
		OptimizeActivity.access$8000(scanRunnable.activity);
		OptimizeActivity.access$8100(scanRunnable.activity);
		OptimizeActivity.access$8200(scanRunnable.activity);
	}

	private final ScanRunnable scanRunnable;
}
