package com.velsaren.batterysaver;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * About screen with two entries: contact by email and share the app.
 */
public class AboutUS extends PreferenceActivity {

	/** The app's store link, passed on when the app is shared. */
	String shareLink;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.about);
		shareLink = "market://details?id=" + getPackageName();
		findPreference("contact").setOnPreferenceClickListener(new EmailContactClickListener(this));
		findPreference("share").setOnPreferenceClickListener(new ShareClickListener(this));
	}
}
