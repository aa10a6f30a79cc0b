/*
 * Sends offline statistics to the server from a single process-wide instance. Two triggers start a
 * sync: onEventUpdate from the stats flow, and connectivity changes reported to this object as a
 * ConnectivityListener. Each trigger is throttled by a shared 5-minute window kept in
 * primaryStatsEventTime. The data itself comes from the StatsDataListener given at creation, which
 * also supplies the availability check and clearing. Successful uploads clear the data. After
 * three counted failures, a further failed upload drops the data and stops all later network
 * calls.
 */
package com.config.statistics.network;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.network.ConnectivityListener;
import com.config.util.ConfigCallback;
import com.config.util.ConfigUtil;
import com.config.util.EncryptData;
import com.config.util.Logger;
import com.helper.task.TaskRunner;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class StatsNetworkManager implements ConnectivityListener {

    private static final int NETWORK_MIN_TIME_DIFF_STATS_SYNC = 5;
    /**
     * 1000 × 60 × 5 = 300000 ms, the minimum gap between the first event of a window and a sync.
     */
    final long MIN_TIME_DIFF_STATS_SYNC = 1000 * 60 * NETWORK_MIN_TIME_DIFF_STATS_SYNC;
    final String Tag = "AppStatistics";
    private final Context context;
    private final ConfigCallback.StatsDataListener dataListener;
    /**
     * Start of the current throttle window; 0 means no window is open, and it is reset to 0 after
     * every server reply.
     */
    private long primaryStatsEventTime = 0;
    private int networkFailCount = 0;
    private static final int NETWORK_FAILURE_MAX_COUNT = 3;
    /**
     * Becomes false for good after repeated failures; from then on sendDataOnServer only clears
     * data.
     */
    private boolean isNetworkCall = true;

    private volatile static StatsNetworkManager sSoleInstance;
    /**
     * Becomes true once a sync starts; until then, a connectivity change sends data without
     * waiting for the time window.
     */
    private boolean isSessionSync = false;
    private Handler handler;

    private StatsNetworkManager(final Context context, final ConfigCallback.StatsDataListener dataListener) {
        this.context = context;
        this.dataListener = dataListener;
        log("StatsNetworkManager", "constructor");
        if (ConfigManager.getInstance() != null) {
            // Registers for connectivity callbacks keyed by this object's hash code; if
            // ConfigManager isn't ready yet, no callbacks arrive.
            ConfigManager.getInstance().getNetworkMonitor().setConnectivityListener(hashCode(), this);
        }
    }

    /**
     * Double-checked locking on a volatile field; calls after the first return the existing
     * instance and ignore the context and listener passed in.
     */
    public static StatsNetworkManager getInstance(Context context, final ConfigCallback.StatsDataListener dataListener) {
        if (sSoleInstance == null) {
            synchronized (StatsNetworkManager.class) {
                if (sSoleInstance == null)
                    sSoleInstance = new StatsNetworkManager(context, dataListener);
            }
        }
        return sSoleInstance;
    }


    public void onEventUpdate() {
        // After 5 min data will be send 5 * 60 * 1000 milli second
        // if internet is available then send data to server otherwise wait for internet
        log("onEventUpdate", "called");

        printCurrentOfflineStatsLog();

        if (ConfigPreferences.isEnableStatistics(context)) {
            // Both the 5-minute window and the listener's data check must pass before the
            // connection is checked.
            if (isValidTimeDiff() && isValidData()) {
                if (ConfigUtil.isConnected(context)) {
                    syncStatsDataOnServer();
                }
            }
        }
    }

    private void sendData() {
        log("sendData", "called");
        if (isValidData()) {
            syncStatsDataOnServer();
        }
    }

    private boolean isValidData() {
        // check there is data available for server
        log("isValidData", "called");
        final boolean isDataAvailable = dataListener.isDataAvailable();
        log("isValidData", "isDataAvailable : " + isDataAvailable);
        return isDataAvailable;
    }

    /**
     * check time diff
     *
     * @return true = it's valid to send data; false = not valid to send data
     */
    private boolean isValidTimeDiff() {
        log("isValidTimeDiff", "called");
        // Example: first call at t=0 opens the window and returns false, a call at 4 min returns
        // false, and a call at 6 min returns true.
        final long mCurrentTime = System.currentTimeMillis();

        if (primaryStatsEventTime > 0) {
            final long timeDiff = mCurrentTime - primaryStatsEventTime;
            log("isValidTimeDiff", "time diff : " + timeDiff);

            final boolean isValidTime = timeDiff > MIN_TIME_DIFF_STATS_SYNC;
            log("isValidTimeDiff", "return " + isValidTime);
            return isValidTime;
        } else {
            // The first call opens a window instead of sending, so a sync waits at least 5 minutes
            // after the first event.
            primaryStatsEventTime = mCurrentTime;
            log("isValidTimeDiff", "return false");
            return false;
        }
    }

    public void syncStatsDataOnServer() {
        log("syncStatsDataOnServer", "called");
        isSessionSync = true;
        // getFinalStatsData is handed to TaskRunner.executeAsync, and only a non-empty result is
        // sent.
        TaskRunner.getInstance().executeAsync(() -> dataListener.getFinalStatsData(), statsData -> {
            log("syncStatsDataOnServer", "result : " + statsData);
            if (!TextUtils.isEmpty(statsData)) {
                sendDataOnServer(statsData);
            }
        });
    }

    private void sendDataOnServer(final String statsData) {

        log("sendDataOnServer stats", "called");

        // When offline but network calls are still allowed, nothing happens and the data stays for
        // a later trigger.
        if (ConfigUtil.isConnected(context) && isNetworkCall) {
            final Map<String, String> fields = new HashMap<>();
            // The whole stats string is posted as the single form field "id".
            fields.put("id", statsData);

            if (ConfigManager.getInstance() != null) {

                ConfigManager.getInstance().getData(ConfigManager.POST, "host_stats_view",
                        "sync-multi-view-stats", fields,
                        (isSuccessful, message) -> {

                            log("sendDataOnServer stats", "status : " + isSuccessful);
                            // Reopens the throttle window after every reply, so the next event
                            // starts a fresh 5-minute wait.
                            primaryStatsEventTime = 0;

                            if (isSuccessful) {
                                clearAllData();
                            } else {
                                invalidateStatsData();
                            }
                        });
            }

        } else if (!isNetworkCall) {
            log("sendDataOnServer", "isNetworkCall : " + isNetworkCall);
            log("sendDataOnServer", "clearAllData");
            dataListener.clear();
        }
    }

    private void clearAllData() {
        log("clearAllData", "called");
        isSessionSync = true;
        networkFailCount = 0;

        dataListener.clear();
    }

    @Override
    public void onNetworkStateChanged(final boolean isConfigLoaded, final boolean isConnected) {
        log("onNetworkStateChanged", "called");
        log("onNetworkStateChanged", "isSessionSync : " + isSessionSync);
        log("onNetworkStateChanged", "isConfigLoaded : " + isConfigLoaded);
        log("onNetworkStateChanged", "isConnected : " + isConnected);
        if (isConfigLoaded && isConnected) {
            // check time diff
            if (!isSessionSync || isValidTimeDiff()) {
                sendData();
            }
        }
    }

    private void log(final String method, final String data) {
        if (ConfigManager.getInstance() != null && ConfigManager.getInstance().isDebug) {
            Log.d(Tag, method + " : " + data);
        }
    }

    private void invalidateStatsData() {
        log("invalidateStatsData", "called");
        // Failures raise the count from 0 to 3; the fourth failure sees 3, drops the data and
        // turns off network calls.
        if (networkFailCount == NETWORK_FAILURE_MAX_COUNT) {
            log("invalidateStatsData", "clearAllData");
            dataListener.clear();
            isNetworkCall = false;
        } else {
            log("invalidateStatsData", "networkFailCount:" + networkFailCount);
            networkFailCount++;
        }
    }

    private void printCurrentOfflineStatsLog() {
        try {
            if (ConfigManager.getInstance().isEnableDebugMode() &&
                    ConfigManager.getInstance().isEnabledStatsLog() &&
                    ConfigManager.getInstance().isEnableStatistics() &&
                    ConfigPreferences.isEnableStatsInUpcomingActivities(context)) {
                // new Handler() binds to the looper of the thread that first calls onEventUpdate.
                if (handler == null) {
                    handler = new Handler();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final String statsData = dataListener.getFinalStatsData();
                        Logger.stats("Offline stats",
                                statsData != null ? EncryptData.decode(statsData) : "Previous levels not exists.");
                    }
                }, 1500L);
            }
        } catch (final Exception e) {
            // Any exception, including a null ConfigManager instance, is printed and ignored so
            // logging doesn't stop the sync check that follows.
            e.printStackTrace();
        }
    }
}
