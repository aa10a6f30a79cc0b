/*
 * Each getter and setter wraps one key of the default shared preferences, read with a fixed
 * default and written with apply. apply updates memory at once and writes to disk later, so a read
 * just after a write sees the new value. Missing booleans read false except day mode, which reads
 * true; missing strings read empty and missing ranks read 0. getBoolean and setBoolean are public
 * and accept any key.
 */
package gk.gkcurrentaffairs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's flags and stored values, in the default shared preferences.
 */
public class AppPreferences {
    /**
     * These key texts are what is stored on the device; changing one leaves values saved under the
     * old key unread.
     */
    private static final String DAY_MODE = "day_mode";
    private static final String HOSTNAME_FLUSH = "hostname_flush";
    private static final String CATEGORY_LOADED = "category_loaded";
    private static final String BASE_URL = "base_url";
    private static final String LOCAL_DATA = "local_data";
    private static final String LOCAL_DATA_LIST = "local_data_list";
    private static final String ARTICLE_OFFLINE_DATA = "article_offline_data";
    private static final String PDF_STATS_DATA = "pdf_stats_data";
    /**
     * A prefix, not a whole key: the rank of title "NCERT" is stored under "home_rank_NCERT".
     */
    private static final String HOME_RANK = "home_rank_";
    private static final String IMP_UPDATES = "imp_updates";

    public static SharedPreferences getSharedPreferenceObj(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key) {
        return getSharedPreferenceObj(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getSharedPreferenceObj(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Returns "" when the key is absent, so callers test string values for empty, not null.
     */
    private static String getString(Context context, String key) {
        return getSharedPreferenceObj(context).getString(key, "");
    }

    private static void setString(Context context, String key, String value) {
        getSharedPreferenceObj(context).edit().putString(key, value).apply();
    }

    public static boolean isDayMode(Context context) {
        // Unlike the other flags, day mode defaults to true on a first run.
        return getSharedPreferenceObj(context).getBoolean(DAY_MODE, true);
    }

    public static void setDayMode(Context context, boolean isDayMode) {
        setBoolean(context, DAY_MODE, isDayMode);
    }

    public static boolean isHostnameFlush(Context context) {
        return getBoolean(context, HOSTNAME_FLUSH);
    }

    public static void setHostnameFlush(Context context, boolean value) {
        setBoolean(context, HOSTNAME_FLUSH, value);
    }

    public static boolean isCategoryLoaded(Context context) {
        return getBoolean(context, CATEGORY_LOADED);
    }

    public static void setCategoryLoaded(Context context, boolean value) {
        setBoolean(context, CATEGORY_LOADED, value);
    }

    public static String getBaseUrl(Context context) {
        return getString(context, BASE_URL);
    }

    public static boolean isLOCAL_DATA(Context context) {
        return getBoolean(context, LOCAL_DATA);
    }

    public static void setLOCAL_DATA(Context context, boolean value) {
        setBoolean(context, LOCAL_DATA, value);
    }

    public static boolean isLOCAL_DATAList(Context context) {
        return getBoolean(context, LOCAL_DATA_LIST);
    }

    public static void setLOCAL_DATAList(Context context, boolean value) {
        setBoolean(context, LOCAL_DATA_LIST, value);
    }

    public static String getArticleOfflineData(Context context) {
        return getString(context, ARTICLE_OFFLINE_DATA);
    }

    /**
     * The whole JSON text is one value; each call replaces the previous one entirely.
     */
    public static void setArticleOfflineData(Context context, String json) {
        setString(context, ARTICLE_OFFLINE_DATA, json);
    }

    public static String getPdfStatsData(Context context) {
        return getString(context, PDF_STATS_DATA);
    }

    public static void setPdfStatsData(Context context, String json) {
        setString(context, PDF_STATS_DATA, json);
    }

    /**
     * 0 when the title has no stored rank.
     */
    public static int getHomeRank(Context context, String title) {
        return getSharedPreferenceObj(context).getInt(HOME_RANK + title, 0);
    }

    public static void setHomeRank(Context context, int rank, String title) {
        // The key is built from the exact title, so titles that differ in case or spacing get
        // separate ranks.
        getSharedPreferenceObj(context).edit().putInt(HOME_RANK + title, rank).apply();
    }

    /**
     * The important-update ids, as "[12, 34]".
     */
    public static String getImpUpdates(Context context) {
        return getString(context, IMP_UPDATES);
    }

    /**
     * Stored as given, with no check of the format.
     */
    public static void setImpUpdates(Context context, String ids) {
        setString(context, IMP_UPDATES, ids);
    }
}
