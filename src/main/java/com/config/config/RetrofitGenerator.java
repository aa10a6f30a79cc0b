/*
 * Builds Retrofit clients and caches one for each distinct combination of base URL, security code
 * and encrypted device id. Each client derives from one shared OkHttp client through newBuilder,
 * so all of them share its pools. An interceptor adds the two header values to every request.
 * Responses are parsed with the Gson from ConfigManager.getGson, and callbacks are posted to the
 * main thread.
 */
package com.config.config;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients that send the security code and the encrypted device id as headers and hand
 * their callbacks back on the main thread.
 */
public class RetrofitGenerator {

    private static final OkHttpClient httpClient = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the built clients, keyed by the joined arguments. It is only touched inside the
     * synchronized getClient.
     */
    private static final Map<String, Retrofit> clients = new HashMap<>();

    public static synchronized Retrofit getClient(String baseUrl, String securityCode, String uuidEncrypted) {
        String key = baseUrl + "|" + securityCode + "|" + uuidEncrypted;
        Retrofit retrofit = clients.get(key);
        if (retrofit == null) {
            OkHttpClient client = httpClient.newBuilder().addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                // A null or empty value leaves that header out. header() replaces any value of the
                // same name already on the request.
                if (!TextUtils.isEmpty(securityCode)) {
                    request.header("security-code", securityCode);
                }
                if (!TextUtils.isEmpty(uuidEncrypted)) {
                    request.header("uuid", uuidEncrypted);
                }
                return chain.proceed(request.build());
            }).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .callbackExecutor(handler::post)
                    .addConverterFactory(GsonConverterFactory.create(ConfigManager.getGson()))
                    .build();
            clients.put(key, retrofit);
        }
        return retrofit;
    }
}
