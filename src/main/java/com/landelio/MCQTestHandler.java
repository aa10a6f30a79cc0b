/*
 * Fetches question and category lists from the server through MCQNetworkApi.callApi, parses them
 * with MCQNetworkUtil.parseList, stores them through the MCQDbUtil singleton, and then tells the
 * caller through a callback whether the test or list can open. Each method builds its own
 * parameter map. Results arrive inside the callApi callback, so callers learn the outcome later,
 * not when the method returns. The quiz and category methods read stored rows first: the quiz
 * skips the download when its query already finds questions, while the category list shows stored
 * rows at once and still refreshes from the server.
 */
package com.landelio;

import android.content.Context;

import com.config.config.ConfigManager;
import com.google.gson.reflect.TypeToken;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.listeners.MCQTest;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.MCQApiEndPoint;
import com.landelio.util.MCQConstant;
import com.landelio.util.MCQNetworkApi;
import com.landelio.util.database.MCQDbUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The downloads the host app asks for before it opens a test: practice questions, a day's quiz,
 * a category's sub-categories.
 */
public class MCQTestHandler {

    /**
     * Sent as the "limit" request parameter, so the server is asked for at most this many
     * questions.
     */
    private static final int PRACTICE_QUESTIONS = 20;
    private final Context context;

    public MCQTestHandler(Context context) {
        // Only the application context is kept, so a handler built from an activity does not hold
        // that activity while a download is pending.
        this.context = context.getApplicationContext();
    }

    /**
     * Downloads 20 random questions of the sub-categories that the query names ("sub_cat_id IN
     * (3,7)") and hands on the query narrowed to exactly those questions. Every host serves them
     * the same way.
     */
    public void handleNormalMcqQue20(String host, boolean isGkHost, final int catId, final String query, final MCQTest.DownloadWithQuery callback) {
        // For "sub_cat_id IN (3,7)", open is the index of '(' and close is the index of the last
        // ')', so cat_ids becomes "3,7". With no parentheses, or with ')' before '(', cat_ids
        // falls back to catId alone.
        int open = query.indexOf('('), close = query.lastIndexOf(')');
        Map<String, String> params = new HashMap<>();
        params.put("cat_ids", open >= 0 && close > open ? query.substring(open + 1, close) : String.valueOf(catId));
        params.put("limit", String.valueOf(PRACTICE_QUESTIONS));
        MCQNetworkApi.callApi(ConfigManager.GET, MCQApiEndPoint.GET_RANDOM_CONTENTS_FROM_CAT_IDS, host, params, (status, data) -> {
            List<MCQBaseMockTestBean> list = MCQNetworkUtil.parseList(status, data, new TypeToken<List<MCQBaseMockTestBean>>() {
            }.getType());
            // A null list means the call or the parsing failed, and an empty list means the server
            // had nothing. Both report false and hand back the query unchanged.
            if (list == null || list.isEmpty()) {
                callback.openMCQ(false, query);
                return;
            }
            // The questions are stored with 0 as the test id, unlike the dated quiz, which stores
            // them under its date.
            MCQDbUtil.getInstance(context).insertQuestions(list, catId, 0);
            StringBuilder ids = new StringBuilder();
            for (MCQBaseMockTestBean bean : list) {
                // A comma goes only between ids, so beans with ids 12 and 40 give "12,40". The
                // query then becomes "sub_cat_id IN (3,7) AND id IN (12,40)", which limits the
                // test to these downloaded rows and leaves out rows stored earlier for the same
                // sub-categories.
                ids.append(ids.length() == 0 ? "" : ",").append(bean.getId());
            }
            callback.openMCQ(true, query + " AND id IN (" + ids + ")");
        });
    }

    /**
     * The day's quiz (date as yyyyMMdd) is stored under that date as its test id; once stored it
     * opens without a download.
     */
    public void handelQuizMCQForDate(final String date, final int catId, String query, String host, final MCQTest.Download callback) {
        // The caller's query decides what counts as already stored. Any match opens the quiz
        // without touching the network.
        if (!MCQDbUtil.getInstance(context).fetchQuestions(query).isEmpty()) {
            callback.openMCQ(true);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(catId));
        params.put("date", date);
        MCQNetworkApi.callApi(ConfigManager.GET, MCQApiEndPoint.GET_CONTENT_FOR_DATE_BY_SUB_CAT_ID, host, params, (status, data) -> {
            List<MCQBaseMockTestBean> list = MCQNetworkUtil.parseList(status, data, new TypeToken<List<MCQBaseMockTestBean>>() {
            }.getType());
            if (list == null || list.isEmpty()) {
                callback.openMCQ(false);
                return;
            }
            // The date string becomes the int test id, so it must be all digits. An eight-digit
            // yyyyMMdd value fits in an int.
            MCQDbUtil.getInstance(context).insertQuestions(list, catId, Integer.parseInt(date));
            callback.openMCQ(true);
        });
    }

    /**
     * The stored sub-categories first (when there are any), then the server's, stored and handed
     * on again. Each gets its category's image by position, or imageRes.
     */
    public void fetchMockCategoryList(final MCQCategoryProperty property, final int catId, final int imageRes, final String query, String host, String extra,
                                      final MCQNetworkListListener<MCQCategoryBean> listener) {
        final MCQDbUtil db = MCQDbUtil.getInstance(context);
        ArrayList<MCQCategoryBean> stored = db.fetchCategories(query);
        // The listener can get onSuccess twice: first with the stored rows here, then again after
        // the server refresh.
        if (!stored.isEmpty()) {
            listener.onSuccess(setImages(stored, property, catId, imageRes));
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(catId));
        MCQNetworkApi.callApi(ConfigManager.GET, MCQConstant.GET_SUB_CAT_INFO_BY_CAT_ID, host, params, (status, data) -> {
            List<MCQCategoryBean> list = MCQNetworkUtil.parseList(status, data, new TypeToken<List<MCQCategoryBean>>() {
            }.getType());
            // onFailure fires only when nothing was shown from storage. onDataRefresh(false) fires
            // either way, so the listener can end its loading state.
            if (list == null) {
                if (stored.isEmpty()) {
                    listener.onFailure(new Exception(MCQConstant.ERROR_IN_FETCHING_DATA));
                }
                listener.onDataRefresh(false);
                return;
            }
            // The rows are read back through the same query rather than taken from the server
            // list, so the second onSuccess selects rows the same way as the first. An empty
            // server list still reaches this point, because only null is treated as a failure.
            db.insertCategories(catId, list);
            listener.onSuccess(setImages(db.fetchCategories(query), property, catId, imageRes));
            listener.onDataRefresh(true);
        });
    }

    /**
     * Sets an image on each bean and returns the same list object. For example, with images {a, b}
     * and three beans, the beans get a, b, a. When there is no property, no array for catId, or an
     * empty array, every bean gets imageRes.
     */
    private static ArrayList<MCQCategoryBean> setImages(ArrayList<MCQCategoryBean> list, MCQCategoryProperty property, int catId, int imageRes) {
        int[] images = property != null && property.getImageRes() != null ? property.getImageRes().get(catId) : null;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCategoryImage(images != null && images.length > 0 ? images[i % images.length] : imageRes);
        }
        return list;
    }
}
