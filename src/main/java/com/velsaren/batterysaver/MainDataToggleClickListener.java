/*
 * Flips mobile data on click. It stores the current state from isMobileDataEnabled in dataEnabled,
 * passes the opposite to setMobileDataEnabled, and swaps the icon to match.
 */
package com.velsaren.batterysaver;

import android.view.View;

final class MainDataToggleClickListener implements android.view.View.OnClickListener
{
  MainDataToggleClickListener(MainActivity mainActivity)
  {
	  activity = mainActivity;
  }

  @Override
  public final void onClick(View view)
  {
    activity.dataEnabled = activity.isMobileDataEnabled();
    if (activity.dataEnabled)
    {
    	MainActivity.setMobileDataEnabled(false, activity);
      activity.dataIcon.setImageResource(R.drawable.data36);
    }
    else
    {
      MainActivity.setMobileDataEnabled(true, activity);
      activity.dataIcon.setImageResource(R.drawable.data_36);
    }
  }

	final MainActivity activity;
}
