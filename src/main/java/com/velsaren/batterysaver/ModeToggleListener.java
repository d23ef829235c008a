package com.velsaren.batterysaver;

import android.util.Log;
import android.view.View;

import com.velsaren.batterysaver.shared.ModeSettings;
import com.velsaren.batterysaver.shared.PowerSaver;
import com.google.gson.Gson;

/**
 * Switches power saving on or off and applies the profile chosen by mode.
 */
final class ModeToggleListener implements View.OnClickListener {
	ModeToggleListener(final MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// Read again on every click so the profile uses the current stored device size flag.
		activity.deviceSizeFlag = activity.prefs.getInt("devicesize_flag", 0);

		// screenWide holds the current on/off state. Turning off stores the flag before defaults
		// are restored.
		if (activity.screenWide) {
			activity.modeButton.setImageResource(R.drawable.off_btn);
			activity.screenWide = false;
			activity.prefsEditor.putBoolean("modeflag", false);
			activity.prefsEditor.commit();
			PowerSaver.restoreDefaults(activity, activity.deviceSizeFlag);
		} else {

			// The flag is committed before any profile is applied, so it is stored even if
			// applying throws.
			activity.prefsEditor.putBoolean("modeflag", true);
			activity.prefsEditor.commit();

			activity.modeButton.setImageResource(R.drawable.on_btn);
			activity.screenWide = true;

			// For a mode other than 1, 2 or 3, the flag turns on but no profile is applied.
			if (activity.mode == 1)
				PowerSaver.enableBalancedMode(activity, activity.deviceSizeFlag);

			if (activity.mode == 2)
				PowerSaver.enableMaxSaveMode(activity, activity.deviceSizeFlag);

			// Mode 3 reads the custom profile stored as JSON. When nothing is stored, no settings
			// are applied.
			if (activity.mode == 3) {
				activity.batteryStatus = activity.prefs.getString("adMode_data",
						"");
				Gson gson = new Gson();

				activity.batteryInfo = new ModeSettings();
				if (!activity.batteryStatus.equalsIgnoreCase("")) {
					activity.batteryInfo = gson.fromJson(activity.batteryStatus,
							ModeSettings.class);

					activity.brightnessThreshold = activity.batteryInfo.getBrightness();
					activity.unusedSetting = activity.batteryInfo.getTimeout();
					activity.pendingFlag = activity.batteryInfo.isWifiOn();
					activity.screenFlag = activity.batteryInfo.isVibrate();

					Log.e("standbyindex", String.valueOf(activity.unusedSetting));
					Log.e("brighness", String.valueOf(activity.brightnessThreshold));

					PowerSaver.applyCustomSettings(activity,
							activity.pendingFlag, activity.screenFlag,
							activity.brightnessThreshold, activity.unusedSetting,
							activity.deviceSizeFlag);
				}
			}

		}

		// Runs in both directions so the options and the notification show the new state.
		activity.refreshOptions();
		PowerSaver.updateNotificationService(activity);
	}

	private final MainActivity activity;
}
