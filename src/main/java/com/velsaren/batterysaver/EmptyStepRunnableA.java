package com.velsaren.batterysaver;

/**
 * Posted once scanCount reaches 40. run does no work.
 */
final class EmptyStepRunnableA implements Runnable {
	EmptyStepRunnableA(final ScanRunnable runnable) {
		this.scanRunnable = runnable;
	}

	public final void run() {
	}

	private final ScanRunnable scanRunnable;
}
