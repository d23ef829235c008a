/*
 * Toggles airplane mode from MainActivity. It reads the setting into activity.airplaneModeOn from
 * Settings.System below API 17 and from Settings.Global otherwise. Below API 17 it writes the
 * flipped value, swaps the icon and broadcasts the change; from API 17 on it opens the system
 * airplane-mode settings with request code 1.
 */
package com.velsaren.batterysaver;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

final class MainAirplaneClickListener implements android.view.View.OnClickListener
{
  @Override
  public final void onClick(View view)
  {
    // flag becomes the broadcast's "state" extra, which is the new mode: it stays true when
    // turning on and is cleared when turning off.
    boolean flag = true;
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
    {
      // A missing setting reads as 0, which counts as off.
      if (Settings.System.getInt(activity.getContentResolver(), "airplane_mode_on", 0) == 1)
      	activity.airplaneModeOn = true;
      else
    	 activity.airplaneModeOn = false;
    }
    else
    {
      if (Settings.Global.getInt(activity.getContentResolver(), "airplane_mode_on", 0) == 1)
    	  activity.airplaneModeOn = true;
      else
    	  activity.airplaneModeOn = false;
    }
    if (activity.airplaneModeOn)
    {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
      {
        // airplaneModeOn is true in this branch, so 0 is written; the off branch below writes 1.
        Settings.System.putInt(activity.getContentResolver(), "airplane_mode_on", activity.airplaneModeOn ? 0 : 1);
        activity.flightModeIcon.setImageResource(R.drawable.flight36);
        Log.e("flightmode_enable", String.valueOf(activity.airplaneModeOn));
        Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
		  if(activity.airplaneModeOn)
			  {flag=false;}
        intent.putExtra("state", flag);
        activity.sendBroadcast(intent);
      }
      else
      {
        Intent intent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
        activity.startActivityForResult(intent, 1);
      }
    }
    else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
    {
      Settings.System.putInt(activity.getContentResolver(), "airplane_mode_on", activity.airplaneModeOn ? 0 : 1);
      activity.flightModeIcon.setImageResource(R.drawable.flight_36);
      Log.e("flightmode_enable", String.valueOf(activity.airplaneModeOn));
      Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
		  if(activity.airplaneModeOn)
			  {flag=false;}
      intent.putExtra("state",flag);
      activity.sendBroadcast(intent);
    }
    else
    {
      // If the airplane-mode settings screen cannot be started, the general settings screen is
      // tried. If that also throws, the click does nothing.
      Intent intent;
      try
      {
        intent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
        activity.startActivityForResult(intent, 1);
        return;
      }
      catch (Exception e)
      {
        Intent fallbackIntent;
        try
        {
          fallbackIntent = new Intent("android.settings.SETTINGS");
          activity.startActivityForResult(fallbackIntent, 1);
          return;
        }
        catch (Exception e1)
        {
          return;
        }
      }
    }
  }

 final MainActivity activity;

MainAirplaneClickListener(MainActivity mainActivity)
  {
	  activity = mainActivity;
  }

}
