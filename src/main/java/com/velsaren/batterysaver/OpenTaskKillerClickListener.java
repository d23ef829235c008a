package com.velsaren.batterysaver;

import android.content.Intent;
import android.view.View;

final class OpenTaskKillerClickListener implements View.OnClickListener
  {
	/**
	 * <code>chargeActivity</code> Instantiate the reference of Charge activity.
	 * */
    final ChargeActivity chargeActivity;

    OpenTaskKillerClickListener(ChargeActivity activity)
    {
      chargeActivity = activity;
    }

    /**
	 * Changing activity Charge to Task Killer. overrriding the pending
	 * transition from one to another activity.
	 * */
    @Override
    public final void onClick(View paramView)
    {
      chargeActivity.startActivity(new Intent(chargeActivity, TaskKillerActivity.class));
      // finish() after startActivity keeps the Charge screen off the back stack, and
      // overridePendingTransition(0, 0) right after suppresses the switch animation.
      chargeActivity.finish();
      chargeActivity.overridePendingTransition(0, 0);
    }
  }
