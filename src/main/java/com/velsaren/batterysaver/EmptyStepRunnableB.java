package com.velsaren.batterysaver;

/**
 * Posted once scanCount reaches 20. run does no work.
 */
final class EmptyStepRunnableB implements Runnable {
	EmptyStepRunnableB(final ScanRunnable runnable) {
		this.scanRunnable = runnable;
	}

	public final void run() {
	}

	private final ScanRunnable scanRunnable;
}
