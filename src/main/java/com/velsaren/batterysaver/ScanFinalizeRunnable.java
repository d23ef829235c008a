/*
 * Posted when the scan count is 60 or 70. On the UI thread it refreshes the Wi-Fi state and
 * redraws the Bluetooth, brightness, timeout and sound option controls.
 */
package com.velsaren.batterysaver;

final class ScanFinalizeRunnable implements Runnable {
	ScanFinalizeRunnable(final ScanRunnable runnable) {
		this.scanRunnable = runnable;
	}

	public final void run() {
		scanRunnable.activity.updateWifiState();
		OptimizeActivity.showBluetoothOption(scanRunnable.activity);
		OptimizeActivity.showBrightnessOption(scanRunnable.activity);
		OptimizeActivity.showTimeoutOption(scanRunnable.activity);
		OptimizeActivity.showSoundOption(scanRunnable.activity);
	}

	private final ScanRunnable scanRunnable;
}
