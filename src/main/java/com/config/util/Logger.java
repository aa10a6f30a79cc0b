/*
 * Logs errors under one fixed tag with their parts joined by " : ", and statistics at debug level.
 */
package com.config.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "ConfigManager";

    public static void e(String... messages) {
        Log.e(TAG, String.join(" : ", messages));
    }

    public static void stats(String tag, String message) {
        Log.d("Statistics", tag + " : " + message);
    }
}
