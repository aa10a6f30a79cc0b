package gk.gkcurrentaffairs.stats.article;

import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.statistics.model.StatsLevelsModel;
import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps article stats as one JSON list in AppPreferences, with at most one entry per id.
 */
public class ArticleStatsCreator {

    /**
     * Save new Page Stats in shared preference
     *
     * @param context     of caller
     * @param newStatsObj stats to store
     */
    public static void saveStatsData(Context context, ArticleStatsModel newStatsObj, boolean isStatsDisplayable) {
        // With statistics disabled nothing is read or written, so earlier stored data stays as it
        // is.
        if (ConfigManager.getInstance().isEnableStatistics()) {
            String statsJson = updateArticleList(context, newStatsObj);
            // A null result means the id was not positive, and the stored list is then left
            // untouched.
            if (!TextUtils.isEmpty(statsJson)) {
                AppPreferences.setArticleOfflineData(context, statsJson);
                // Listeners hear of a change only after a write, and only when the caller asks for
                // it.
                if (isStatsDisplayable) {
                    AppApplication.getInstance().dispatchArticleStatsUpdated();
                }
            }

        }
    }

    /**
     * Get Stats Json Data i.e. 0 level and passes as json data
     *
     * @param ctx of caller context
     * @return stats 0 level json data
     */
    public static String getStatsJsonData(Context ctx) {
        List<ArticleStatsModel> statsList = getStatsListData(ctx);
        // An empty list gives null rather than an envelope with no levels, the same as missing
        // data.
        if (statsList != null && statsList.size() != 0) {
            StatsLevelsModel<ArticleStatsModel> statsLevelsModel = new StatsLevelsModel<>();
            statsLevelsModel.setContentMode(1);

            statsLevelsModel.setLevels(statsList);

            return GsonParser.toJson(statsLevelsModel, new TypeToken<StatsLevelsModel<ArticleStatsModel>>() {
            });
        }
        return null;
    }

    /**
     * May return null, which getStatsJsonData checks for.
     */
    public static List<ArticleStatsModel> getStatsListData(Context ctx) {
        return GsonParser.fromJson(AppPreferences.getArticleOfflineData(ctx), new TypeToken<List<ArticleStatsModel>>() {
        });
    }

    public static void clear(Context ctx) {
        if (ConfigPreferences.isEnableStatistics(ctx)) {
            AppPreferences.setArticleOfflineData(ctx, "");
        }
    }

    /**
     * Checking whether Stats data is available of not
     *
     * @param ctx of caller
     * @return true if data is available else false
     */
    public static boolean isDataAvailable(Context ctx) {
        return !TextUtils.isEmpty(getArticleJsonData(ctx));
    }

    public static String getArticleJsonData(Context ctx) {
        return AppPreferences.getArticleOfflineData(ctx);
    }

    /**
     * Add a Page Stats to the shared preference json unless one with the same id already exists
     *
     * @param ctx     of caller context
     * @param newStats new stats object
     * @return String stats all data
     */
    private static String updateArticleList(Context ctx, ArticleStatsModel newStats) {
        // Ids of zero or below are never stored; returning null makes saveStatsData skip the
        // write.
        if (newStats.getId() <= 0) return null;

        List<ArticleStatsModel> articleList = getArticleListData(AppPreferences.getArticleOfflineData(ctx));
        if (articleList == null) {
            articleList = new ArrayList<>();
        }

        boolean isAdd = true;
        // The first saved entry wins: a repeated id keeps the stored stats and drops the new ones.
        for (ArticleStatsModel article : articleList) {
            if (article.getId() == newStats.getId()) {
                isAdd = false;
                break;
            }
        }

        if (isAdd) {
            articleList.add(newStats);
        }

        if (articleList.size() == 0) return "";

        return GsonParser.toJson(articleList, new TypeToken<List<ArticleStatsModel>>() {
        });
    }

    private static List<ArticleStatsModel> getArticleListData(String articleData) {
        return GsonParser.fromJson(articleData, new TypeToken<List<ArticleStatsModel>>() {
        });
    }
}
