/*
 * Launches MainActivity's usageIntent on click. The field is read on each click rather than
 * captured at construction.
 */
package com.velsaren.batterysaver;

import android.view.View;

final class MainIntentClickListener implements android.view.View.OnClickListener
{
  MainIntentClickListener(MainActivity mainActivity)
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
