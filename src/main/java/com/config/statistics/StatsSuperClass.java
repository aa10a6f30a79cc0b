/*
 * Tracks the chain of statistics levels a user builds while moving through screens and keeps it in
 * step with the last saved levels in LastStats. The host screen calls onCreate first, which takes
 * a model from saved state, the opening Intent or LastStats and stamps app details on it. The add
 * and remove methods then change the levels, and each change is written back through
 * updateLastStats. That write also gives ConfigManager the encrypted JSON as app-level stats.
 * attachStatsModel carries the model to the next screen, and onResume and onDestroy refresh or
 * clear the saved copy.
 */
package com.config.statistics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.statistics.model.StatisticsLevel;
import com.config.statistics.model.StatisticsModel;
import com.config.statistics.util.StatsInterface;
import com.config.statistics.util.StatsJsonCreator;
import com.config.util.ConfigUtil;
import com.config.util.CryptoUtil;
import com.config.util.EncryptData;
import com.config.util.Logger;

/**
 * Keeps the statistics levels of a screen and syncs them with the last saved levels.
 */
@SuppressWarnings("unused")
public class StatsSuperClass implements StatsInterface {

    public StatsSuperClass(Context context) {
        this.context = context;
    }

    /**
     * Used for package name, preferences, saved stats and, when it is an Activity, the opening
     * Intent.
     */
    private final Context context;
    /**
     * Levels of this screen; stays null until onCreate runs, so the add methods do nothing before
     * that.
     */
    private StatisticsModel statisticsModel;
    /**
     * Set by setEnableOnDestroyMethod; makes onDestroy clear the saved last stats.
     */
    private boolean isClearLastSavedData = false;
    /**
     * Set by setDisableOnResumeMethod; stops onResume from overwriting the saved last stats.
     */
    private boolean isDisableOnResumeMethod = false;
    private Handler handler;

    @Override
    public StatisticsModel getStatisticsModel() {
        // Hands out a clone, or a new empty model before onCreate, so callers can't change the
        // levels held here.
        return statisticsModel != null
                ? statisticsModel.getClone() : new StatisticsModel();
    }

    public void onCreate(final Bundle savedInstanceState) {
        // A model restored from saved state, or handed on in the opening Intent by
        // attachStatsModel, wins over the last saved stats. It is written back through
        // updateLastStats so the stored path matches this screen again.
        final Bundle bundle = savedInstanceState != null ? savedInstanceState
                : context instanceof Activity ? ((Activity) context).getIntent().getExtras() : null;
        if (bundle != null && bundle.getSerializable("statistics") instanceof StatisticsModel) {
            statisticsModel = (StatisticsModel) bundle.getSerializable("statistics");
            if (statisticsModel != null) {
                // Cloned so later edits here don't reach the object held in the Bundle.
                statisticsModel = statisticsModel.getClone();
            }
            updateLastStats();
        } else if (statisticsModel == null) {
            // Only when no model exists yet; a repeated onCreate keeps the current levels.
            statisticsModel = LastStats.getLastStats(context).getClone();
        }
        // Stamps package name, version 3, stats type 1, UUID and timestamp on whichever model was
        // chosen.
        addMoreDetails();
    }

    public void onResume() {
        if (!isDisableOnResumeMethod) {
            // Re-saves this screen's levels so that, after returning from a later screen, the
            // saved stats again match this screen.
            updateLastStats();
        }

        // The log is posted 1.5 s later, so it shows the levels as they are by then.
        printCurrentStatsLog();
    }

    public void attachStatsModel(final Intent intent) {
        if (intent != null) {
            // Sent under the "statistics" key, which onCreate reads back from the next screen's
            // Intent.
            intent.putExtra("statistics", statisticsModel);
        }
    }

    public void onDestroy() {
        if (isClearLastSavedData) {
            LastStats.clear(context);
        }
    }

    @Override
    public StatisticsLevel getStatisticsLevel(int id, String title) {
        return new StatisticsLevel(id, title);
    }

    @Override
    public String getStatistics() {
        return getStatistics(true);
    }

    @Override
    public String getStatistics(final boolean isEncrypt) {
        // Returns null unless statistics and upcoming-activity stats are both enabled and at least
        // one level exists.
        if (ConfigPreferences.isEnableStatistics(context) &&
                ConfigPreferences.isEnableStatsInUpcomingActivities(context) &&
                statisticsModel != null && statisticsModel.getLevels().size() != 0) {
            return isEncrypt ? EncryptData.encode(StatsJsonCreator.toJson(statisticsModel)) :
                    StatsJsonCreator.toJson(statisticsModel);
        }
        return null;
    }

