/*
 * Sends the paid library's server calls through the SDK's ConfigManager and hands back parsed
 * results through PaidResponse callbacks. Every call goes through request, which parses the reply
 * with Gson into the requested type and turns any failure into onError. Some calls add a step on
 * top: the exam post checks a status field, a mock download stores its questions in DbHelper, and
 * the result upload works through DbHelper's waiting rows one at a time. Calls that need the user
 * id read it from PaidLoginDetail at call time.
 */
package gk.mokerlib.paid.util;

import android.content.Context;

import com.config.config.ConfigManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.model.MockInfo;
import gk.mokerlib.paid.model.Package;
import gk.mokerlib.paid.model.PaidLeaderBoardUserBean;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.model.ServerMockTestList;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls of the paid server (host alias "gk_paid") through the SDK's ConfigManager.
 */
public class SupportNetworkUtil {

    public static final String HOST_PAID = "gk_paid";
    /**
     * Request kinds passed to ConfigManager.getData: 0 for GET and 1 for POST.
     */
    private static final int GET = 0;
    private static final int POST = 1;

    private final Context context;
    private final Gson gson = new Gson();

    public SupportNetworkUtil(Context context) {
        this.context = context;
    }

    /**
     * Read on every call, so a user set later through PaidLoginDetail is used without rebuilding
     * this object.
     */
    private String getUserId() {
        return PaidLoginDetail.getInstance(context).getUserId();
    }

    /**
     * The answer is parsed as the given type; a failed call, an empty answer or bad JSON ends in
     * onError.
     */
    private <T> void request(int reqType, String endpoint, Map<String, String> params, final Type type, final PaidResponse.Callback<T> callback) {
        ConfigManager configManager = MockerPaidSdk.getInstance().getConfigManager();
        configManager.getData(reqType, HOST_PAID, endpoint, params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String data) {
                T response = null;
                try {
                    // A false status or an empty body skips parsing and leaves response null.
                    if (status && !SupportUtil.isEmptyOrNull(data)) {
                        response = gson.fromJson(data, type);
                    }
                } catch (Exception e) {
                    // A malformed body is only logged here; response stays null, and the check
                    // below reports the error.
                    Logger.e(endpoint, e.toString());
                }
                // A body of the JSON literal null also parses to null and ends in onError; the
                // error names the endpoint, as in "Error in get-paid-mock-list".
                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(new Exception("Error in " + endpoint));
                }
            }
        });
    }

    public void getExams(int parentId, PaidResponse.Callback<List<Map<String, Object>>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("parent_id", String.valueOf(parentId));
        request(GET, "get-paid-exams", params, new TypeToken<List<Map<String, Object>>>() {
        }.getType(), callback);
    }

    /**
     * Tells the server which exams the user follows; data is the JSON list of exam ids.
     */
    public void postUserExams(String data, final PaidResponse.Callback<Boolean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("data", data);
        request(POST, "post-user-paid-categories", params, new TypeToken<Map<String, Object>>() {
        }.getType(), new PaidResponse.Callback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> response) {
                Object status = response.get("status");
                // Gson reads JSON numbers in an Object map as Double, so a status of 1 arrives as
                // 1.0; checking for Number and using intValue accepts it, while a missing status
                // or the string "1" goes to onError.
                if (status instanceof Number && ((Number) status).intValue() == 1) {
                    callback.onSuccess(true);
                } else {
                    callback.onError(new Exception("Error in synching the Exams."));
                }
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    public void getPackages(String examIds, PaidResponse.Callback<List<Package>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("exam_ids", examIds);
        request(GET, "get-paid-packages", params, new TypeToken<List<Package>>() {
        }.getType(), callback);
    }

    public void getMockList(int packageId, PaidResponse.Callback<List<MockInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("package_id", String.valueOf(packageId));
        request(GET, "get-paid-mock-list", params, new TypeToken<List<MockInfo>>() {
        }.getType(), callback);
    }

    /**
     * Fetches the questions and keeps them in the database, which marks the test downloaded.
     */
    public void downloadMock(final MockInfo mock, final PaidResponse.Callback<Boolean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mock_id", String.valueOf(mock.getId()));
        params.put("user_id", getUserId());
        request(GET, "get-paid-mock-questions", params, new TypeToken<List<PaidQuestion>>() {
        }.getType(), new PaidResponse.Callback<List<PaidQuestion>>() {
            @Override
            public void onSuccess(List<PaidQuestion> questions) {
                // The questions are stored before success is reported, so a caller can read them
                // back with fetchQuestions at once; an earlier download of the same mock loses its
                // saved answers.
                DbHelper.getInstance(context).insertMock(mock, questions);
                callback.onSuccess(true);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Posts every submitted result still waiting in the database, one call each; each posted one
     * is marked uploaded. onSuccess comes once all are on the server, onError at the first
     * failure.
     */
    public void sendAllWaitingTestOnServer(final PaidResponse.Callback<Boolean> callback) {
        final DbHelper dbHelper = DbHelper.getInstance(context);
        final HashMap<Integer, String> waiting = dbHelper.fetchWaitingResults();
        // Each round re-reads the waiting rows, so the recursion ends once none are left; with
        // nothing waiting it succeeds at once.
        if (waiting.isEmpty()) {
            callback.onSuccess(true);
            return;
        }
        // One waiting mock is taken per round, in no set order; with three waiting there are three
        // posts, and the fourth round calls onSuccess.
        final int mockId = waiting.keySet().iterator().next();
        PaidLoginDetail user = PaidLoginDetail.getInstance(context);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user.getUserId());
        params.put("user_name", user.getUserName());
        params.put("user_image", user.getUserImage());
        params.put("mock_id", String.valueOf(mockId));
        params.put("data", waiting.get(mockId));
        request(POST, "submit-paid-mock-result", params, new TypeToken<Map<String, Object>>() {
        }.getType(), new PaidResponse.Callback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> response) {
                // Marking the row uploaded before recursing takes it out of the next read; any
                // parsed map counts as accepted.
                dbHelper.setResultUploaded(mockId);
                sendAllWaitingTestOnServer(callback);
            }

            @Override
            public void onError(Exception e) {
                // The remaining tests stay WAITING in the database and are sent on the next call.
                callback.onError(e);
            }
        });
    }

    public void getLeaderBoard(int mockId, PaidResponse.Callback<List<PaidLeaderBoardUserBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mock_id", String.valueOf(mockId));
        request(GET, "get-paid-leader-board", params, new TypeToken<List<PaidLeaderBoardUserBean>>() {
        }.getType(), callback);
    }

    public void getUserMocks(PaidResponse.Callback<List<ServerMockTestList>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        request(GET, "get-user-paid-mocks", params, new TypeToken<List<ServerMockTestList>>() {
        }.getType(), callback);
    }
}
