/*
 * AdListener for MainActivity that only forwards load failures to the base class; a() has an empty
 * body.
 */
package com.velsaren.batterysaver;

final class MainAdListener extends com.google.android.gms.ads.AdListener
{
  MainAdListener(MainActivity mainActivity)
  {
    activity = mainActivity;
  }

  @Override
  public final void onAdFailedToLoad(int errorCode)
  {
    super.onAdFailedToLoad(errorCode);
  }

	final MainActivity activity;

  @Override
  public final void a()
  {
  }
}
