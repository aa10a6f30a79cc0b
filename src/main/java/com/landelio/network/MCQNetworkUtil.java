/*
 * Makes the MCQ server calls and writes what they return into the local database. Each method
 * builds a map of string parameters, calls MCQNetworkApi.callApi with a method, an endpoint and
 * the host alias, and handles the reply in a callback: parseList turns the JSON into beans,
 * MCQDbUtil stores them, then the caller's listener is told. Lists come back re-read from the
 * database, not straight from the reply; result posting reports only failure, as a toast.
 */
package com.landelio.network;

import android.app.Activity;
import android.content.Context;

import com.config.config.ConfigManager;
import com.google.gson.reflect.TypeToken;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.listeners.MCQInstruction;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.util.MCQApiEndPoint;
import com.landelio.util.MCQConstant;
import com.landelio.util.MCQNetworkApi;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The MCQ server calls: mock lists, a test's questions, results.
 */
public class MCQNetworkUtil {

    /**
     * Created on the first getInstance call; later calls ignore their context and return this same
     * object.
     */
    private static MCQNetworkUtil instance;
    private final Context context;

    private MCQNetworkUtil(Context context) {
        // Only the application context is kept, since the static instance outlives any Activity
        // passed in.
        this.context = context.getApplicationContext();
    }

    public static MCQNetworkUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MCQNetworkUtil(context);
        }
        return instance;
    }

    /**
     * A JSON list from the server, or null when the call failed or gave no list.
     */
    public static <T> List<T> parseList(boolean status, String data, Type type) {
        // A failed call and an empty body both give null; fetchMockList treats null as failure but
        // an empty parsed list as success.
        if (!status || MCQUtil.isEmptyOrNull(data)) {
            return null;
        }
        // Malformed JSON throws here and also yields null, so callers cannot tell it apart from a
        // failed call.
        try {
            return MCQUtil.getGson().fromJson(data, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Downloads the test's questions into the database, marks the test downloaded, counts the
     * statistics of the given type, then tells the presenter.
     */
    public void downloadNormalMockTest(final int mockId, final int catId, final int subCatId, Activity activity, String host, final String type, final MCQInstruction.Presenter callback) {
        Map<String, String> params = new HashMap<>();
        // Here id is the test's id and cat_id its category; subCatId is not sent and is used only
        // for the statistics update.
        params.put("id", String.valueOf(mockId));
        params.put("cat_id", String.valueOf(catId));
        MCQNetworkApi.callApi(ConfigManager.GET, MCQConstant.DOWNLOAD_LATEST_TEST_BY_GRAND_CAT_ID, host, params, (status, data) -> {
            List<MCQBaseMockTestBean> list = parseList(status, data, new TypeToken<List<MCQBaseMockTestBean>>() {
            }.getType());
            if (list == null || list.isEmpty()) {
                // A call that succeeded with no usable list gives NO_DATA, a failed call
                // ERROR_DOWNLOADING; malformed JSON with a true status also lands on NO_DATA.
                callback.onTestDownloadError(new Exception(status ? MCQConstant.NO_DATA : MCQConstant.ERROR_DOWNLOADING));
                return;
            }
            MCQDbUtil db = MCQDbUtil.getInstance(context);
            // Questions are stored before the test is flagged with the is_downloaded column, and
            // neither runs unless a non-empty list was parsed.
            db.insertQuestions(list, catId, mockId);
            db.upDateMockDb(mockId, catId, "is_downloaded");
            if (type != null) {
                db.updateStatisticsDb(mockId, catId, subCatId, type);
            }
            callback.onTestDownloaded(true);
        });
    }

    /**
     * The category's tests: the latest page when minId is 0, else the page of tests below minId.
     * Stored, then the stored list is handed on.
     */
    public void fetchMockList(final int catId, String host, int minId, final MCQNetworkListListener<MCQMockHomeBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(catId));
        if (minId > 0) {
            params.put("min_id", String.valueOf(minId));
        }
        // minId 0 or below fetches the latest page; e.g. minId 120 sends min_id=120 to the min-id
        // endpoint.
        String endPoint = minId > 0 ? MCQApiEndPoint.GET_MOCK_TEST_BY_MIN_ID : MCQApiEndPoint.GET_LATEST_MOCK_TEST_V_2;
        MCQNetworkApi.callApi(ConfigManager.GET, endPoint, host, params, (status, data) -> {
            List<MCQMockHomeBean> list = parseList(status, data, new TypeToken<List<MCQMockHomeBean>>() {
            }.getType());
            if (list == null) {
                listener.onFailure(new Exception(MCQConstant.ERROR_IN_FETCHING_DATA));
                return;
            }
            MCQDbUtil.getInstance(context).insertMockList(list, catId);
            // The listener gets everything the database holds for catId after the insert, not only
            // this page.
            listener.onSuccess(MCQDbUtil.getInstance(context).fetchMockList(catId));
            // Fires after onSuccess; false when the server returned an empty page, in which case
            // onSuccess still delivered the stored rows.
            listener.onDataRefresh(!list.isEmpty());
        });
    }

    /**
     * Posts a submitted result for the leaderboard, with the signed-in user's name and photo.
     */
    public void saveResult(MCQResultDataBean result, String host) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", result.getUserId());
        params.put("mock_test_id", String.valueOf(result.getMockTestId()));
        params.put("cat_id", String.valueOf(result.getCatId()));
        params.put("title", result.getTitle());
        params.put("correct", String.valueOf(result.getCorrect()));
        params.put("wrong", String.valueOf(result.getWrong()));
        params.put("skipped", String.valueOf(result.getSkipped()));
        params.put("score", String.valueOf(result.getScore()));
        params.put("total_marks", String.valueOf(result.getTotalMarks()));
        params.put("time_taken", String.valueOf(result.getTimeTaken()));
        // Name and photo are added only when the login details are valid; otherwise the result is
        // posted without them.
        if (MCQNetworkApi.isValidLoginDetails()) {
            params.put("name", MCQSdk.getInstance().getLoginDetails().getUserName());
            params.put("photo_url", MCQSdk.getInstance().getLoginDetails().getUserImage());
        }
        MCQNetworkApi.callApi(ConfigManager.POST, MCQApiEndPoint.SAVE_GAME_RESULT, host, params, (status, data) -> {
            // Success is ignored and a failure only shows a toast; nothing is retried.
            if (!status) {
                MCQUtil.showToastCentre(context, MCQConstant.ERROR_PLEASE_TRY_LATER);
            }
        });
    }
}
