package com.velsaren.batterysaver;

import android.content.Intent;
import android.view.View;

final class MainOptimizeClickListener implements android.view.View.OnClickListener
{
  MainOptimizeClickListener(MainActivity mainActivity)
  {
    activity = mainActivity;
  }

  @Override
  public final void onClick(View view)
  {
    // Opens OptimizeActivity. MainActivity is not finished, so Back returns to the main screen.
    Intent intent = new Intent(activity, OptimizeActivity.class);
    activity.startActivity(intent);
  }

	final MainActivity activity;
}
