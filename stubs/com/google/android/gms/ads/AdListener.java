/*
 * Stand-in for the ad service's listener (not the real ad SDK): only the members this app calls.
 * The stand-in serves no ad, so a load ends in onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void a() {
	}
}
