/*
 * One manager per process, built with a securityCode and an optional encrypted code, restores the
 * host map saved in preferences and refreshes it through loadConfig. Callers name a host by alias;
 * getData looks up its base address, and call drops null parameters, gets a Retrofit client and
 * enqueues a GET or POST whose body text goes to an OnNetworkCall. Failures found before a request
 * is sent are posted through handler, so they reach the callback after getData returns, like real
 * answers. The cached form of getData keeps the last good answer in preferences.
 */
package com.config.config;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.config.network.NetworkMonitor;
import com.config.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Loads the host map (alias → base address) from the config endpoint, whose address is the
 * setting ConfigPreferences.getConfigHost, and calls the endpoints of those hosts.
 */
public class ConfigManager {

    public static final int GET = 0;
    public static final int POST = 1;
    private static final String CONFIG_ENDPOINT = "get-config";
    /**
     * volatile together with the double check in getInstance lets other threads see a fully built
     * manager without taking the lock after the first call.
     */
    private static volatile ConfigManager instance;
    private static final Gson gson = new Gson();

    public boolean isDebug;
    private final Context context;
    private final String securityCode;
    private String securityCodeEnc;
    private boolean isSecurityCodeEnc;
    private boolean isEnabledStatsLog;
    private String appLevelStats;
    private Map<String, String> hostAlias;
    private boolean isConfigLoaded;
    private final NetworkMonitor networkMonitor;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnNetworkCall {
        void onComplete(boolean status, String data);
    }

    interface ApiConfig {
        @GET
        Call<ResponseBody> get(@Url String endPoint, @QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST
        Call<ResponseBody> post(@Url String endPoint, @FieldMap Map<String, String> params);
    }

