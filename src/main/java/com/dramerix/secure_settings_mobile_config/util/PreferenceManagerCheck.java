package com.dramerix.secure_settings_mobile_config.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether the note still shows on the move screen; true until it is set.
 */
public class PreferenceManagerCheck {
    private static final String PREF_NAME = "PreferenceManagerCheck";
    private static final String IS_FIRST_NOTE_LAUNCH = "IsFirstNoteLaunch";
    private SharedPreferences pref;

    public PreferenceManagerCheck(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isFirstNoteLaunch() {
        return pref.getBoolean(IS_FIRST_NOTE_LAUNCH, true);
    }

    public void setFirstTimeNoteLaunch(boolean isFirstTime) {
        pref.edit().putBoolean(IS_FIRST_NOTE_LAUNCH, isFirstTime).apply();
    }
}
