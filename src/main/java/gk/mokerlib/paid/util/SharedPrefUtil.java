/*
 * Wraps the default shared preferences in typed getters and setters keyed by name; a missing key
 * reads as null, false or 0.
 */
package gk.mokerlib.paid.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The default preferences, the same store the app and the paid SettingPreference use, so keys
 * such as "paid_lang_eng" read the same everywhere.
 */
public class SharedPrefUtil {

    private static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key) {
        return get(context).getString(key, null);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a get
     * right after a set sees the new value.
     */
    public static void setString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return get(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    /**
     * An int key that was never set reads as 0, which can't be told apart from a stored 0.
     */
    public static int getInt(Context context, String key) {
        return get(context).getInt(key, 0);
    }

    public static void setInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }
}