    @Override
    public String getStatisticsWithoutMaintainState(final StatisticsLevel statisticsLevel, final String levelType) {
        return EncryptData.encode(StatsJsonCreator.toJson(getStatisticsWithoutMaintainStateModel(statisticsLevel, levelType)));
    }

    @Override
    public StatisticsModel getStatisticsWithoutMaintainStateModel(final StatisticsLevel statisticsLevel,
                                                                  final String levelType) {

        if (!ConfigPreferences.isEnableStatistics(context)) {
            return null;
        }

        // Works on a clone of the saved stats, so neither LastStats nor this screen's model is
        // changed; isValidData still checks ids against this instance's own model.
        StatisticsModel statisticsModel = LastStats.getLastStats(context).getClone();

        if (statisticsModel == null || statisticsModel.getLevels().size() == 0) {
            return null;
        }

        if (isValidData(statisticsLevel, levelType)) {
            // The new level is numbered one past the current count: with 2 saved levels it gets
            // level 3.
            statisticsLevel.setLevel(statisticsModel.getLevels() != null ? statisticsModel.getLevels().size() + 1 : 0);
            statisticsLevel.setLevelType(levelType);
            statisticsModel.getLevels().add(statisticsLevel);

            // The details are stamped only when the saved model has no application id.
            if (TextUtils.isEmpty(statisticsModel.getApplicationId())) {
                addMoreDetails(statisticsModel);
            }
        }

        return statisticsModel;
    }

    @Override
    public StatisticsModel getStatisticsWithoutMaintainStateModel(final StatisticsLevel parentStatisticsLevel,
                                                                  final String parentLevelType,
                                                                  final StatisticsLevel... currentStatisticsLevel) {

        if (!ConfigPreferences.isEnableStatistics(context)) {
            return null;
        }

        StatisticsModel statisticsModel = LastStats.getLastStats(context).getClone();

        if (statisticsModel == null || statisticsModel.getLevels().size() == 0) {
            return null;
        }

        // The child levels keep the level type they already carry and are numbered first, the
        // parent last: with 2 saved levels and two children, the children get 3 and 4 and the
        // parent gets 5.
        for (final StatisticsLevel statisticsLevel : currentStatisticsLevel) {
            if (isValidData(statisticsLevel, statisticsLevel.getLevelType())) {
                statisticsLevel.setLevel(statisticsModel.getLevels() != null ? statisticsModel.getLevels().size() + 1 : 0);
                statisticsModel.getLevels().add(statisticsLevel);
            }
        }

        if (isValidData(parentStatisticsLevel, parentLevelType)) {
            parentStatisticsLevel.setLevel(statisticsModel.getLevels() != null ? statisticsModel.getLevels().size() + 1 : 0);
            parentStatisticsLevel.setLevelType(parentLevelType);
            statisticsModel.getLevels().add(parentStatisticsLevel);

            if (TextUtils.isEmpty(statisticsModel.getApplicationId())) {
                addMoreDetails(statisticsModel);
            }
        }

        return statisticsModel;
    }

    @Override
    public void addNewStatistics(final StatisticsLevel statisticsLevel) {
        // Starts a fresh path: clears the saved stats and this screen's levels before adding the
        // level as a category.
        LastStats.clear(context);

        if (statisticsModel != null && statisticsModel.getLevels() != null) {
            statisticsModel.getLevels().clear();
        }

        addStatistics(statisticsLevel, "category");
    }

    @Override
    public void addStatistics(final StatisticsLevel statisticsLevel) {
        addStatistics(statisticsLevel, "category");
    }

    @Override
    public void addStatisticsContent(final StatisticsLevel statisticsLevel) {
        addStatistics(statisticsLevel, "content");
    }

    @Override
    public void addStatistics(final StatisticsLevel statisticsLevel, final String levelType) {
        // A rejected level leaves the model unchanged, but the model is still saved below.
        if (statisticsModel != null &&
                ConfigPreferences.isEnableStatsInUpcomingActivities(context) &&
                isValidData(statisticsLevel, levelType)) {
            // Level number is the 1-based position in the chain, e.g. a third level gets 3.
            statisticsLevel.setLevel(statisticsModel.getLevels() != null ?
                    statisticsModel.getLevels().size() + 1 : 0);
            statisticsLevel.setLevelType(levelType);
            statisticsModel.getLevels().add(statisticsLevel);
        }
        updateLastStats();
    }

