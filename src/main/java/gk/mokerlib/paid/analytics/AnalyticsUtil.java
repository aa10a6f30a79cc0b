/*
 * Creates one shared AnalyticsUtil on the first get and returns it afterwards; the Context is not
 * used.
 */
package gk.mokerlib.paid.analytics;

import android.content.Context;

public class AnalyticsUtil {

    private static AnalyticsUtil instance;

    public static AnalyticsUtil get(Context context) {
        if (instance == null) {
            instance = new AnalyticsUtil();
        }
        return instance;
    }
}
