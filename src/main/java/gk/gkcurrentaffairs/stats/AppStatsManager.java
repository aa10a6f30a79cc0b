/*
 * Gathers article, PDF and MCQ usage statistics into one encoded payload for the config library's
 * stats callback. getFinalStatsData pulls each list from its creator and wraps the non-empty ones
 * in an AppStatsResponse. It then serializes that response to JSON and passes it through
 * EncryptData.encode. isDataAvailable reports whether any creator holds data. clear empties all
 * three stores, but only while statistics are enabled in ConfigPreferences. A single shared
 * instance holds the Context used by every call.
 */
package gk.gkcurrentaffairs.stats;

import android.content.Context;

import com.config.config.ConfigPreferences;
import com.config.statistics.model.StatsLevelsModel;
import com.config.util.ConfigCallback;
import com.config.util.ConfigUtil;
import com.config.util.CryptoUtil;
import com.config.util.EncryptData;
import com.landelio.stats.MCQStatsCreator;
import com.landelio.stats.MCQStatsModel;

import gk.gkcurrentaffairs.stats.article.ArticleStatsCreator;
import gk.gkcurrentaffairs.stats.article.ArticleStatsModel;
import gk.gkcurrentaffairs.stats.pdf.PDFStatsCreator;
import gk.gkcurrentaffairs.stats.pdf.PDFStatsModel;

import java.util.List;

public class AppStatsManager implements ConfigCallback.StatsDataListener {
    private final Context context;
    /**
     * Sent as both the payload version and the stats type.
     */
    public static final int STATS_VERSION_CODE_OFFLINE = 3;

    private static AppStatsManager sSoleInstance;

    private AppStatsManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking creates the instance once. The Context passed on that first call is
     * kept for the life of the process, and later Contexts are ignored.
     */
    public static AppStatsManager getInstance(Context context) {
        if (sSoleInstance == null) { //if there is no instance available... create new one
            synchronized (AppStatsManager.class) {
                if (sSoleInstance == null) {
                    sSoleInstance = new AppStatsManager(context);
                }
            }
        }
        return sSoleInstance;
    }

    @Override
    public void clear() {
        // When statistics are disabled nothing is removed, so stored data survives until they are
        // enabled again.
        if (ConfigPreferences.isEnableStatistics(context)) {
            ArticleStatsCreator.clear(context);
            PDFStatsCreator.clear(context);
            MCQStatsCreator.clear(context);
        }
    }

    //Statistics Json Data is returned as an encrypted string
    @Override
    public String getFinalStatsData() {
        try {
            AppStatsResponse responseModel = new AppStatsResponse();
            responseModel.setApplicationId(context.getPackageName());
            responseModel.setVersion(STATS_VERSION_CODE_OFFLINE);
            responseModel.setStatsType(STATS_VERSION_CODE_OFFLINE);
            responseModel.setUuid(CryptoUtil.getUuidSimple(context));
            responseModel.setTimestamp(ConfigUtil.getCurrentTimeStamp());

            // Each section is set only when its list is non-empty, and is wrapped at level 1. An
            // empty or null list leaves that section null.
            List<ArticleStatsModel> articleStats = ArticleStatsCreator.getStatsListData(context);
            if (articleStats != null && articleStats.size() > 0) {
                responseModel.setArticleStats(new StatsLevelsModel<>(articleStats, 1));
            }

            List<PDFStatsModel> pdfStats = PDFStatsCreator.getStatsListData(context);
            if (pdfStats != null && pdfStats.size() > 0) {
                responseModel.setPdfStats(new StatsLevelsModel<>(pdfStats, 1));
            }

            List<MCQStatsModel> mcqStats = MCQStatsCreator.getStatsListData( context);
            if (mcqStats != null && mcqStats.size() > 0) {
                responseModel.setMcqStats(new StatsLevelsModel<>(mcqStats, 1));
            }

            // Returns null when all three sections are empty, so there is no payload without data.
            if (responseModel.getArticleStats() != null || responseModel.getPdfStats() != null || responseModel.getMcqStats() != null) {
                return EncryptData.encode(responseModel.toJson());
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building or encoding discards the stored stats through clear()
            // (subject to the enabled check) and then returns null.
            clear();
        }
        return null;
    }

    @Override
    public boolean isDataAvailable() {
        // Unlike clear, this check ignores the statistics-enabled flag.
        if (ArticleStatsCreator.isDataAvailable(context)
                || PDFStatsCreator.isDataAvailable(context)
                || MCQStatsCreator.isDataAvailable(context))
            return true;
        return false;
    }
}
