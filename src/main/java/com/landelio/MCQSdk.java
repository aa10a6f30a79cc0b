/*
 * Keeps the library's process-wide settings in a lazily created singleton. The host app calls the
 * chained setters once, and screens read the values back through getInstance. setDBProperties is
 * the only method that stores a context, so getContext and isDayMode depend on it having been
 * called. The open methods build an intent for an activity class that MCQClassUtil supplies, add
 * NEW_TASK when the context is not an activity, and start it. One overload also records a visit in
 * the statistics table. Stats listeners are notified in the order added, and there is no method to
 * remove them.
 */
package com.landelio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.config.config.ConfigManager;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQLoginCallback;
import com.landelio.util.MCQClassUtil;
import com.landelio.util.MCQConstant;
import com.landelio.util.database.MCQDbUtil;
import com.midanix.AdsSDK;

import java.util.ArrayList;

/**
 * Entry point of the MCQ library: the host app sets it up once (builder setters) and opens its
 * screens through it.
 */
public class MCQSdk {

    private static MCQSdk instance;
    private Context context;
    private AdsSDK adsSDK;
    private ConfigManager configManager;
    private MCQLoginCallback loginCallback;
    private LoginDetail loginDetail;
    private MCQTheme mcqTheme;
    /**
     * These are the defaults when setDBProperties is never called.
     */
    private String dbName = "gk.sqlite";
    private int dbVersion = MCQConstant.DATABASE_VERSION;
    /**
     * All three start false.
     */
    private boolean isBookmarkViewVisible, isDebugMode, isForChild;
    private boolean isViewsCountEnabled = true;
    private final ArrayList<MCQCallback.StatsListener> statsListeners = new ArrayList<>();

    private MCQSdk() {
    }

    public static MCQSdk getInstance() {
        if (instance == null) {
            instance = new MCQSdk();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public AdsSDK getAdsSDK() {
        return adsSDK;
    }

    public MCQSdk setAdsSDK(AdsSDK adsSDK) {
        this.adsSDK = adsSDK;
        return this;
    }

    public boolean isBookmarkViewVisible() {
        return isBookmarkViewVisible;
    }

    public MCQSdk setBookmarkViewVisible(boolean bookmarkViewVisible) {
        isBookmarkViewVisible = bookmarkViewVisible;
        return this;
    }

    public MCQTheme getMcqTheme() {
        return mcqTheme;
    }

    public MCQSdk setMcqTheme(MCQTheme mcqTheme) {
        this.mcqTheme = mcqTheme;
        return this;
    }

    /**
     * The library keeps its tables in the host app's database.
     */
    public MCQSdk setDBProperties(Context context, String dbName, int dbVersion) {
        // Stores the application context rather than the given one, so the singleton does not keep
        // an activity alive.
        this.context = context.getApplicationContext();
        this.dbName = dbName;
        this.dbVersion = dbVersion;
        return this;
    }

    public String getDbName() {
        return dbName;
    }

    public int getDbVersion() {
        return dbVersion;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public MCQSdk setConfigManager(ConfigManager configManager) {
        this.configManager = configManager;
        return this;
    }

    public MCQLoginCallback getLoginCallback() {
        return loginCallback;
    }

    public MCQSdk setLoginCallback(MCQLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        return this;
    }

    public LoginDetail getLoginDetails() {
        return loginDetail;
    }

    public MCQSdk setLoginDetail(LoginDetail loginDetail) {
        this.loginDetail = loginDetail;
        return this;
    }

    public MCQSdk addStatisticsCallbacks(MCQCallback.StatsListener listener) {
        statsListeners.add(listener);
        return this;
    }

    public void dispatchStatsUpdated() {
        // Iterates over the live list, so a listener must not add listeners from inside
        // onStatsUpdated.
        for (MCQCallback.StatsListener listener : statsListeners) {
            listener.onStatsUpdated();
        }
    }

    public boolean isDebugMode() {
        return isDebugMode;
    }

    /**
     * Returns void, unlike the chained setters, so it cannot sit in a setter chain.
     */
    public void setDebugMode(boolean debugMode) {
        isDebugMode = debugMode;
    }

    public boolean isForChild() {
        return isForChild;
    }

    public boolean isViewsCountEnabled() {
        return isViewsCountEnabled;
    }

    public boolean isDayMode() {
        // Reports day mode while no context is set. Otherwise it masks the night bits of uiMode,
        // so only UI_MODE_NIGHT_YES gives false and UI_MODE_NIGHT_UNDEFINED counts as day.
        return context == null || (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
    }

    public void openMockTest(Context context, MCQTestProperty testProperty) {
        Intent intent = new Intent(context, MCQClassUtil.getTestActivity());
        intent.putExtra(MCQConstant.TEST_PROPERTY, testProperty);
        // Starting an activity from a non-activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the test straight away (its questions are already stored under the category's query);
     * with statistics on, the visit is counted.
     */
    public void openMockTest(Context context, MCQMockHomeBean mockBean, MCQCategoryProperty categoryProperty, boolean enableMockStatistics) {
        // The test id and title come from the mock bean. A null categoryProperty is passed on
        // unchanged and only skips the statistics update below.
        openMockTest(context, new MCQTestProperty().setTestId(mockBean.getId()).setTestTitle(mockBean.getTitle())
                .setMockBean(mockBean).setCategoryProperty(categoryProperty));
        if (enableMockStatistics && categoryProperty != null) {
            // Runs after startActivity has been requested. The visit is recorded under the test
            // id, the category id and the bean's sub-category id.
            MCQDbUtil.getInstance(context).updateStatisticsDb(mockBean.getId(), categoryProperty.getCatId(), mockBean.getSubCatId(), MCQConstant.VISITED);
        }
    }

    /**
     * Questions are shown as HTML, images included, so enableImageQuestions needs no switch here.
     */
    public void openMockTest(Context context, MCQMockHomeBean mockBean, MCQCategoryProperty categoryProperty, boolean enableImageQuestions, boolean enableMockStatistics) {
        openMockTest(context, mockBean, categoryProperty, enableMockStatistics);
    }

    public void openBookmarkActivity(Context context) {
        Intent intent = new Intent(context, MCQClassUtil.getBookmarkActivity());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openLeaderBoard(Activity activity) {
        MCQClassUtil.openMockLeaderBoard(activity);
    }
}
