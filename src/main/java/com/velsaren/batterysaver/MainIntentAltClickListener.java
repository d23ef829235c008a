/*
 * Starts whatever Intent MainActivity holds in usageIntent. The field is read at click time, so
 * the latest value is used.
 */
package com.velsaren.batterysaver;

import android.view.View;

final class MainIntentAltClickListener implements android.view.View.OnClickListener
{
  MainIntentAltClickListener(MainActivity mainActivity)
  {
    activity = mainActivity;
  }

  @Override
  public final void onClick(View view)
  {
    activity.startActivity(activity.usageIntent);
  }

	final MainActivity activity;
}
