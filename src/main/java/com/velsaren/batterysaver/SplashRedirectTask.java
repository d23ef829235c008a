/*
 * A TimerTask that, when run, cancels the splash timer if there is one, opens MainActivity and
 * finishes the splash screen.
 */
package com.velsaren.batterysaver;

import android.content.Intent;

import java.util.TimerTask;

final class SplashRedirectTask extends TimerTask {
    final SplashScreenActivity activity;
    
  SplashRedirectTask(SplashScreenActivity paramSplashActivity)
  {
    super();
    this.activity = paramSplashActivity;
  }
  
  public final void run() 
  {
    // Cancelling stops any further scheduled runs, so the redirect happens only once.
    if (this.activity.timer != null) {
      this.activity.timer.cancel();
    }
    this.activity.startActivity(new Intent(this.activity, MainActivity.class));
    this.activity.finish();
  }
}
