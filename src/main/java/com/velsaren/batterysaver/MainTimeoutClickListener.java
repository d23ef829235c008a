/*
 * Advances the system screen-off timeout on each click. The current value in milliseconds is read
 * and mapped to an index from 0 to 5. That index is passed to MainActivity.updateTimeout, and a
 * matching icon is shown.
 */
package com.velsaren.batterysaver;

import android.provider.Settings;
import android.util.Log;
import android.view.View;

final class MainTimeoutClickListener implements android.view.View.OnClickListener
{
  MainTimeoutClickListener(MainActivity mainActivity)
  {
    activity = mainActivity;
  }

  @Override
  public final void onClick(View view)
  {
    // A missing setting reads as 0. That value, like any value not listed, maps to index 0, so for
    // example 45000 ms gives 0.
    activity.timeoutValue = Settings.System.getInt(activity.getContentResolver(), "screen_off_timeout", 0);
    Log.e("setTimeout", String.valueOf(activity.timeoutValue));
    // timeoutValue is reused: it holds milliseconds on entry and the index after this chain, where
    // 1800000 wraps to 0.
    if (activity.timeoutValue == 15000)
    {
      activity.timeoutValue = 1;
      activity.timeoutIcon.setImageResource(R.drawable.timeout_30s_36);
    }
    else if (activity.timeoutValue == 30000)
    {
      activity.timeoutValue = 2;
      activity.timeoutIcon.setImageResource(R.drawable.timeout_1m_36);
    }
    else if (activity.timeoutValue == 60000)
    {
      activity.timeoutValue = 3;
      activity.timeoutIcon.setImageResource(R.drawable.timeout_2m_36);
    }
    else if (activity.timeoutValue == 120000)
    {
      activity.timeoutValue = 4;
      activity.timeoutIcon.setImageResource(R.drawable.timeout_10m_36);
    }
    else if (activity.timeoutValue == 600000)
    {
      activity.timeoutValue = 5;
      activity.timeoutIcon.setImageResource(R.drawable.timeout_30m_36);
    }
    else if (activity.timeoutValue == 1800000)
    {
      activity.timeoutValue = 0;
      activity.timeoutIcon.setImageResource(R.drawable.timeout_15s36);
    }
    else
    {
      activity.timeoutValue = 0;
      activity.timeoutIcon.setImageResource(R.drawable.timeout_15s36);
    }
    MainActivity.updateTimeout(activity, activity.timeoutValue);
  }

	final MainActivity activity;
}
