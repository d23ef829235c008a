/*
 * Starts the AboutUS screen on click. MainActivity is not finished, so Back returns to it.
 */
package com.velsaren.batterysaver;

import android.content.Intent;
import android.view.View;

final class MainAboutClickListener implements android.view.View.OnClickListener
{
  MainAboutClickListener(MainActivity mainActivity)
  {
    activity = mainActivity;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(activity, AboutUS.class);
    activity.startActivity(intent);
  }

	final MainActivity activity;
}