    private ConfigManager(Context context, String securityCode, String securityCodeEnc, boolean isDebug) {
        this.context = context.getApplicationContext();
        this.securityCode = securityCode;
        this.securityCodeEnc = securityCodeEnc;
        this.isDebug = isDebug;
        // The map saved by the last successful loadConfig, so hosts resolve before the network
        // answers; on a first run nothing is saved, the map is null and getData fails every alias
        // until loadConfig succeeds.
        hostAlias = gson.fromJson(ConfigPreferences.getSharedPreference(this.context).getString(ConfigPreferences.HOST_ALIAS, null),
                new TypeToken<Map<String, String>>() {
                }.getType());
        // The monitor is told through onConfigLoaded each time loadConfig stores a new map.
        networkMonitor = new NetworkMonitor(this.context, this);
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    public static ConfigManager getInstance(Context context, String securityCode) {
        return getInstance(context, securityCode, null, false);
    }

    public static ConfigManager getInstance(Context context, String securityCode, boolean isDebug) {
        return getInstance(context, securityCode, null, isDebug);
    }

    /**
     * One manager for the process: later calls get the first one (with their encrypted id, if
     * they give one).
     */
    public static ConfigManager getInstance(Context context, String securityCode, String securityCodeEnc, boolean isDebug) {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager(context, securityCode, securityCodeEnc, isDebug);
                }
            }
        } else if (securityCodeEnc != null) {
            // Of a later call's arguments only a non-null securityCodeEnc takes effect; its
            // context, securityCode and isDebug are dropped.
            instance.securityCodeEnc = securityCodeEnc;
        }
        return instance;
    }

    public static Gson getGson() {
        return gson;
    }

    /**
     * Whether requests carry the encrypted device id.
     */
    public ConfigManager setSecurityCodeEnc(boolean isSecurityCodeEnc) {
        // call reads the flag for each request, so the change applies to requests made after it.
        this.isSecurityCodeEnc = isSecurityCodeEnc;
        return this;
    }

    public ConfigManager setSecurityCodeEnc(String securityCodeEnc) {
        this.securityCodeEnc = securityCodeEnc;
        return this;
    }

    public ConfigManager setEnableStatistics(boolean isEnable) {
        ConfigPreferences.setEnableStatistics(context, isEnable);
        return this;
    }

    public boolean isEnableStatistics() {
        return ConfigPreferences.isEnableStatistics(context);
    }

    public boolean isEnableDebugMode() {
        return isDebug;
    }

    public boolean isEnabledStatsLog() {
        return isEnabledStatsLog;
    }

    public void setAppLevelStats(String appLevelStats) {
        this.appLevelStats = appLevelStats;
    }

    public NetworkMonitor getNetworkMonitor() {
        return networkMonitor;
    }

    public Map<String, String> getHostAlias() {
        return hostAlias;
    }

    public boolean isConfigLoaded() {
        return isConfigLoaded;
    }

    /**
     * Reads the host map, stores it and sends the "<package>_config_loaded" broadcast.
     */
    public void loadConfig() {
        Map<String, String> params = new HashMap<>();
        // The config endpoint is asked for this app's own map, keyed by its package name.
        params.put("id", context.getPackageName());
        // Goes to the configured base address directly, since getData could not resolve an alias
        // before a map exists.
        call(ConfigPreferences.getConfigHost(context), GET, CONFIG_ENDPOINT, params, (status, data) -> {
            Map<String, String> hosts = null;
            try {
                // A failed call or an unparseable body leaves hosts null; the exception is only
                // logged.
                hosts = status ? gson.fromJson(data, new TypeToken<Map<String, String>>() {
                }.getType()) : null;
            } catch (Exception e) {
                Logger.e("loadConfig", e.toString());
            }
            // A missing or empty map leaves hostAlias and isConfigLoaded as they were, so a bad
            // answer does not replace a working map.
            if (hosts != null && !hosts.isEmpty()) {
                hostAlias = hosts;
                isConfigLoaded = true;
                // The raw body is saved rather than the parsed map, and the constructor parses it
                // again on the next start.
                ConfigPreferences.getSharedPreference(context).edit().putString(ConfigPreferences.HOST_ALIAS, data).apply();
                // Listeners learn of the new map through this broadcast; for package a.b its
                // action is a.b_config_loaded.
                context.sendBroadcast(new Intent(context.getPackageName() + "_config_loaded"));
                networkMonitor.onConfigLoaded();
            }
        });
    }

    public void refreshConfig() {
        // If the reload fails isConfigLoaded stays false, while getData keeps using the old map.
        isConfigLoaded = false;
        loadConfig();
    }

    /**
     * @param reqType GET (0) or POST (1) on the host that hostAlias names
     */
    public void getData(int reqType, String hostAlias, String endPoint, Map<String, String> params, OnNetworkCall onNetworkCall) {
        // The parameter hostAlias is the alias key and this.hostAlias the whole map, null before
        // any map was saved or loaded.
        String host = this.hostAlias == null ? null : this.hostAlias.get(hostAlias);
        if (TextUtils.isEmpty(host)) {
            // Posted rather than called directly, so the callback runs after getData returns, as
            // it does for a real answer.
            handler.post(() -> onNetworkCall.onComplete(false, "Invalid host : " + hostAlias));
        } else {
            call(host, reqType, endPoint, params, onNetworkCall);
        }
    }

    /**
     * The MCQ library's form (endpoint before host alias). With isCacheEnabled the last good
     * answer is kept and given back when the call fails.
     */
    public void getData(int reqType, String endPoint, String hostAlias, Map<String, String> params, boolean isCacheEnabled, OnNetworkCall onNetworkCall) {
        if (!isCacheEnabled) {
            getData(reqType, hostAlias, endPoint, params, onNetworkCall);
            return;
        }
        // The key uses the map's toString: host h, endpoint e and params {id=5} give
        // cache_h/e?{id=5}, and null params give cache_h/e?null.
        String key = "cache_" + hostAlias + "/" + endPoint + "?" + params;
        getData(reqType, hostAlias, endPoint, params, (status, data) -> {
            // The earlier answer is read first; a success then overwrites it and is passed on
            // unchanged.
            String cached = ConfigPreferences.getSharedPreference(context).getString(key, null);
            if (status) {
                ConfigPreferences.getSharedPreference(context).edit().putString(key, data).apply();
            }
            // A failure with a saved answer is reported as success with the saved text; without
            // one the failure passes through, so a first call that fails still fails.
            if (!status && cached != null) {
                onNetworkCall.onComplete(true, cached);
            } else {
                onNetworkCall.onComplete(status, data);
            }
        });
    }

    private void call(String host, int reqType, String endPoint, Map<String, String> params, OnNetworkCall onNetworkCall) {
        Map<String, String> fields = new HashMap<>();
        // Null values are dropped because Retrofit rejects a null value in a QueryMap or FieldMap
        // with an exception.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    fields.put(entry.getKey(), entry.getValue());
                }
            }
        }
        try {
            // A client is fetched for each call, and it gets the encrypted code only while
            // isSecurityCodeEnc is true, null otherwise.
            ApiConfig api = RetrofitGenerator.getClient(host, securityCode, isSecurityCodeEnc ? securityCodeEnc : null)
                    .create(ApiConfig.class);
            (reqType == POST ? api.post(endPoint, fields) : api.get(endPoint, fields)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // A non-2xx answer still hands over its error body text with status false,
                        // and an answer without a body gives an empty string rather than null.
                        ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                        // string() reads the whole body and can throw IOException, which becomes a
                        // failure carrying the exception text.
                        onNetworkCall.onComplete(response.isSuccessful(), body == null ? "" : body.string());
                    } catch (IOException e) {
                        onNetworkCall.onComplete(false, e.toString());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Logger.e(endPoint, t.toString());
                    // Errors with no HTTP answer, such as a lost connection, arrive here and are
                    // reported as failure with the throwable's text.
                    onNetworkCall.onComplete(false, t.toString());
                }
            });
        } catch (IllegalArgumentException e) {
            // Building the client can throw IllegalArgumentException, for example for a malformed
            // base address; it is logged and reported through the handler like an invalid host.
            Logger.e(endPoint, e.toString());
            handler.post(() -> onNetworkCall.onComplete(false, e.toString()));
        }
    }
}
