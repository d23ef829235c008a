package com.velsaren.batterysaver;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

final class FastChargeTouchListener implements View.OnTouchListener {

	final ChargeActivity activity;

	FastChargeTouchListener(ChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		Rect rect = activity.fastChargeButton.getDrawable().getBounds();
		// Returning false leaves the event unconsumed. showPopup runs once a touch, on its down.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			activity.showPopup(activity.fastChargeButton, rect.left, rect.top, "fastcharge");
		return false;
	}
}
