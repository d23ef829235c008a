package com.velsaren.batterysaver;

import android.content.Intent;
import android.view.View;

final class MainSettingsClickListener implements android.view.View.OnClickListener
{
  MainSettingsClickListener(MainActivity mainActivity)
  {
    activity = mainActivity;
  }

  @Override
  public final void onClick(View view)
  {
    // Opens settings with the default animation while MainActivity stays underneath.
    Intent intent = new Intent(activity, SettingActivity.class);
    activity.startActivity(intent);
  }

	final MainActivity activity;
}
