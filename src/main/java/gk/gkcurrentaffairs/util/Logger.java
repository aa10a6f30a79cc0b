/*
 * Writes error-level logs under a fixed default tag unless one is given; a null message logs as
 * "null".
 */
package gk.gkcurrentaffairs.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "gkcurrentaffairs";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
