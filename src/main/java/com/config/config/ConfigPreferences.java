/*
 * Reads and writes the config settings kept in the app's private preferences file
 * "<package>_config": the config base address with a resource fallback, the saved host map and two
 * statistics switches.
 */
package com.config.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.config.R;

public class ConfigPreferences {

    /**
     * Overrides the string resource config_host: the base address of the config endpoint, the
     * one address through which the app reaches its backend.
     */
    public static final String CONFIG_HOST = "config_host";
    public static final String HOST_ALIAS = "host_alias";
    private static final String ENABLE_STATISTICS = "enable_statistics";
    private static final String STATS_IN_UPCOMING_ACTIVITIES = "stats_in_upcoming_activities";

    public static SharedPreferences getSharedPreference(Context context) {
        // One file per package, shared by ConfigManager's host map and cache entries and by these
        // switches.
        return context.getSharedPreferences(context.getPackageName() + "_config", Context.MODE_PRIVATE);
    }

    public static String getConfigHost(Context context) {
        String host = getSharedPreference(context).getString(CONFIG_HOST, null);
        // A missing or empty override falls back to the built-in resource, so clearing the
        // preference restores the default address.
        return TextUtils.isEmpty(host) ? context.getString(R.string.config_host) : host;
    }

    public static boolean isEnableStatistics(Context context) {
        // Statistics are off until enabled, while stats in upcoming activities default to on.
        return getSharedPreference(context).getBoolean(ENABLE_STATISTICS, false);
    }

    public static void setEnableStatistics(Context context, boolean isEnable) {
        getSharedPreference(context).edit().putBoolean(ENABLE_STATISTICS, isEnable).apply();
    }

    public static boolean isEnableStatsInUpcomingActivities(Context context) {
        return getSharedPreference(context).getBoolean(STATS_IN_UPCOMING_ACTIVITIES, true);
    }

    public static void setEnableStatsInUpcomingActivities(Context context, boolean isEnable) {
        getSharedPreference(context).edit().putBoolean(STATS_IN_UPCOMING_ACTIVITIES, isEnable).apply();
    }
}
