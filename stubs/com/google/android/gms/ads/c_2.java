/*
 * Stand-in for the ad service's request builder (not the real ad SDK): only the members this app
 * calls.
 */
package com.google.android.gms.ads;

public final class c_2 {

	/** Adds a test device and returns this builder; the stand-in serves no ad to any device. */
	public c_2 b(String device) {
		return this;
	}

	/** Builds the request. */
	public b_2 a() {
		return new b_2();
	}
}
