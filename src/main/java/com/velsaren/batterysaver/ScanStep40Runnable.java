/*
 * Posted by ScanRunnable at scan counts 40 and 50; its run does nothing.
 */
package com.velsaren.batterysaver;

final class ScanStep40Runnable implements Runnable {
	ScanStep40Runnable(final ScanRunnable runnable) {
		this.scanRunnable = runnable;
	}

	public final void run() {
	}

	private final ScanRunnable scanRunnable;
}
