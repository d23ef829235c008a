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
		// Returning false leaves the event unconsumed. showPopup runs once a touch, on its down.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			activity.showPopup(activity.fullChargeButton, rect.left, rect.top, "fullcharge");
		return false;
	}
}
