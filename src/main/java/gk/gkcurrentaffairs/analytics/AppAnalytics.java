package gk.gkcurrentaffairs.analytics;

import android.content.Context;

import gk.gkcurrentaffairs.util.Logger;

import java.util.Map;

/**
 * The app's usage events: menu taps, categories and content opened. No analytics service can be
 * had here, so the events go to the log.
 */
public class AppAnalytics {
    private static AppAnalytics instance;

    private AppAnalytics() {
    }

    public static AppAnalytics get(Context context) {
        if (instance == null) {
            instance = new AppAnalytics();
        }
        return instance;
    }

    public void setMenuEvent(String menu) {
        Logger.e("AppAnalytics", "menu: " + menu);
    }

    public void setCategoryEvent(String event, Map<String, String> data) {
        Logger.e("AppAnalytics", "category: " + event + " " + data);
    }

    public void setContentEvent(String title) {
        Logger.e("AppAnalytics", "content: " + title);
    }
}
