/*
 * Opens ModeSettingListActivity on click without finishing MainActivity.
 * overridePendingTransition(0, 0) suppresses the transition animation.
 */
package com.velsaren.batterysaver;

import android.content.Intent;
import android.view.View;

final class MainModeSettingClickListener implements android.view.View.OnClickListener
{
  MainModeSettingClickListener(MainActivity mainActivity)
  {
    activity = mainActivity;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(activity, ModeSettingListActivity.class);
    activity.startActivity(intent);
    activity.overridePendingTransition(0, 0);
  }

	final MainActivity activity;
}
