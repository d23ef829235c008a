package com.velsaren.batterysaver;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

final class FullChargeTouchListener implements View.OnTouchListener {

	final ChargeActivity activity;

	FullChargeTouchListener(ChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		Rect rect = activity.fullChargeButton.getDrawable().getBounds();
		activity.showPopup(activity.fullChargeButton, rect.left, rect.top, "fullcharge");
		// Returning false leaves the event unconsumed. showPopup runs for each touch event, not
		// just once.
		return false;
	}
}
