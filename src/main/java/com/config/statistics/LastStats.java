package com.config.statistics;

import android.content.Context;

import com.config.config.ConfigPreferences;
import com.config.statistics.model.StatisticsModel;
import com.config.statistics.util.StatsJsonCreator;

/**
 * The level path of the last screen, kept in the config preferences so the next screen goes on
 * from it.
 */
public class LastStats {

    private static final String LAST_STATS = "last_stats";

    /**
     * Never null: with nothing saved, an empty model.
     */
    public static StatisticsModel getLastStats(Context context) {
        StatisticsModel model = StatsJsonCreator.fromJson(ConfigPreferences.getSharedPreference(context).getString(LAST_STATS, null));
        return model != null ? model : new StatisticsModel();
    }

    public static void setLastStats(Context context, StatisticsModel statisticsModel) {
        ConfigPreferences.getSharedPreference(context).edit().putString(LAST_STATS, StatsJsonCreator.toJson(statisticsModel)).apply();
    }

    public static void clear(Context context) {
        ConfigPreferences.getSharedPreference(context).edit().remove(LAST_STATS).apply();
    }
}
