package com.velsaren.batterysaver;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

final class TrickleChargeTouchListener implements View.OnTouchListener {

	final ChargeActivity activity;

	TrickleChargeTouchListener(ChargeActivity chargeactivity) {
		activity = chargeactivity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		Rect rect = activity.trickleChargeButton.getDrawable().getBounds();
		// Returning false leaves the event unconsumed. showPopup runs once a touch, on its down.
		if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
			activity.showPopup(activity.trickleChargeButton, rect.left, rect.top,"tricklecharge");
		return false;
	}
}
