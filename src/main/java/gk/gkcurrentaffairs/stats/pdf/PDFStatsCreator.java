package gk.gkcurrentaffairs.stats.pdf;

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
 * Keeps PDF stats as one JSON list in AppPreferences, with at most one entry per id.
 */
public class PDFStatsCreator {

    /**
     * Save new Page Stats in shared preference
     *
     * @param context     of caller
     * @param newStatsObj stats to store
     */
    public static void saveStatsData(Context context, PDFStatsModel newStatsObj) {
        if (ConfigManager.getInstance().isEnableStatistics()) {
            String statsJson = updatePDFList(context, newStatsObj);
            if (!TextUtils.isEmpty(statsJson)) {
                AppPreferences.setPdfStatsData(context, statsJson);
                // Every successful write notifies listeners, and callers have no flag to suppress
                // it.
                AppApplication.getInstance().dispatchPDFStatsUpdated();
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
        List<PDFStatsModel> statsList = getStatsListData(ctx);
        // Null or empty stored data yields null, so callers must handle a missing payload.
        if (statsList != null && statsList.size() != 0) {
            StatsLevelsModel<PDFStatsModel> statsLevelsModel = new StatsLevelsModel<>();
            statsLevelsModel.setContentMode(1);

            statsLevelsModel.setLevels(statsList);

            return GsonParser.toJson(statsLevelsModel, new TypeToken<StatsLevelsModel<PDFStatsModel>>() {
            });
        }
        return null;
    }


    public static List<PDFStatsModel> getStatsListData(Context ctx) {
        return GsonParser.fromJson(AppPreferences.getPdfStatsData(ctx), new TypeToken<List<PDFStatsModel>>() {
        });
    }

    public static void clear(Context ctx) {
        // With statistics disabled the stored list is kept, not cleared.
        if (ConfigPreferences.isEnableStatistics(ctx)) {
            AppPreferences.setPdfStatsData(ctx, "");
        }
    }
    /**
     * Checking whether Stats data is available of not
     *
     * @param ctx of caller
     * @return true if data is available else false
     */
    public static boolean isDataAvailable(Context ctx) {
        // True for any non-empty stored string, whether or not it parses into entries.
        return !TextUtils.isEmpty(getPDFJsonData(ctx));
    }
    public static String getPDFJsonData(Context ctx) {
        return AppPreferences.getPdfStatsData(ctx);
    }

    /**
     * Add a Page Stats to the shared preference json unless one with the same id already exists
     *
     * @param ctx     of caller context
     * @param newStats new stats object
     * @return String stats all data
     */
    private static String updatePDFList(Context ctx, PDFStatsModel newStats) {
        // A non-positive id returns null, which saveStatsData treats as "do not write".
        if (newStats.getId()<=0) return null;

        List<PDFStatsModel> pdfList = getPDFListData(AppPreferences.getPdfStatsData(ctx));
        // A null parse result starts a fresh list, which then replaces the stored value.
        if (pdfList == null){
    	    pdfList = new ArrayList<>();
        }

        boolean isAdd = true;
    	// Entries match by id only, so a repeated id keeps the stored entry and drops the new one.
    	for (PDFStatsModel pdf : pdfList){
    		if (pdf.getId() == newStats.getId()){
    			isAdd = false;
    			break;
		    }
	    }

    	if (isAdd){
    	    pdfList.add(newStats);
	    }

    	if (pdfList.size() == 0) return "";

        return GsonParser.toJson(pdfList,new TypeToken<List<PDFStatsModel>>(){});
    }

    private static List<PDFStatsModel> getPDFListData(String pdfData) {
        return GsonParser.fromJson(pdfData,new TypeToken<List<PDFStatsModel>>(){});
    }
}
