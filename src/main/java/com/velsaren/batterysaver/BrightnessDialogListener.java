/*
 * Applies a brightness choice from a five-item dialog to both the current window and the system
 * screen_brightness setting, and swaps the button icon to match.
 */
package com.velsaren.batterysaver;

import android.content.DialogInterface;
import android.util.Log;

final class BrightnessDialogListener implements DialogInterface.OnClickListener {
	BrightnessDialogListener(final OptimizeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		float brightness = 0.1F;

		dialog.dismiss();
		// brightnessLevel counts choices and goes back to 0 only when the last item is picked.
		activity.brightnessLevel = activity.brightnessLevel + 1;

		Log.e("brighnessvalue", String.valueOf(activity.brightnessLevel));

		// Items 0 to 4 map to 0.1, 0.25, 0.5, 0.75 and 1.0. Any other index leaves the window
		// value alone and writes the 0.1 default to the system setting.
		if (which == 0) {
			activity.brightnessButton.setBackgroundResource(R.drawable.brightness_1_36);
			activity.windowParams.screenBrightness = 0.1F;
			brightness = 0.1F;
		} else if (which == 1) {
			activity.windowParams.screenBrightness = 0.25F;
			activity.brightnessButton.setBackgroundResource(R.drawable.brightness_2_36);
			brightness = 0.25F;
		} else if (which == 2) {
			activity.windowParams.screenBrightness = 0.5F;
			activity.brightnessButton.setBackgroundResource(R.drawable.brightness_3_36);
			brightness = 0.5F;
		} else if (which == 3) {
			activity.windowParams.screenBrightness = 0.75F;
			activity.brightnessButton.setBackgroundResource(R.drawable.brightness_4_36);
			brightness = 0.75F;
		} else if (which == 4) {
			activity.brightnessLevel = 0;
			activity.windowParams.screenBrightness = 1.0F;
			activity.brightnessButton.setBackgroundResource(R.drawable.brightness_5_36);
			brightness = 1.0F;
		}

		Log.e("brightness", String.valueOf(brightness));

		activity.window.setAttributes(activity.windowParams);
		// Scales to the 0 to 255 system range with truncation. For example, 0.25 gives 63.75,
		// which is stored as 63.
		int backlightValue = (int) (brightness * 255.0F);
		Log.e("SysBackLightValue", String.valueOf(backlightValue));
		android.provider.Settings.System.putInt(activity.getContentResolver(),
				"screen_brightness", backlightValue);
	}

	private final OptimizeActivity activity;
}
