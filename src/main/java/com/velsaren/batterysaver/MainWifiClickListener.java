/*
 * Toggles Wi-Fi through MainActivity's WifiManager. It reads the state at click time, sets the
 * opposite and swaps the icon.
 */
package com.velsaren.batterysaver;

import android.view.View;

final class MainWifiClickListener implements android.view.View.OnClickListener
{
  MainWifiClickListener(MainActivity mainActivity)
  {
    activity = mainActivity;
  }

  @Override
  public final void onClick(View view)
  {
    if (activity.wifiManager.isWifiEnabled())
    {
      activity.wifiManager.setWifiEnabled(false);
      activity.wifiIcon.setImageResource(R.drawable.wifi36);
    }
    else
    {
      activity.wifiManager.setWifiEnabled(true);
      activity.wifiIcon.setImageResource(R.drawable.wifi_36);
    }
  }

	final MainActivity activity;
}
