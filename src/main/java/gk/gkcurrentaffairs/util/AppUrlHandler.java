package gk.gkcurrentaffairs.util;

import android.content.Context;

/**
 * Prefix of the links that open an article of this app.
 */
public class AppUrlHandler {

    public static String getPrefixUrl(Context context) {
        return "https://www.exam-app.example/" + context.getPackageName();
    }
}
