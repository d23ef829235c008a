/*
 * Cycles screen brightness through five steps on each click. MainActivity's counter runs 1 to 5,
 * and the window brightness and icon follow it. The same fraction is stored in the system
 * screen_brightness setting, scaled to 0 to 255.
 */
package com.velsaren.batterysaver;

import android.provider.Settings;
import android.util.Log;
import android.view.View;

final class MainBrightnessClickListener implements android.view.View.OnClickListener
{
  MainBrightnessClickListener(MainActivity mainActivity)
  {
    activity = mainActivity;
  }

  @Override
  public final void onClick(View view)
  {
    // It starts at level 1's value. If no branch matches, the window keeps its brightness but 25 is
    // still written.
    float brightness = 0.1F;
    // Level 5 resets the counter to 0, so the next click lands on 1 again.
    activity.brightnessLevel = 1 + activity.brightnessLevel;
    Log.e("brighnessvalue", String.valueOf(activity.brightnessLevel));
    if (activity.brightnessLevel == 1)
    {
      activity.brightnessIcon.setImageResource(R.drawable.brightness_1_36);
      activity.windowParams.screenBrightness = 0.1F;
    }
    else if (activity.brightnessLevel == 2)
    {
      activity.windowParams.screenBrightness = 0.25F;
      activity.brightnessIcon.setImageResource(R.drawable.brightness_2_36);
      brightness = 0.25F;
    }
    else if (activity.brightnessLevel == 3)
    {
      activity.windowParams.screenBrightness = 0.5F;
      activity.brightnessIcon.setImageResource(R.drawable.brightness_3_36);
      brightness = 0.5F;
    }
    else if (activity.brightnessLevel == 4)
    {
      activity.windowParams.screenBrightness = 0.75F;
      activity.brightnessIcon.setImageResource(R.drawable.brightness_4_36);
      brightness = 0.75F;
    }
    else if (activity.brightnessLevel == 5)
    {
      activity.brightnessLevel = 0;
      activity.windowParams.screenBrightness = 1.0F;
      activity.brightnessIcon.setImageResource(R.drawable.brightness_5_36);
      brightness = 1.0F;
    }
    Log.e("brightness", String.valueOf(brightness));
    // setAttributes applies the changed windowParams to the window; changing the field alone would
    // not.
    activity.window.setAttributes(activity.windowParams);
    // The cast truncates, so 0.25 × 255 = 63.75 gives 63 and 1.0 gives 255.
    int backlightValue = (int)(brightness * 255F);
    Log.e("SysBackLightValue", String.valueOf(backlightValue));
    Settings.System.putInt(activity.getContentResolver(), "screen_brightness", backlightValue);
  }

	final MainActivity activity;
}
