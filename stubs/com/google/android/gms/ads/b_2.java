/*
 * Stand-in for the ad service's ad request (not the real ad SDK): only the members this app calls.
 */
package com.google.android.gms.ads;

public final class b_2 {

	/** Marks the emulator as a test device. */
	public static final String a = "EMULATOR";
}
