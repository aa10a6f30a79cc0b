/*
 * Keeps string and int settings in one private SharedPreferences file named after the package,
 * through a lazily created singleton. Each key gets the package name plus "_VIDEO_" as a prefix,
 * and writes use apply, so they are queued rather than written synchronously.
 */
package com.video.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * To maintain shared preferences data
 */
public class Preferences {

    /**
     * Created once and reused by every instance; the getters and setters read it directly, so
     * getInstance must have run before them.
     */
    private static SharedPreferences sharedPreferences;
    private static Preferences preferences;
    private String PRE_TEXT;

    public static Preferences getInstance(Context context) {
        if (preferences == null) {
            preferences = new Preferences(context);
        }
        return preferences;
    }

    private Preferences(Context context) {
        // With package com.example, key "token" is stored as "com.example_VIDEO_token".
        PRE_TEXT = context.getPackageName() + "_VIDEO_";
        initSharedPreferenceObj(context);
    }

    public static SharedPreferences initSharedPreferenceObj(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public String getString(String key) {
        return sharedPreferences.getString(PRE_TEXT + key, null);
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(PRE_TEXT + key, value).apply();
    }


    public int getInt(String key) {
        return sharedPreferences.getInt(PRE_TEXT + key, 0);
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(PRE_TEXT + key, value).apply();
    }

}
