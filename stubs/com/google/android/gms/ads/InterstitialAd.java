/*
 * Stand-in for the ad service's interstitial ad (not the real ad SDK): only the members this app
 * calls. It calls no network and serves no ad: a load reports "no fill" (3) to the listener.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	/** Sets the ad unit id; the stand-in has no ads to pick from. */
	public void setAdUnitId(String unitId) {
	}

	/** Loads an ad for the request; none is ever served. */
	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onAdFailedToLoad(3);
		}
	}

	/** Sets the listener told of load results. */
	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Whether an ad is loaded: never. */
	public boolean isLoaded() {
		return false;
	}
}
