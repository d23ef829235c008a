/*
 * Posted by ScanRunnable at scan counts 20 and 30; its run does nothing.
 */
package com.velsaren.batterysaver;

final class ScanStep20Runnable implements Runnable {
	ScanStep20Runnable(final ScanRunnable runnable) {
		this.scanRunnable = runnable;
	}

	public final void run() {
	}

	private final ScanRunnable scanRunnable;
}
