/*
 * Runs on the UI thread after DelayThread's wait and kills background apps through
 * OptimizeActivity.
 */
package com.velsaren.batterysaver;

final class DelayUiRunnable implements Runnable {
	DelayUiRunnable(final DelayThread delayThread) {
		this.thread = delayThread;
	}

	public final void run() {
		OptimizeActivity.killBackgroundApps(thread.listener.activity);
	}

	private final DelayThread thread;
}
