package com.landelio.util;

import android.text.TextUtils;
import android.util.Log;

import com.landelio.MCQSdk;

/**
 * Logs of the MCQ library; debug lines only in debug mode.
 */
public class Logger {

    private static final String TAG = "MCQSdk";

    public static void d(String tag, String msg) {
        if (MCQSdk.getInstance().isDebugMode()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static String getClassPath(Class<?> cls, String method) {
        return cls.getName() + "." + method + "()";
    }

    /**
     * The message for a missing argument, e.g. leak("testProperty") gives "Missing argument:
     * testProperty".
     */
    public static String leak(String... names) {
        return "Missing argument: " + TextUtils.join(", ", names);
    }
}
