/*
 * Turns the saved power mode on or off from MainActivity and persists the new state under
 * "modeflag". Turning on applies the balanced, maximum-save or custom settings, and turning off
 * restores defaults. Both branches end by refreshing the screen's options and the notification
 * service.
 */
package com.velsaren.batterysaver;

import android.util.Log;
import android.view.View;

import com.velsaren.batterysaver.shared.ModeSettings;
import com.velsaren.batterysaver.shared.PowerSaver;
import com.google.gson.Gson;

final class ModeToggleListener implements View.OnClickListener {
	ModeToggleListener(final MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// The device size flag is re-read on each click, defaulting to 0, and passed to every
		// PowerSaver call.
		activity.deviceSizeFlag = activity.prefs.getInt("devicesize_flag", 0);

		// modeFlag holds the current on/off state. Turning off stores the flag before defaults
		// are restored.
		if (activity.modeFlag) {
			activity.modeButton.setImageResource(R.drawable.off_btn);
			activity.modeFlag = false;
			activity.prefsEditor.putBoolean("modeflag", false);
			activity.prefsEditor.commit();
			PowerSaver.restoreDefaults(activity, activity.deviceSizeFlag);
		} else {

			activity.prefsEditor.putBoolean("modeflag", true);
			activity.prefsEditor.commit();

			activity.modeButton.setImageResource(R.drawable.on_btn);
			activity.modeFlag = true;

			// Mode 1 is balanced, 2 is maximum save and 3 is custom. Any other value only flips
			// the flag and the icon.
			if (activity.mode == 1)
				PowerSaver.enableBalancedMode(activity, activity.deviceSizeFlag);

			if (activity.mode == 2)
				PowerSaver.enableMaxSaveMode(activity, activity.deviceSizeFlag);

			if (activity.mode == 3) {
				activity.customModeData = activity.prefs.getString("adMode_data",
						"");
				Gson gson = new Gson();

				activity.customMode = new ModeSettings();
				// With no saved custom JSON, the default ModeSettings is kept and no custom
				// settings are applied.
				if (!activity.customModeData.equalsIgnoreCase("")) {
					activity.customMode = gson.fromJson(activity.customModeData,
							ModeSettings.class);

					// The stored values are copied onto the activity and then applied in one call.
					activity.customBrightness = activity.customMode.getBrightness();
					activity.customTimeout = activity.customMode.getTimeout();
					activity.customSilent = activity.customMode.isWifiOn();
					activity.customVibrate = activity.customMode.isVibrate();

					Log.e("standbyindex", String.valueOf(activity.customTimeout));
					Log.e("brighness", String.valueOf(activity.customBrightness));

					PowerSaver.applyCustomSettings(activity,
							activity.customSilent, activity.customVibrate,
							activity.customBrightness, activity.customTimeout,
							activity.deviceSizeFlag);
				}
			}

		}

		activity.refreshOptions();
		PowerSaver.updateNotificationService(activity);
	}

	private final MainActivity activity;
}
