package com.helper.util;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

public class DayNightPreference {

    /**
     * The app sets the night mode through AppCompatDelegate.setDefaultNightMode.
     */
    public static boolean isNightModeEnabled(Context context) {
        return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }
}
