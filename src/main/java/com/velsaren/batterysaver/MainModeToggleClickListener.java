/*
 * Switches power-saving mode on or off from MainActivity. Turning off restores defaults through
 * PowerSaver. Turning on applies the profile chosen by activity.mode: 1 and 2 use the balanced and
 * max-save presets, and 3 loads a Gson-encoded ModeSettings from the "adMode_data" preference.
 * Either way the options are refreshed and the notification service updated afterwards.
 */
package com.velsaren.batterysaver;

import android.util.Log;
import android.view.View;

import com.velsaren.batterysaver.shared.ModeSettings;
import com.velsaren.batterysaver.shared.PowerSaver;
import com.google.gson.Gson;

final class MainModeToggleClickListener implements android.view.View.OnClickListener
{
  MainModeToggleClickListener(MainActivity mainActivity)
  {
    activity = mainActivity;
  }

  @Override
  public final void onClick(View view)
  {
    // modeFlag mirrors the "modeflag" preference. Each click flips both and updates the button
    // image.
    if (activity.modeFlag)
    {
      activity.modeButton.setImageResource(R.drawable.off_btn);
      activity.modeFlag = false;
      activity.prefsEditor.putBoolean("modeflag", false);
      // commit writes synchronously, so the preference is saved before defaults are restored.
      activity.prefsEditor.commit();
      PowerSaver.restoreDefaults(activity, activity.deviceSizeFlag);
    }
    else
    {
      activity.prefsEditor.putBoolean("modeflag", true);
      activity.prefsEditor.commit();
      activity.modeButton.setImageResource(R.drawable.on_btn);
      activity.modeFlag = true;
      // Any mode other than 1, 2 or 3 turns the flag on without applying any settings.
      if (activity.mode == 1)
      {
        PowerSaver.enableBalancedMode(activity, activity.deviceSizeFlag);
      }
      if (activity.mode == 2)
      {
        PowerSaver.enableMaxSaveMode(activity, activity.deviceSizeFlag);
      }
      if (activity.mode == 3)
      {
        activity.customModeData = activity.prefs.getString("adMode_data", "");
        Gson gson = new Gson();
        activity.customMode = new ModeSettings();
        // An empty stored string skips the custom settings and leaves a blank ModeSettings in
        // customMode.
        if (!activity.customModeData.equalsIgnoreCase(""))
        {
          activity.customMode = gson.fromJson(activity.customModeData, ModeSettings.class);
          activity.customBrightness = activity.customMode.getBrightness();
          activity.customTimeout = activity.customMode.getTimeout();
          activity.customSilent = activity.customMode.isWifiOn();
          activity.customVibrate = activity.customMode.isVibrate();
          Log.e("standbyindex", String.valueOf(activity.customTimeout));
          Log.e("brighness", String.valueOf(activity.customBrightness));
          PowerSaver.applyCustomSettings(activity,activity.customSilent, activity.customVibrate, activity.customBrightness, activity.customTimeout, activity.deviceSizeFlag);
        }
      }
    }
    activity.refreshOptions();
    PowerSaver.updateNotificationService(activity);
  }

	final MainActivity activity;
}
