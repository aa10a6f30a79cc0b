/*
 * Writes debug and error lines to the Android log, turning a null message into the text "null".
 */
package gk.mokerlib.paid.util;

import android.util.Log;

public class Logger {

    public static void d(String tag, String message) {
        Log.d(tag, message == null ? "null" : message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message == null ? "null" : message);
    }
}
