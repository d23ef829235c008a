package com.velsaren.batterysaver;

import android.view.View;

final class OpenIntentClickListener implements View.OnClickListener
  {
	/**
	 * <code>chargeActivity</code> Instantiate the reference of Charge activity.
	 * */
    final ChargeActivity chargeActivity;

    OpenIntentClickListener(ChargeActivity activity)
    {
      chargeActivity = activity;
    }

    
    /**
	 * Starts the usage intent of the Charge activity.
	 * */
    @Override
    public final void onClick(View paramView)
    {
      // usageIntent is read when the click happens, so it must be set before any tap. Unlike the
      // other Charge listeners, this one leaves the Charge activity open.
      chargeActivity.startActivity(chargeActivity.usageIntent);
    }
  }
