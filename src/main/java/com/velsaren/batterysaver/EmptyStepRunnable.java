package com.velsaren.batterysaver;

/**
 * Posted once scanCount reaches 80. run does no work.
 */
final class EmptyStepRunnable implements Runnable {
	EmptyStepRunnable(final ScanRunnable runnable) {
		this.scanRunnable = runnable;
	}

	public final void run() {
	}

	private final ScanRunnable scanRunnable;
}
