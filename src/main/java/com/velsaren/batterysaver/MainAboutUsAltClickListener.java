/*
 * Also opens AboutUS on click, so a second view can share the same action. MainActivity is not
 * finished.
 */
package com.velsaren.batterysaver;

import android.content.Intent;
import android.view.View;

final class MainAboutUsAltClickListener implements android.view.View.OnClickListener
{
  MainAboutUsAltClickListener(MainActivity mainActivity)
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
