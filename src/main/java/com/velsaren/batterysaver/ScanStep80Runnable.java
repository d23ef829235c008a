/*
 * Posted by ScanRunnable at scan counts 80 and 90; its run does nothing.
 */
package com.velsaren.batterysaver;

final class ScanStep80Runnable implements Runnable {
	ScanStep80Runnable(final ScanRunnable runnable) {
		this.scanRunnable = runnable;
	}

	public final void run() {
	}

	private final ScanRunnable scanRunnable;
}
