package com.draritro.claro;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * The "Settings" screen: the switches the app reads from its default shared preferences
 * (isDarkTheme, is24hourformat, isConfirmOnDelete, isHideIcon).
 */
public class SettingFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate; the keys in R.xml.settings are the ones the app reads back.
        addPreferencesFromResource(R.xml.settings);
    }
}
