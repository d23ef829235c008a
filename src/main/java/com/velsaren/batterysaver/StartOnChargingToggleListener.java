package com.velsaren.batterysaver;

import android.view.View;

final class StartOnChargingToggleListener implements View.OnClickListener
{
    final SettingActivity activity;
    
    StartOnChargingToggleListener(SettingActivity paramSettingActivity)
    {
      this.activity = paramSettingActivity;
      return;
    }
    
    public final void onClick(View paramView)
    {
    	// This follows the same toggle pattern as the other settings: the stored value, defaulting
    	// to true, decides, and its opposite is committed at once.
    	activity.startAppOnCharging = activity.preferences.getBoolean("Start_App_on_Charging", true);
      if (activity.startAppOnCharging)
      {
    	  activity.startAppIcon.setImageResource(R.drawable.tick_off);
          activity.editor.putBoolean("Start_App_on_Charging", false);
          activity.editor.commit();
      }
      else
      {
          activity.editor.putBoolean("Start_App_on_Charging", true);
          activity.editor.commit();
          activity.startAppIcon.setImageResource(R.drawable.tick_on);
      }
    }
}