    @Override
    public void disableStatsInUpcomingActivities(final boolean isDisableStats) {
        if (isDisableStats) {
            StatsManager.disableStatsInUpcomingActivities(context);
        } else {
            ConfigPreferences.setEnableStatsInUpcomingActivities(context, true);
        }
    }

    private void addMoreDetails() {
        addMoreDetails(statisticsModel);
    }

    /**
     * Takes the model as a parameter so the clones built by the without-maintain-state methods can
     * be stamped too.
     */
    private void addMoreDetails(final StatisticsModel statisticsModel) {
        if (statisticsModel != null) {
            statisticsModel.setApplicationId(context.getPackageName());
            statisticsModel.setVersion(3);
            statisticsModel.setStatsType(1);
            statisticsModel.setUuid(CryptoUtil.getUuidSimple(context));
            statisticsModel.setTimestamp(ConfigUtil.getCurrentTimeStamp());
        }
    }

    /**
     * Accepts a level only when statistics are enabled, the model exists, the level is non-null
     * with a non-zero id, and no existing level shares its id. levelType must not be null, since
     * it is compared with equalsIgnoreCase.
     */
    private boolean isValidData(final StatisticsLevel statisticsLevel, final String levelType) {
        if (!ConfigPreferences.isEnableStatistics(context) || statisticsModel == null ||
                statisticsLevel == null || statisticsLevel.getId() == 0) {
            // A rejected content level also drops the saved stats.
            if (levelType.equalsIgnoreCase("content")) {
                LastStats.clear(context);
            }
            return false;
        }

        boolean isValidData = true;
        boolean isContentExist = false;

        // For content the loop runs to the end so it can also find any existing content level; for
        // other types it stops at the first duplicate id.
        for (final StatisticsLevel level : statisticsModel.getLevels()) {
            if (levelType.equalsIgnoreCase("content")) {
                if (level.getLevelType().equalsIgnoreCase("content")) {
                    isContentExist = true;
                }

                if (level.getId() == statisticsLevel.getId()) {
                    isValidData = false;
                }
            } else if (level.getId() == statisticsLevel.getId()) {
                isValidData = false;
                break;
            }
        }

        // Content closes a path: it is refused, and the whole chain and saved stats are cleared,
        // when a content level already exists or no levels precede it. Example: [category 5] plus
        // content 9 passes; [category 5, content 9] plus content 12 clears everything and returns
        // false.
        if (levelType.equalsIgnoreCase("content") &&
                (isContentExist || statisticsModel.getLevels().size() == 0)) {
            if (statisticsModel != null) {
                statisticsModel.getLevels().clear();
            }
            LastStats.clear(context);
            return false;
        }

        return isValidData;
    }

    public void removeLastStatistics() {
        if (statisticsModel != null && statisticsModel.getLevels().size() > 0) {
            // Drops the newest level, e.g. when leaving a nested section, then saves the shorter
            // chain.
            statisticsModel.getLevels().remove(statisticsModel.getLevels().size() - 1);
        }
        updateLastStats();
    }

    private void updateLastStats() {
        if (ConfigPreferences.isEnableStatistics(context) &&
                ConfigPreferences.isEnableStatsInUpcomingActivities(context)) {

            if (statisticsModel != null) {
                // A clone is saved so later edits to this screen's model don't change the stored
                // copy.
                LastStats.setLastStats(context, statisticsModel.getClone());
            }

            if (ConfigManager.getInstance() != null) {
                // getStatistics may return null here, for example when no levels exist yet.
                ConfigManager.getInstance().setAppLevelStats(getStatistics());
            }
        }
    }

    @Override
    public void setEnableOnDestroyMethod() {
        isClearLastSavedData = true;
    }

    @Override
    public void setDisableOnResumeMethod() {
        isDisableOnResumeMethod = true;
    }

    private void printCurrentStatsLog() {
        // Any exception, including one from a null ConfigManager instance, is printed and ignored
        // so logging never breaks onResume.
        try {
            if (ConfigManager.getInstance().isEnableDebugMode() &&
                    ConfigManager.getInstance().isEnabledStatsLog() &&
                    ConfigManager.getInstance().isEnableStatistics() &&
                    ConfigPreferences.isEnableStatsInUpcomingActivities(context)) {
                if (handler == null) {
                    // new Handler() binds to the looper of the thread that first calls onResume.
                    handler = new Handler();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Logged unencrypted so the JSON can be read in the debug log.
                        final String statsData = getStatistics(false);
                        final String data = statsData != null ? statsData : "Previous levels not exists.";
                        Logger.stats(context.getClass().getSimpleName(), data);
                    }
                }, 1500L);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public StatsSuperClass getSuperClass() {
        return this;
    }
}
