/*
 * Logs interstitial ad load events for ModeSettingListActivity. On load it checks the activity's
 * interstitial, and on failure it turns the error code into a readable reason through
 * getErrorReason before logging it.
 */
package com.velsaren.batterysaver;

import android.util.Log;

final class AdLoadListener extends com.google.android.gms.ads.AdListener {
	AdLoadListener(final ModeSettingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAdLoaded() {
		Log.d("InterstitialSample", "onAdLoaded");
		// A loaded interstitial can be shown now, so nothing more is logged.
		if (activity.interstitial.isLoaded())
			return;
		Log.d("InterstitialSample", "Interstitial ad was not ready to be shown.");
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		String s = "onAdFailedToLoad (%s)";
		Object aobj[] = new Object[1];
		aobj[0] = ModeSettingListActivity.getErrorReason(errorCode);
		Log.d("InterstitialSample", String.format(s, aobj));
	}

	private final ModeSettingListActivity activity;
}
