/*
 * Provides static helpers for the request security code, a local-time timestamp and the current
 * connection state.
 */
package com.config.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConfigUtil {

    /**
     * The code the app sends in its request headers: its package name.
     */
    public static String getSecurityCode(Context context) {
        return context.getPackageName();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", local time.
     */
    public static String getCurrentTimeStamp() {
        // Locale.US keeps the digits ASCII whatever the device locale. A new formatter on each
        // call avoids sharing a SimpleDateFormat across threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the service is unavailable or no network is active.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
