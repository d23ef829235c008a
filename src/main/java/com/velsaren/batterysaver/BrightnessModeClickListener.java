/*
 * On a click, this reads the system screen brightness and sorts it into one of five dialog levels,
 * 0 to 4. It then opens the activity's brightness dialog with that level preselected. The current
 * window and its layout attributes are also stored on the activity on each click. When the
 * brightness setting is missing, it falls back to 25 and shows a toast.
 */
package com.velsaren.batterysaver;

import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

final class BrightnessModeClickListener implements View.OnClickListener
{
    final OptimizeActivity activity;
    
    BrightnessModeClickListener(OptimizeActivity activity)
    {
      this.activity = activity;
    }
    
    public final void onClick(View paramView)
    {
      // Window and attributes are fetched again on every click, so later code on the activity
      // works with the current ones.
      this.activity.window = this.activity.getWindow();
      this.activity.windowParams = this.activity.window.getAttributes();
      try
      {
        this.activity.screenBrightness = Settings.System.getInt(this.activity.getContentResolver(), "screen_brightness");
        Log.e("curBrightnessValue", String.valueOf(this.activity.screenBrightness));
      }
      catch (Settings.SettingNotFoundException e)
      {

    	e.printStackTrace();
        // The fallback of 25 falls into level 0 in the mapping below.
        this.activity.screenBrightness = 25;
		Toast.makeText(this.activity, this.activity.getResources().getString(R.string.Setting_Not_Found),
				Toast.LENGTH_LONG).show();
		
      }

      // Map the 0..255 system brightness onto the dialog's five levels
      if (activity.screenBrightness != 0)
      {
         // For example, 100 gives level 2 and 200 gives level 4. A value of 0, or one above 255,
         // sets no level, so brightnessLevel keeps whatever it held before.
         if (activity.screenBrightness <= 25) {
      	   activity.brightnessLevel = 0;
         } else if(activity.screenBrightness <= 63) {
      	   activity.brightnessLevel = 1;
         } else if(activity.screenBrightness <= 127) {
      	   activity.brightnessLevel = 2;
         } else if(activity.screenBrightness <= 191) {
      	   activity.brightnessLevel = 3;
         } else if(activity.screenBrightness <= 255) {
      	   activity.brightnessLevel = 4;
         }
      }
      
      activity.showBrightnessDialog(activity.brightnessLevel);
    }
 }
