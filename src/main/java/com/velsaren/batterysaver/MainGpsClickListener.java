/*
 * Opens the location-source settings on click after logging whether the gps provider is enabled.
 * The state is kept in activity.gpsEnabled, and the request code passed to startActivityForResult
 * is 0 when gps is enabled and 1 when it is not.
 */
package com.velsaren.batterysaver;

import android.content.Intent;
import android.util.Log;
import android.view.View;

final class MainGpsClickListener implements android.view.View.OnClickListener
{
  MainGpsClickListener(MainActivity mainActivity)
  {
    activity = mainActivity;
  }

  @Override
  public final void onClick(View view)
  {
    activity.gpsEnabled = activity.locationManager.isProviderEnabled("gps");
    Log.e("sgps_enabled", String.valueOf(activity.gpsEnabled));
    if (activity.gpsEnabled)
    {
      Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
      activity.startActivityForResult(intent, 0);
    }
    else
    {
      Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
      activity.startActivityForResult(intent, 1);
    }
  }

	final MainActivity activity;
}
