/*
 * Stand-in for the ad service's interstitial ad (not the real ad SDK): only the members this app
 * calls. It calls no network and serves no ad: a load reports "no fill" (3) to the listener.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class f {

	private AdListener listener;

	public f(Context context) {
	}

	/** Sets the ad unit id; the stand-in has no ads to pick from. */
	public void a(String unitId) {
	}

	/** Loads an ad for the request; none is ever served. */
	public void a(b_2 request) {
		if (listener != null) {
			listener.onAdFailedToLoad(3);
		}
	}

	/** Sets the listener told of load results. */
	public void a(AdListener listener) {
		this.listener = listener;
	}

	/** Whether an ad is loaded: never. */
	public boolean a() {
		return false;
	}
}
