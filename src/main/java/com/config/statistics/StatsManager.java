package com.config.statistics;

import android.content.Context;

import com.config.config.ConfigPreferences;

public class StatsManager {

    /**
     * The screens opened from now on record no levels until statistics are enabled for them again.
     */
    public static void disableStatsInUpcomingActivities(Context context) {
        ConfigPreferences.setEnableStatsInUpcomingActivities(context, false);
    }
}
