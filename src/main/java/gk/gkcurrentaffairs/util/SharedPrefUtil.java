/*
 * Reads and writes single values in the app's default shared preferences, and every method reaches
 * them through getPref. The plain string and int forms go through the application instance. The
 * boolean forms and the two cached JSON lists take the caller's Context. Every write is queued
 * with apply() rather than written at once.
 */
package gk.gkcurrentaffairs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import gk.gkcurrentaffairs.AppApplication;

/**
 * The app's values in the default shared preferences; the forms without a Context use the
 * application.
 */
public class SharedPrefUtil {
    /**
     * Keys of the two cached JSON strings. Only the home list's setter and both of the rank list's
     * methods use them here.
     */
    private static final String HOME_LIST_DATA = "home_list_data";
    private static final String LAST_HOME_RANK_LIST_DATA = "last_home_rank_list_data";

    private static SharedPreferences getPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(String key) {
        // A missing key reads as the empty string, not null, so a caller cannot tell an unset key
        // from one that was set to "".
        return getPref(AppApplication.getInstance()).getString(key, "");
    }

    public static void setString(String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background. A read
        // right after sees the new value without waiting.
        getPref(AppApplication.getInstance()).edit().putString(key, value).apply();
    }

    public static void setInt(String key, int value) {
        getPref(AppApplication.getInstance()).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // An unset key reads as false.
        return getPref(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getPref(context).edit().putBoolean(key, value).apply();
    }

    public static void setHomeListData(Context context, String json) {
        getPref(context).edit().putString(HOME_LIST_DATA, json).apply();
    }

    public static String getLastHomeRankListData(Context context) {
        return getPref(context).getString(LAST_HOME_RANK_LIST_DATA, "");
    }

    public static void setLastHomeRankListData(Context context, String json) {
        getPref(context).edit().putString(LAST_HOME_RANK_LIST_DATA, json).apply();
    }
}
