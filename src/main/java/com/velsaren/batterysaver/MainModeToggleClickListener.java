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
    // screenWide mirrors the "modeflag" preference. Each click flips both and updates the button
    // image.
    if (activity.screenWide)
    {
      activity.modeButton.setImageResource(R.drawable.off_btn);
      activity.screenWide = false;
      activity.prefsEditor.putBoolean("modeflag", false);
      activity.prefsEditor.commit();
      // Turning off restores defaults whatever mode was selected.
      PowerSaver.restoreDefaults(activity, activity.deviceSizeFlag);
    }
    else
    {
      activity.prefsEditor.putBoolean("modeflag", true);
      activity.prefsEditor.commit();
      activity.modeButton.setImageResource(R.drawable.on_btn);
      activity.screenWide = true;
      // Only modes 1 to 3 apply settings. Any other value just saves the flag.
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
        // Custom settings are stored as JSON. An empty string means none were saved, and then
        // nothing is applied.
        activity.batteryStatus = activity.prefs.getString("adMode_data", "");
        Gson gson = new Gson();
        activity.batteryInfo = new ModeSettings();
        if (!activity.batteryStatus.equalsIgnoreCase(""))
        {
          activity.batteryInfo = gson.fromJson(activity.batteryStatus, ModeSettings.class);
          activity.brightnessThreshold = activity.batteryInfo.getBrightness();
          activity.unusedSetting = activity.batteryInfo.getTimeout();
          activity.pendingFlag = activity.batteryInfo.isWifiOn();
          activity.screenFlag = activity.batteryInfo.isVibrate();
          Log.e("standbyindex", new StringBuilder(String.valueOf(activity.unusedSetting)).toString());
          Log.e("brighness", new StringBuilder(String.valueOf(activity.brightnessThreshold)).toString());
          PowerSaver.applyCustomSettings(activity,activity.pendingFlag, activity.screenFlag, activity.brightnessThreshold, activity.unusedSetting, activity.deviceSizeFlag);
        }
      }
    }
    // Runs after both on and off, so the options and notification show the new state.
    activity.refreshOptions();
    PowerSaver.updateNotificationService(activity);
  }

	final MainActivity activity;
}
