/*
 * Collects usage statistics of tests as one JSON array under a single preferences key, so they
 * survive until read and cleared. saveStatsData reads the whole list through getStatsListData,
 * appends the new entry unless one with the same id, category and type is already there, writes
 * the list back and notifies the SDK. isDataAvailable and clear let a caller check for pending
 * data and drop it after use. Every method works on the same private preferences file.
 */
package com.landelio.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.landelio.MCQSdk;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the MCQ statistics as one JSON list in preferences until the app sends them, one entry
 * per test and type.
 */
public class MCQStatsCreator {

    private static final String KEY = "mcq_stats_data";

    private static SharedPreferences getPref(Context context) {
        // The file name is the package name followed by ".mcq_sdk", opened in private mode.
        return context.getApplicationContext().getSharedPreferences(context.getPackageName() + ".mcq_sdk", Context.MODE_PRIVATE);
    }

    /**
     * Stored only while the app's statistics are on; listeners then hear of it.
     */
    public static void saveStatsData(Context context, MCQStatsModel stats) {
        MCQSdk sdk = MCQSdk.getInstance();
        // An id of 0 or below, a missing config manager, or statistics turned off ends the call
        // before any read, so nothing is stored or dispatched.
        if (stats.getId() <= 0 || sdk.getConfigManager() == null || !sdk.getConfigManager().isEnableStatistics()) {
            return;
        }
        List<MCQStatsModel> list = getStatsListData(context);
        // With nothing stored yet the read gives null, so the first entry starts a fresh list.
        if (list == null) {
            list = new ArrayList<>();
        }
        for (MCQStatsModel model : list) {
            // Sub-category is not compared, so the same test and type under another sub-category
            // still counts as a duplicate and the earlier entry stays.
            if (model.getId() == stats.getId() && model.getCatId() == stats.getCatId() && TextUtils.equals(model.getType(), stats.getType())) {
                return;
            }
        }
        list.add(stats);
        // The whole list is rewritten on every save; apply writes in the background.
        getPref(context).edit().putString(KEY, MCQUtil.getGson().toJson(list)).apply();
        sdk.dispatchStatsUpdated();
    }

    public static List<MCQStatsModel> getStatsListData(Context context) {
        String json = getPref(context).getString(KEY, "");
        // Missing or empty data gives null rather than an empty list, so callers must check for
        // null.
        return TextUtils.isEmpty(json) ? null : MCQUtil.getGson().fromJson(json, new TypeToken<List<MCQStatsModel>>() {
        }.getType());
    }

    public static void clear(Context context) {
        getPref(context).edit().remove(KEY).apply();
    }

    public static boolean isDataAvailable(Context context) {
        return !TextUtils.isEmpty(getPref(context).getString(KEY, ""));
    }
}
