/*
 * Builds sticky battery-change intents for tests, varying only the level, status and plugged
 * source.
 */
package com.velsaren.batterysaver;

import android.content.Intent;

/** Battery broadcasts as a device sends them. */
final class Battery {
	/**
	 * A scale of 100 makes level a percentage; temperature is in tenths of a degree.
	 */
	static Intent changed(int level, int status, int plugged) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100)
				.putExtra("status", status).putExtra("plugged", plugged).putExtra("health", 2)
				.putExtra("present", true).putExtra("technology", "Li-ion")
				.putExtra("temperature", 305).putExtra("voltage", 4100);
	}
}
