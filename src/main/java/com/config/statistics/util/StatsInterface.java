/*
 * Declares the statistics operations an implementing screen provides. These cover reading the
 * current model and building levels, and getting the statistics as a string, optionally encrypted.
 * They also cover adding levels with or without a level type, and building models for given levels
 * through the WithoutMaintainState variants. The remaining members are setters for later screens
 * and for the destroy and resume methods, plus access to a StatsSuperClass.
 */
package com.config.statistics.util;

import com.config.statistics.StatsSuperClass;
import com.config.statistics.model.StatisticsLevel;
import com.config.statistics.model.StatisticsModel;

public interface StatsInterface {

    StatisticsModel getStatisticsModel();

    StatisticsLevel getStatisticsLevel(int id, String title);

    String getStatistics();

    String getStatistics(boolean isEncrypt);

    String getStatisticsWithoutMaintainState(StatisticsLevel statisticsLevel, String levelType);

    StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel statisticsLevel, String levelType);

    /**
     * A parent level with its type, followed by zero or more current levels; callers may pass
     * none.
     */
    StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel parentStatisticsLevel, String parentLevelType,
                                                           StatisticsLevel... currentStatisticsLevel);

    void addNewStatistics(StatisticsLevel statisticsLevel);

    void addStatistics(StatisticsLevel statisticsLevel);

    void addStatisticsContent(StatisticsLevel statisticsLevel);

    void addStatistics(StatisticsLevel statisticsLevel, String levelType);

    void disableStatsInUpcomingActivities(boolean isDisableStats);

    void setEnableOnDestroyMethod();

    void setDisableOnResumeMethod();

    StatsSuperClass getSuperClass();
}
