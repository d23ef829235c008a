/*
 * Waits about three seconds off the UI thread, then posts DelayUiRunnable so background apps are
 * killed on the UI thread. An interrupt during the wait skips the post.
 */
package com.velsaren.batterysaver;

final class DelayThread extends Thread {
	DelayThread(final OptimizeButtonListener listener) {
		this.listener = listener;
	}

	public final void run() {
		try {
			synchronized (this) {
				wait(3000L);
				listener.activity.runOnUiThread(new DelayUiRunnable(this));
			}
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
	}

	final OptimizeButtonListener listener;
}
