package com.bravovex.win8controllerfree;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen. Each check box writes its key to the default shared preferences, where
 * Settings.Init reads it back.
 */
public class PreferencesActivity extends PreferenceActivity {
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
