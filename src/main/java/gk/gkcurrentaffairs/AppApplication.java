/*
 * Acts as the process-wide hub of the app: it stores itself in a static singleton in onCreate,
 * then lazily builds and caches the config manager, login, ads, MCQ, paid-mock, video, YouTube
 * player, text-to-speech and Retrofit endpoint objects so callers share one instance of each.
 * attachBaseContext applies the stored day/night choice and the static colour palette first,
 * onCreate does light setup, and init, which can be called repeatedly but runs its body once, does
 * the heavier SDK wiring. Login state flows from the login SDK into LoginDetail and
 * PaidLoginDetail and reaches the MCQ and paid-mock SDKs through syncUserDetails, while login
 * continuations those SDKs hand over wait in fields until a login succeeds. A config-loaded
 * broadcast starts one syncData pass that downloads categories and local mock data, writes them to
 * the database off the main thread and sets preference flags so each download repeats only until
 * it succeeds.
 */
package gk.gkcurrentaffairs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.midanix.AdsSDK;
import com.appfeature.AppsFeature;
import com.appfeature.interfaces.RemoteCallback;
import com.appfeature.interfaces.VersionCallback;
import com.config.config.ConfigManager;
import com.config.config.RetrofitGenerator;
import com.config.network.BroadcastManager;
import com.config.statistics.network.StatsNetworkManager;
import com.config.util.ConfigCallback;
import com.config.util.ConfigUtil;
import com.config.util.CryptoUtil;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.application.ActivityTrackingApplication;
import com.helper.task.TaskRunner;
import com.login.LoginSdk;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.OnLoginCallback;
import com.landelio.LoginDetail;
import com.landelio.MCQSdk;
import com.landelio.MCQTestHandler;
import com.landelio.MCQTheme;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQLoginCallback;
import com.landelio.util.MCQUtil;
import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OSSubscriptionStateChanges;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;
import com.video.VideoContentSdk;
import com.video.util.OnMCQOpen;
import com.video.util.OnPDFOpen;
import com.alrelor.YTPlayer;

import gk.gkcurrentaffairs.activity.AndroidDownloadFileByProgressBarActivity;
import gk.gkcurrentaffairs.analytics.AppAnalytics;
import gk.gkcurrentaffairs.bean.CatBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.LocalMockData;
import gk.gkcurrentaffairs.bean.LocalMockList;
import gk.gkcurrentaffairs.bean.MockHomeBean;
import gk.gkcurrentaffairs.editorial.ETTextToSpeechUtil;
import gk.gkcurrentaffairs.network.ApiEndpointInterface;
import gk.gkcurrentaffairs.network.NetworkUtil;
import gk.gkcurrentaffairs.network.RetrofitServiceGenerator;
import gk.gkcurrentaffairs.onesignal.ResultNotificationOpenedHandler;
import gk.gkcurrentaffairs.onesignal.ResultNotificationReceivedHandler;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.stats.AppStatsManager;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.AppRemoteConfig;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.PDFFileUtil;
import gk.gkcurrentaffairs.util.SharedPrefUtil;
import gk.gkcurrentaffairs.util.SupportUtil;
import gk.gkcurrentaffairs.util.UtilMCQTest;
import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.listeners.MCQPaidLoginCallback;
import gk.mokerlib.paid.setting.LanguageCallback;
import gk.mokerlib.paid.util.PaidLoginDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Implements OnMCQOpen and OnPDFOpen so the video SDK can hand MCQ and PDF opens back to the app;
 * getVideoContentSdk registers this instance for both.
 */
public class AppApplication extends ActivityTrackingApplication implements OnMCQOpen, OnPDFOpen {
    /**
     * Assigned in onCreate and returned by getInstance, so it is null before then; several lazy
     * getters here pass it to the objects they build.
     */
    private static AppApplication appApplication;
    String TAG = "devname";
    /**
     * Only read and written through isModeCalledSecondTime and setNightModeCalledSecondTime;
     * nothing else in this class changes it.
     */
    private boolean isNightModeCalledSecondTime = false;
    private Typeface typeface;
    /**
     * Notification ids seen in this process; isNotificationValid adds to it and
     * removeItemNotificationIdList takes ids out, and it is not persisted across restarts.
     */
    private List<Integer> notificationIdList = new ArrayList<>();
    /**
     * Urls registered by updateDynamicUrl; each isDynamicUrlValid hit consumes one matching entry.
     */
    private List<String> dynamicUrlList = new ArrayList<>();
    private DbHelper dbHelper;
    private ConfigManager configManager;
    private YTPlayer ytPlayer;
    /**
     * Guards init so its body runs at most once per process.
     */
    private boolean isLoaded = false;
    /**
     * Preference key for the one-time result cache wipe; a missing value reads as true, so
     * clearResultCache clears once and then stores false.
     */
    private String RESULT_CACHE = "result_cache";
    /**
     * Set after configReceiver runs syncData; initOperations resets it so the next config-loaded
     * broadcast syncs again.
     */
    private boolean isSync = false;
    private Picasso picasso;
    /**
     * Captured once in init from the preference: true when the stored choice is not day mode, so
     * later toggles do not change it.
     */
    private boolean isFirstNightMode;
    private MockerPaidSdk mockerPaidSdk;
    private ETTextToSpeechUtil speechUtil;
    private VideoContentSdk videoContentSdk;
    /**
     * Keyed by a caller-supplied class name, so registering again under the same key replaces the
     * earlier callback; created on first registration.
     */
    private HashMap<String, OnLanguageChangedCallBack> onLanguageChangedCallBacks;
    /**
     * Process-wide ad switches; init turns the article and NCERT flags on, and sessionAd stays
     * false until a caller sets it.
     */
    private static boolean showNCERTAd = false;
    private static boolean sessionAd = false;
    private static boolean showArticleAd = false;
    private BroadcastManager broadcast;
    private LoginSdk loginSdk = null;
    private AdsSDK adsSDK = null;
    private AppsFeature appsFeature;
    private MCQSdk mcqSdk;
    private MCQTestHandler mcqTestHandler;
    private StatsNetworkManager statsNetworkManager;
    private AppAnalytics appAnalytics;
    /**
     * Listeners fired by dispatchArticleStatsUpdated and dispatchPDFStatsUpdated; init registers
     * one in each that forwards to the stats network manager.
     */
    private final ArrayList<MCQCallback.StatsListener> mStatsCallbacks = new ArrayList<>();
    private final ArrayList<MCQCallback.StatsListener> mPDFCallbacks = new ArrayList<>();
    /**
     * Pending login continuations from the paid-mock and MCQ SDKs, stored when each SDK asks for
     * the login window and cleared once loginSuccessfulUpdate has called them.
     */
    private MCQPaidLoginCallback.LoginSuccessful mPaidLoginCallback;
    private MCQLoginCallback.LoginSuccessful mcqLoginCallback;
    /**
     * Static palette filled by initColors from the day/night preference, already set by
     * attachBaseContext before any activity reads it.
     */
    public static int bgColor, textColor, cardColor, titleColor, bgsscTeaching;

    /**
     * Registered in registerReceiver for the package-specific config-loaded action; syncData runs
     * only on the first broadcast after isSync was cleared, so repeated config loads do not
     * download again.
     */
    BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isSync) {
                syncData();
                isSync = true;
            }
        }
    };
    private AppRemoteConfig appRemoteConfig;
    /**
     * Each endpoint is built on first request by its own getter and then reused;
     * apiEndpointInterface holds the word-translate client and stays null until the config host
     * aliases supply its url.
     */
    private ApiEndpointInterface baseServercalls, apiEndpointInterface, translatorEndpointInterface, apiDictEndpointInterface, dictionaryEndPoint;
    private ApiEndpointInterface retrofitMarketPlace;

    /**
     * Reflects the preference read during init, not the current one.
     */
    public boolean isFirstNightMode() {
        return isFirstNightMode;
    }

    public boolean isModeCalledSecondTime() {
        return isNightModeCalledSecondTime;
    }

    public void setNightModeCalledSecondTime(boolean nightModeCalledSecondTime) {
        isNightModeCalledSecondTime = nightModeCalledSecondTime;
    }

    /**
     * Goes through getMCQSdk so the SDK is configured on first use.
     */
    public void openMCQBookmark(Context context) {
        getMCQSdk().openBookmarkActivity(context);
    }

    /**
     * Calls every registered listener once; keys mapped to null are skipped, and nothing happens
     * before the first registration creates the map.
     */
    public void refreshOnLanguageChangedCallBacks() {
        if (onLanguageChangedCallBacks != null && onLanguageChangedCallBacks.size() > 0) {
            Set<String> keySet = onLanguageChangedCallBacks.keySet();
            for (String cClass : keySet) {
                if (onLanguageChangedCallBacks.get(cClass) != null) {
                    onLanguageChangedCallBacks.get(cClass).onLanguageChanged();
                }
            }
        }
    }

    /**
     * Creates the map on first use; a null callback is stored as a null entry, which
     * refreshOnLanguageChangedCallBacks then skips.
     */
    public void setOnLanguageChangedCallBacks(OnLanguageChangedCallBack onLanguageChangedCallBack, String cClass) {
        if (onLanguageChangedCallBacks == null) {
            onLanguageChangedCallBacks = new HashMap<>();
        }
        onLanguageChangedCallBacks.put(cClass, onLanguageChangedCallBack);
    }

    /**
     * Picasso.get returns the library's shared instance; this field only caches that reference,
     * and init and setPicasso assign it again.
     */
    public Picasso getPicasso() {
        if (picasso == null) {
            picasso = Picasso.get();
        }
        return picasso;
    }

    public static boolean isShowNCERTAd() {
        return showNCERTAd;
    }

    public static void setShowNCERTAd(boolean showNCERTAd) {
        AppApplication.showNCERTAd = showNCERTAd;
    }

    public static boolean isSessionAd() {
        return sessionAd;
    }

    public static void setSessionAd(boolean sessionAd) {
        AppApplication.sessionAd = sessionAd;
    }

    public static boolean isShowArticleAd() {
        return showArticleAd;
    }

    public static void setShowArticleAd(boolean showArticleAd) {
        AppApplication.showArticleAd = showArticleAd;
    }

    /**
     * Built on demand from the static instance; init later replaces it with a fresh handler, so
     * callers holding an older one keep that object.
     */
    public MCQTestHandler getMcqTestHandler() {
        if (mcqTestHandler == null) {
            mcqTestHandler = new MCQTestHandler(appApplication);
        }
        return mcqTestHandler;
    }

    /**
     * Both overloads return the platform default SharedPreferences; this one uses the application
     * context.
     */
    public SharedPreferences getDefaultSharedPref() {
        return getDefaultSharedPref(getApplicationContext());
    }

    public SharedPreferences getDefaultSharedPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns true the first time an id is seen and records it, false on any repeat; e.g. "42"
     * then "42" gives true then false. A non-numeric id makes parseInt throw NumberFormatException
     * to the caller.
     */
    public boolean isNotificationValid(String notification_id) {
        int id = Integer.parseInt(notification_id);
        boolean isValid = notificationIdList.contains(id);
        if (!isValid) {
            notificationIdList.add(id);
        }
        return !isValid;
    }

    /**
     * remove(indexOf(id)) removes by position, because remove(int) on a List<Integer> treats the
     * argument as an index; any exception is printed and swallowed.
     */
    public void removeItemNotificationIdList(int id) {
        try {
            if (notificationIdList != null) {
                if (notificationIdList.contains(id)) {
                    notificationIdList.remove(notificationIdList.indexOf(id));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Duplicates are kept, so each added copy allows one more matching check in isDynamicUrlValid.
     */
    public void updateDynamicUrl(String imageName) {
        dynamicUrlList.add(imageName);
    }

    /**
     * Opposite sense to isNotificationValid: a registered url returns false and loses one entry,
     * an unknown url returns true; e.g. after updateDynamicUrl("a"), checking "a" gives false and
     * checking it again gives true.
     */
    public boolean isDynamicUrlValid(String url) {
        boolean isValid = dynamicUrlList.contains(url);
        if (isValid) {
            dynamicUrlList.remove(url);
        }
        return !isValid;
    }

    public static AppApplication getInstance() {
        return appApplication;
    }

    /**
     * onCreate already assigns dbHelper, so this lazy branch only runs if the getter is reached
     * before onCreate.
     */
    public DbHelper getDBObject() {
        if (dbHelper == null) {
            dbHelper = DbHelper.getInstance(this);
        }
        return dbHelper;
    }

    /**
     * Also assigned in onCreate; the lazy branch passes the static instance, which must already be
     * set.
     */
    public AppAnalytics getAppAnalytics() {
        if (appAnalytics == null) {
            appAnalytics = AppAnalytics.get(appApplication);
        }
        return appAnalytics;
    }


    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Created once with the config manager and the google_api_key string resource, then registered
     * with this instance for PDF and MCQ opens. On every call the user id is sent again when the
     * login SDK exists, so a login made after creation still reaches the video SDK; the loginSdk
     * field is read directly, so this never creates the login SDK.
     */
    public VideoContentSdk getVideoContentSdk() {
        if (videoContentSdk == null) {
            videoContentSdk = VideoContentSdk.getInstance(this,
                    AppApplication.getInstance().getConfigManager(),
                    getString(R.string.google_api_key));
            videoContentSdk.setOnPDFOpen(AppApplication.getInstance());
            videoContentSdk.setOnMCQOpen(AppApplication.getInstance());
            if (loginSdk != null) {
                videoContentSdk.setUserId(loginSdk.getUserId());
            }
        } else {
            if (loginSdk != null) {
                videoContentSdk.setUserId(loginSdk.getUserId());
            }
        }
        return videoContentSdk;
    }

    @Override
    public void onCreate() {
        // Runs after attachBaseContext; the static instance is set before the database, analytics
        // and OneSignal helpers are created so anything they call back into finds it.
        // Typeface.createFromAsset throws if the font asset cannot be read, which would stop
        // startup here.
        super.onCreate();
        Logger.e("appApplication", "onCreate");
        appApplication = this;
        dbHelper = DbHelper.getInstance(this);
        appAnalytics = AppAnalytics.get(this);
        typeface = Typeface.createFromAsset(getAssets(), "rr.ttf");
        initOneSignal();
    }

    /**
     * Body runs once thanks to isLoaded. Order matters: initConfig creates configManager before
     * initLoginSDK passes that field to the login SDK, and the paid-mock and MCQ SDKs are built
     * after login so their user sync can query it.
     */
    public void init() {
        if (!isLoaded) {
            handleVersion();
            initVersion();
            AppApplication.setShowArticleAd(true);
            AppApplication.setShowNCERTAd(true);
            handleVersion();
            picasso = Picasso.get();
            initConfig();
            handlePaidMcqEnglish();
            initLoginSDK();
            // Building the paid-mock SDK calls syncUserDetails, which already builds the MCQ SDK
            // when both stored user ids are set; the next line then gets the cached instance.
            mockerPaidSdk = getMockerSDKPaid();
            mcqSdk = getMCQSdk();
            // Replaces any handler getMcqTestHandler created earlier.
            mcqTestHandler = new MCQTestHandler(appApplication);
            // Relies on dbHelper, which onCreate has already set.
            clearResultCache();
            isFirstNightMode = !AppPreferences.isDayMode(this);
            isLoaded = true;
            // Article and PDF stats events, like the MCQ SDK's, all lead to onEventStatsUpdate,
            // which does nothing until statsNetworkManager is assigned a few lines below.
            addArticleStatisticsCallbacks(new MCQCallback.StatsListener() {
                @Override
                public void onStatsUpdated() {
                    onEventStatsUpdate();
                }
            });
            addPDFStatisticsCallbacks(new MCQCallback.StatsListener() {
                @Override
                public void onStatsUpdated() {
                    onEventStatsUpdate();
                }
            });
            // The network manager pulls pending stats through AppStatsManager: it asks whether
            // data is available, reads the final payload and then asks for it to be cleared.
            statsNetworkManager = StatsNetworkManager.getInstance(appApplication,
                    new ConfigCallback.StatsDataListener() {
                        @Override
                        public boolean isDataAvailable() {
                            return AppStatsManager.getInstance(appApplication).isDataAvailable();
                        }

                        @Override
                        public String getFinalStatsData() {
                            return AppStatsManager.getInstance(appApplication).getFinalStatsData();
                        }

                        @Override
                        public void clear() {
                            AppStatsManager.getInstance(appApplication).clear();
                        }
                    });
            PDFFileUtil.initStorageMigrationOnApiLevel29(appApplication);
        }
    }

    private void onEventStatsUpdate() {
        if (statsNetworkManager != null) {
            statsNetworkManager.onEventUpdate();
        }
    }

    /**
     * Tries a config load right away and again once the remote crypto config arrives, since
     * loadConfigFromServer does nothing while the encrypted id is still empty; the callback also
     * hands the encrypted id to the paid-mock SDK and to configManager.
     */
    private void initConfig() {
        getConfigManager();
        loadConfigFromServer();
        CryptoUtil.initRemoteConfig(this, new CryptoUtil.onRemoteConfigLoad() {
            @Override
            public void onRemoteConfigLoad() {
                getMockerSDKPaid().setHeaderAuthEnc(appApplication, CryptoUtil.getUuidEncrypt(appApplication));
                if (configManager != null) {
                    configManager.setSecurityCodeEnc(CryptoUtil.getUuidEncrypt(appApplication));
                    if (!configManager.isConfigLoaded()) {
                        loadConfigFromServer();
                    }
                }
            }
        });
    }

    /**
     * Skipped while the encrypted id is empty or once config is loaded, so calls from init, the
     * crypto callback and initOperations cause at most one load per unloaded state.
     */
    private void loadConfigFromServer() {
        if (!TextUtils.isEmpty(CryptoUtil.getUuidEncrypt(this))) {
            if (!getConfigManager().isConfigLoaded()) {
                getConfigManager().loadConfig();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The night mode and static colours are set from the preference before the base context is
        // attached, so the first activity already uses them; MultiDex.install runs after super
        // because it needs the attached context.
        initTheme(base);
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Sets the app-wide default night mode that AppCompat applies to activities, then refreshes
     * the static palette; e.g. isDayMode false gives MODE_NIGHT_YES and the night colours.
     */
    public void initTheme(Context baseContext) {
        if (!AppPreferences.isDayMode(baseContext)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        initColors(baseContext);
    }

    /**
     * Reads the same preference again; in day mode titleColor comes from the primary colour
     * resource, at night it is a fixed value, and bgsscTeaching gets the same value in both
     * branches.
     */
    public void initColors(Context baseContext) {
        if (AppPreferences.isDayMode(baseContext)) {
            bgColor = Color.parseColor("#e6e8e8");
            cardColor = Color.parseColor("#FFFFFF");
            textColor = Color.parseColor("#292929");
            bgsscTeaching = Color.parseColor("#F4F6F9");
            titleColor = ContextCompat.getColor(baseContext, R.color.colorPrimary);
        } else {
            bgColor = Color.parseColor("#111113");
            cardColor = Color.parseColor("#212123");
            textColor = Color.parseColor("#FFFFFF");
            titleColor = Color.parseColor("#FFFFFF");
            bgsscTeaching = Color.parseColor("#F4F6F9");
        }
    }

    /**
     * Hook for the first activity; it only sets up the app-feature helper with that activity.
     */
    public void startOperationOnPrimaryActivity(AppCompatActivity activity) {
        initAppFeature(activity);
    }

    /**
     * Created once with the activity; its completion callback passes the success flag to
     * updateRemoteConfigData.
     */
    private void initAppRemoteConfig(Activity activity) {
        if (appRemoteConfig == null) {
            appRemoteConfig = new AppRemoteConfig(activity, success -> updateRemoteConfigData(success));
        }
    }

    /**
     * Only a successful fetch with a value map and a non-empty youtube_key overwrites the stored
     * key, so a failed or blank fetch keeps the previous value.
     */
    private void updateRemoteConfigData(boolean success) {
        if (success) {
            if (appRemoteConfig != null && appRemoteConfig.getConfigValueMap() != null) {
                String youtubeKey = appRemoteConfig.getString("youtube_key");
                if (!TextUtils.isEmpty(youtubeKey)) {
                    SharedPrefUtil.setString("youtube_key", youtubeKey);
                }

            }
        }
    }


    /**
     * Applies the preference to this activity's delegate only, overriding the default that
     * initTheme set for the whole app.
     */
    public void setTheme(AppCompatActivity activity) {
        if (!AppPreferences.isDayMode(activity)) {
            activity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            activity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * Configured once with the shared ads SDK, the app database name and version and the config
     * manager. Its login callback stores the SDK's continuation in mcqLoginCallback before opening
     * the login page, so loginSuccessfulUpdate can resume it, and its status query re-syncs user
     * details.
     */
    public MCQSdk getMCQSdk() {
        if (mcqSdk == null) {
            mcqSdk = MCQSdk.getInstance()
                    .setAdsSDK(AdsSDK.getInstance())
                    .setBookmarkViewVisible(true)
                    .setMcqTheme(new MCQTheme().setDesign(10002))
                    .setDBProperties(this, DbHelper.DB_NAME, DbHelper.DATABASE_VERSION)
                    .setConfigManager(ConfigManager.getInstance())
                    .setLoginCallback(new MCQLoginCallback() {
                        @Override
                        public void openLoginWindow(Context context, LoginSuccessful loginSuccessful) {
                            mcqLoginCallback = loginSuccessful;
                            handleUserLogin(context, false);
                        }

                        @Override
                        public boolean onLoginStatus() {
                            return updateUserDetails();
                        }
                    })
                    .addStatisticsCallbacks(new MCQCallback.StatsListener() {
                        @Override
                        public void onStatsUpdated() {
                            onEventStatsUpdate();
                        }
                    });
            mcqSdk.setDebugMode(false);
            // updateUserDetails calls getMCQSdk again, which now returns the cached instance
            // because mcqSdk was assigned above, so there is no recursion.
            updateUserDetails();
        }
        return mcqSdk;
    }

    /**
     * Pushes the login SDK's user into the MCQ SDK when registration is complete, then returns
     * whether both LoginDetail and PaidLoginDetail hold a user id; e.g. a finished registration
     * whose id has not reached PaidLoginDetail still returns false.
     */
    private boolean updateUserDetails() {
        if (getLoginSdk() != null && getLoginSdk().isRegComplete()) {
            updateUserDetail(appApplication, true,
                    getLoginSdk().getUserId(),
                    getLoginSdk().getUserName(),
                    getUserImageUrl(getLoginSdk().getUserImage()),
                    getLoginSdk().getEmailId());
        }
        return syncUserDetails();
    }

    // Relative image paths are prefixed with the user image base url
    private String getUserImageUrl(String image) {
        // Null and urls already starting with http or file: come back unchanged; e.g. "a.png"
        // becomes the user image base url followed by "a.png".
        if (image != null && (!image.startsWith("http") && !image.startsWith("file:"))) {
            image = SupportUtil.getUserImageUrl() + image;
        }
        return image;
    }

    /**
     * Fills LoginDetail through its chained setters and hands it to the MCQ SDK; PaidLoginDetail
     * is not touched here.
     */
    public void updateUserDetail(Context context, boolean isLoginComplete, String userId, String userName, String userImage, String emailId) {
        LoginDetail loginDetail = LoginDetail.getInstance(context)
                .setLoginComplete(isLoginComplete)
                .setUserId(userId)
                .setUserName(userName)
                .setUserImage(userImage)
                .setEmailId(emailId);
        getMCQSdk().setLoginDetail(loginDetail);
    }

    /**
     * Does nothing when no login SDK can be obtained or no context is given, which leaves any
     * stored login continuation waiting.
     */
    private void handleUserLogin(Context context, boolean loginFromProfile) {
        if (AppApplication.getInstance().getLoginSdk() != null && context != null) {
            getLoginSdk().openLoginPage(context, loginFromProfile);
        }
    }

    /**
     * One-time wipe of stored results: only the first call after install, or after the preference
     * is cleared, queues dbHelper.clearResult. The flag is written false right away with apply,
     * not after the database call finishes.
     */
    public void clearResultCache() {
        if (getDefaultSharedPref(appApplication).getBoolean(RESULT_CACHE, true)) {
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    dbHelper.clearResult();
                    return null;
                }
            });
            SharedPreferences.Editor editor = getDefaultSharedPref(appApplication).edit();
            editor.putBoolean(RESULT_CACHE, false);
            editor.apply();
        }
    }

    /**
     * Built once from the google_api_key resource; when that string is empty no player is made, a
     * restart toast is shown, null is returned, and the next call tries again.
     */
    public YTPlayer getYTPlayer(Context context) {
        if (ytPlayer == null) {
            String apiKey = getString(R.string.google_api_key);
            if (!TextUtils.isEmpty(apiKey)) {
                ytPlayer = YTPlayer.getInstance(context, apiKey)
                        .setConfigManager(configManager)
                        .setPlayerType(YTPlayer.VideoType.OPEN_INTERNAL_PLAYER)
                        .setTypeface(typeface);
            } else {
                SupportUtil.showToastRestart(AppApplication.this);
            }
        }
        return ytPlayer;
    }

    /**
     * A null player from getYTPlayer throws a NullPointerException here that the catch prints, so
     * the call then has no effect.
     */
    public void openPlaylist(Context context, String title, String playList, String thumbnailUrl) {
        try {
            getYTPlayer(context).openPlaylistMultipleIds(playList, title, thumbnailUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers two receivers: the BroadcastManager one rebuilds the paid-mock SDK, and
     * configReceiver starts the data sync once config has loaded; unregisterReceiver undoes both.
     */
    public void registerReceiver() {
        broadcast = new BroadcastManager(appApplication, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reInitializePaidMocker();
            }
        });
        broadcast.register("ACTION_NAME_UNIQUE");
        registerReceiver(configReceiver, new IntentFilter(getPackageName() + "_config_loaded"));
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException, which
     * the catch prints.
     */
    public void unregisterReceiver() {
        Logger.e("AppApplication", "onTerminate");
        try {
            if (broadcast != null) {
                broadcast.unregister();
            }
            if (configReceiver != null) {
                unregisterReceiver(configReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds AppData's in-memory data from scratch.
     */
    public void refreshOnLanguageChange() {
        AppData.getInstance().initData();
    }

    public void setPicasso() {
        this.picasso = Picasso.get();
    }

    /**
     * English builds only: on the first run this turns paid-mock English on and marks the setting
     * as done, so later launches leave the user's choice alone.
     */
    private void handlePaidMcqEnglish() {
        if (SupportUtil.isEnglish(this)) {
            if (!SharedPrefUtil.getBoolean(this, "IS_PAID_MCQ_SETTINGS")) {
                SharedPrefUtil.setBoolean(this, "paid_lang_eng", true);
                SharedPrefUtil.setBoolean(this, "IS_PAID_MCQ_SETTINGS", true);
            }
        }
    }

    /**
     * Creates the login SDK on demand; initLoginSDK reads the configManager field directly, which
     * init fills through initConfig beforehand.
     */
    public LoginSdk getLoginSdk() {
        if (loginSdk == null) {
            initLoginSDK();
        }
        return loginSdk;
    }

    /**
     * Its single login callback refreshes every library's copy of the user and then resumes
     * pending SDK logins, while failures are ignored; the user image base url is set right after
     * creation.
     */
    private void initLoginSDK() {
        if (loginSdk == null) {
            loginSdk = LoginSdk.getInstance(this, configManager)
                    .setEnableFeatures(true, true)
                    .setLoginCallbackSingleton(new OnLoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            updateUserDetailOnSdk();
                            loginSuccessfulUpdate(true);
                        }

                        @Override
                        public void onLoginFailure(Exception e) {

                        }
                    });
            loginSdk.setUserImageUrl(SupportUtil.getUserImageUrl());
            SupportUtil.handlePreVersionLogin();
        }
    }

    /**
     * Acts only when registration is complete. The paid continuation runs only on success and is
     * then dropped, the MCQ one gets the success flag either way, and both are cleared so each
     * runs at most once.
     */
    public void loginSuccessfulUpdate(boolean isSuccess) {
        if (getLoginSdk().isRegComplete()) {
            if (mPaidLoginCallback != null && isSuccess) {
                mPaidLoginCallback.onLoginSuccessful();
                mPaidLoginCallback = null;
            }
            if (mcqLoginCallback != null) {
                mcqLoginCallback.onLoginSuccessful(isSuccess);
                mcqLoginCallback = null;
            }
        }
    }

    /**
     * Reads the current user from the login SDK, resolves the image to a full url and passes
     * everything to refreshLoginDataForLibs.
     */
    private void updateUserDetailOnSdk() {
        refreshLoginDataForLibs(AppApplication.getInstance(), true, getLoginSdk().getUserId(),
                getLoginSdk().getUserName(), getUserImageUrl(getLoginSdk().getUserImage()), getLoginSdk().getEmailId());
    }

    /**
     * The login SDK's photoUrl is taken from its current image, not from the userImage argument.
     */
    public void refreshLoginDataForLibs(Context context, boolean isLoginComplete, String userId, String userName, String userImage, String emailId) {
        LoginSharedPrefUtil.setString("photoUrl", getUserImageUrl(getLoginSdk().getUserImage()));
        // The app's screens (AdFreePointsActivity) read the user from the default preferences.
        SharedPrefUtil.setString("userName", userName);
        SharedPrefUtil.setString("photoUrl", userImage);
        LoginDetail.getInstance(context)
                .setLoginComplete(isLoginComplete)
                .setUserId(userId)
                .setUserName(userName)
                .setUserImage(userImage)
                .setEmailId(emailId);
        // PaidLoginDetail gets no email, unlike LoginDetail above.
        PaidLoginDetail.getInstance(context)
                .setLoginComplete(isLoginComplete)
                .setUserId(userId)
                .setUserName(userName)
                .setUserImage(userImage);
        // Sends both detail objects on to the MCQ and paid-mock SDKs only when both now carry a
        // user id.
        syncUserDetails();
    }

    /**
     * Runs once; the new instance is kept in adsSDK, and the page count of 5 is set through
     * AdsSDK.getInstance().
     */
    public void initAds() {
        if (adsSDK == null) {
            adsSDK = new AdsSDK(this, false, getPackageName());
            AdsSDK.getInstance().setPageCount(5);
        }
    }

    public AdsSDK getAdsSDK() {
        initAds();
        return adsSDK;
    }

    /**
     * Created once with the security code and the encrypted id available at that moment; when the
     * id is still empty, initConfig's crypto callback later supplies it through
     * setSecurityCodeEnc.
     */
    public ConfigManager getConfigManager() {
        if (configManager == null) {
            configManager = ConfigManager.getInstance(this, ConfigUtil.getSecurityCode(this), CryptoUtil.getUuidEncrypt(this), false)
                    .setSecurityCodeEnc(true)
                    .setEnableStatistics(SupportUtil.isEnableStatsInCurrentFlavour(this));
        }
        return configManager;
    }

    /**
     * Called back by the paid-mock SDK; clearing isSync lets the next config-loaded broadcast run
     * syncData again, then it retries the config load and makes sure ads exist.
     */
    public void initOperations() {
        isSync = false;
        loadConfigFromServer();
        initAds();
    }

    public void syncData() {
        // Only English and Hindi builds sync; any other language skips both downloads.
        if (SupportUtil.isEnglish(this) || SupportUtil.isHindi(this)) {
            getCatData();
            syncLocalData();
        }
    }

    /**
     * Only the first activity passed in is used, and only it is added for version and remote
     * callbacks; later calls leave the existing helper unchanged.
     */
    public void initAppFeature(Activity activity) {
        if (appsFeature == null) {
            appsFeature = AppsFeature.getInstance(activity, BuildConfig.VERSION_CODE);
            if (activity instanceof VersionCallback) {
                appsFeature.addVersionCallback((VersionCallback) activity);
            }
            if (activity instanceof RemoteCallback) {
                appsFeature.addRemoteCallback(activity.hashCode(), (RemoteCallback) activity);
            }
            appsFeature.init();
        }
    }

    public AppsFeature getAppsFeature(Activity activity) {
        if (appsFeature == null) {
            initAppFeature(activity);
        }
        return appsFeature;
    }

    /**
     * Removes the stored api_url preference once, guarded by the hostname-flush flag; a second
     * call does nothing.
     */
    private void handleVersion() {
        if (!AppPreferences.isHostnameFlush(this)) {
            AppPreferences.getSharedPreferenceObj(this).edit().remove("api_url").apply();
            AppPreferences.setHostnameFlush(this, true);
        }
    }

    private void initVersion() {
        FirebaseApp.initializeApp(this);
    }

    /**
     * Forces a config load through ConfigManager.getInstance with the current security code,
     * whether or not config is already loaded.
     */
    public void invalidateApiUrl(SupportUtil.OnCustomResponse onCustomResponse, boolean isUrlInValid) {
        ConfigManager.getInstance(AppApplication.this, ConfigUtil.getSecurityCode(AppApplication.this)).loadConfig();
    }

    /**
     * Fetches home categories once: skipped when the loaded flag is set or configManager is still
     * null. The response is parsed on a TaskRunner thread and written through
     * dbHelper.callDBFunction, and the flag is set only after the insert, so a failed request,
     * empty body, bad JSON or empty list leaves it unset for the next sync.
     */
    public void getCatData() {
        if (!AppPreferences.isCategoryLoaded(this) && configManager != null) {
            Map<String, String> request = new HashMap<>(2);
            request.put("id", getPackageName());
            request.put("parent_id", "0");
            configManager.getData(0, "gk_main_host", "get-home-data", request, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean success, String response) {
                    TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            if (success) {
                                if (!SupportUtil.isEmptyOrNull(response)) {
                                    try {
                                        List<CatBean> catBeen = ConfigManager.getGson()
                                                .fromJson(response, new TypeToken<List<CatBean>>() {
                                                }.getType());
                                        if (catBeen != null && catBeen.size() > 0) {
                                            dbHelper.callDBFunction(new Callable<Void>() {
                                                @Override
                                                public Void call() throws Exception {
                                                    dbHelper.insertCat(catBeen);
                                                    // The fixed English mock categories from resources
                                                    // are added next, then AppData reloads its category
                                                    // data before the flag is stored.
                                                    insertCatEngMock();
                                                    AppData.getInstance().refreshCatData();
                                                    AppPreferences.setCategoryLoaded(AppApplication.getInstance(), true);
                                                    return null;
                                                }
                                            });
                                        }
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            return null;
                        }
                    });
                }
            });
        }
    }

    /**
     * Sets up OneSignal with the app's received and opened handlers and shows in-focus messages as
     * notifications; the observer stores the player id only on a change from unsubscribed to
     * subscribed.
     */
    private void initOneSignal() {
        OneSignal.startInit(this)
                .setNotificationReceivedHandler(new ResultNotificationReceivedHandler())
                .setNotificationOpenedHandler(new ResultNotificationOpenedHandler())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .autoPromptLocation(true)
                .init();
        OneSignal.addSubscriptionObserver(new OSSubscriptionObserver() {
            public void onOSSubscriptionChanged(OSSubscriptionStateChanges state) {
                if (!state.getFrom().getSubscribed()) {
                    if (state.getTo().getSubscribed()) {
                        String playerId = state.getTo().getUserId();
                        SharedPrefUtil.setString("PLAYER_ID", playerId);
                        syncToServer(playerId);
                    }
                }
            }
        });
    }

    private void syncToServer(String playerId) {

    }

    /**
     * Pairs the names and ids resource arrays by index with the value 6, e.g. names[0] with
     * ids[0]; a names array shorter than ids throws ArrayIndexOutOfBoundsException.
     */
    private void insertCatEngMock() {
        final String[] names = getResources().getStringArray(R.array.eng_mock_cat);
        final int[] ids = getResources().getIntArray(R.array.eng_mock_cat_ids);
        final List<CatBean> catBeen = new ArrayList<>(ids.length);
        for (int i = 0; i < ids.length; i++) {
            catBeen.add(new CatBean(names[i], ids[i], 6));
        }
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.insertCat(catBeen);
                return null;
            }
        });
    }

    /**
     * Hindi uses a fixed config endpoint and anything else the stored base url plus
     * get-config?id=, so in both cases the url ends ready for an id to be appended.
     */
    private String getUrl(boolean isHindi) {
        String url;
        if (isHindi) {
            url = "http://sample-config.example/get-app-config/gk-hindi/?id=";
        } else {
            url = AppPreferences.getBaseUrl(this) + "get-config?id=";
        }
        return url;
    }

    /**
     * Two independent one-time downloads, mock data and mock lists, each guarded by its own
     * preference flag and handled the same way as in getCatData; one can succeed while the other
     * is retried on a later sync.
     */
    private void syncLocalData() {
        if (!AppPreferences.isLOCAL_DATA(this)) {
            Map<String, String> request = new HashMap<>(1);
            request.put("id", getPackageName());
            AppApplication.getInstance().getConfigManager().getData(0, "gk_main_host", "gk-mock-data", request, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean success, String response) {
                    TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            if (success) {
                                if (!SupportUtil.isEmptyOrNull(response)) {
                                    try {
                                        List<LocalMockData> localMockData = ConfigManager.getGson()
                                                .fromJson(response, new TypeToken<List<LocalMockData>>() {
                                                }.getType());
                                        if (localMockData != null && localMockData.size() > 0) {
                                            dbHelper.callDBFunction(new Callable<Void>() {
                                                @Override
                                                public Void call() throws Exception {
                                                    dbHelper.insertMockTestLocal(localMockData);
                                                    // The flag is set inside the database task, after
                                                    // the insert has run.
                                                    AppPreferences.setLOCAL_DATA(getApplicationContext(), true);
                                                    return null;
                                                }
                                            });
                                        }
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            return null;
                        }
                    });
                }
            });
        }

        if (!AppPreferences.isLOCAL_DATAList(this)) {
            Map<String, String> request = new HashMap<>(1);
            request.put("id", getPackageName());
            AppApplication.getInstance().getConfigManager().getData(0, "gk_main_host", "gk-mock-list", request, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean success, String response) {
                    TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            if (success) {
                                if (!SupportUtil.isEmptyOrNull(response)) {
                                    try {
                                        List<LocalMockList> localMockLists = ConfigManager.getGson()
                                                .fromJson(response, new TypeToken<List<LocalMockList>>() {
                                                }.getType());
                                        if (localMockLists != null && localMockLists.size() > 0) {
                                            dbHelper.callDBFunction(new Callable<Void>() {
                                                @Override
                                                public Void call() throws Exception {
                                                    dbHelper.insertMockTestListLocal(localMockLists);
                                                    // Same rule for the list download: the flag is
                                                    // stored only after the insert inside the database
                                                    // task.
                                                    AppPreferences.setLOCAL_DATAList(getApplicationContext(), true);
                                                    return null;
                                                }
                                            });
                                        }
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            return null;
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onMcqOpen(int catId, int sub_catId, int isAdvanced, Activity activity) {
        // UtilMCQTest takes the sub-category id last, so the arguments are reordered here.
        UtilMCQTest.onMcqOpen(catId, isAdvanced, activity, sub_catId);
    }

    @Override
    public void onPdfOpen(String fileName, String title) {
        Intent intent = new Intent(this, AndroidDownloadFileByProgressBarActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context rather than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("imagename", fileName);
        intent.putExtra("isAdvanced", false);
        intent.putExtra("host", "analytics");
        intent.putExtra("Category", title);
        startActivity(intent);
    }

    /**
     * Opens the advanced MCQ screen with sub-category 0, whichever plan is passed.
     */
    public void openPayActivity(boolean isYearly) {
        openAdvanceMCQ(0);
    }

    /**
     * Needs a connection, otherwise it only shows the internet toast. Sub-categories 1502 and 1460
     * open under category type 1413; e.g. 1460 calls openAdvanceMCQCategoryType(1413, 1460), while
     * 25 calls openAdvanceMCQ(25).
     */
    public void openAdvanceMCQ(int subCatId) {
        if (SupportUtil.isConnected(this)) {
            if (subCatId == 1502 || subCatId == 1460) {
                SupportUtil.openAdvanceMCQCategoryType(1413, subCatId);
            } else {
                SupportUtil.openAdvanceMCQ(subCatId);
            }
        } else {
            SupportUtil.showToastInternet(this);
        }
    }

    public MockerPaidSdk getMockerSDKPaid() {
        if (mockerPaidSdk == null) {
            mockerPaidSdk = newMockerSDKPaid();
        }
        return mockerPaidSdk;
    }

    /**
     * Sends the current language setting into the cached SDK, building it first if needed.
     */
    public void updateMockerLanguage() {
        getMockerSDKPaid().setLanguage(SettingPreference.isLanguageEnglish(this));
    }

    /**
     * Builds a fresh SDK on each call and replaces the cached one; its login callback stores the
     * continuation for loginSuccessfulUpdate, its profile request opens the login page in profile
     * mode, and its init listener calls initOperations.
     */
    public MockerPaidSdk newMockerSDKPaid() {
        mockerPaidSdk = MockerPaidSdk.newInstance(appApplication)
                .setProfileBookmarkViewVisible(true)
                .setDisableHomeMenu(true)
                .setConfigManager(getConfigManager())
                .setAdsSDK(getAdsSDK())
                .setLanguage(SettingPreference.isLanguageEnglish(this))
                .setExitAlert(false)
                .setLanguageCallback(new LanguageCallback() {
                    @Override
                    public void onLanguageChange(boolean isEng) {
                    }
                })
                .setLoginCallback(new MCQPaidLoginCallback() {
                    @Override
                    public boolean getLoginStatus() {
                        return syncUserDetails();
                    }

                    @Override
                    public void openLoginWindow(Context context, LoginSuccessful loginSuccessful) {
                        mPaidLoginCallback = loginSuccessful;
                        handleUserLogin(context, false);
                    }

                    @Override
                    public void openProfileWindow(Context context, boolean isProfileView) {
                        handleUserLogin(context, isProfileView);
                    }
                })
                .setInitOperationListener(new MockerPaidSdk.InitOperationListener() {
                    @Override
                    public void onInitOperations() {
                        appApplication.initOperations();
                    }
                });
        // mockerPaidSdk was just assigned, so getMockerSDKPaid returns this new instance instead
        // of recursing.
        getMockerSDKPaid().setLoginDetail(PaidLoginDetail.getInstance(AppApplication.getInstance()));
        syncUserDetails();
        return mockerPaidSdk;
    }

    /**
     * Returns true and sends both detail objects to their SDKs only when LoginDetail and
     * PaidLoginDetail each hold a non-empty user id; with either empty it returns false and
     * changes nothing.
     */
    private boolean syncUserDetails() {
        boolean status = false;
        if (!TextUtils.isEmpty(LoginDetail.getInstance(AppApplication.getInstance()).getUserId()) &&
                !TextUtils.isEmpty(PaidLoginDetail.getInstance(AppApplication.getInstance()).getUserId())) {
            getMCQSdk().setLoginDetail(LoginDetail.getInstance(AppApplication.getInstance()));
            getMockerSDKPaid().setLoginDetail(PaidLoginDetail.getInstance(AppApplication.getInstance()));
            status = true;
        }
        return status;
    }

    /**
     * Triggered by the BroadcastManager receiver; drops the old SDK and builds one with the
     * current login and language.
     */
    public void reInitializePaidMocker() {
        Logger.e("@Test", "reInitializePaidMocker");
        mockerPaidSdk = newMockerSDKPaid();
    }

    /**
     * Converts the app's mock bean for the MCQ library and falls through to the overload that
     * shows statics by default.
     */
    public void openMockTest(CategoryProperty categoryProperty, int category_id, String title, MockHomeBean mockHomeBean) {
        openMockTest(categoryProperty, category_id, title, SupportUtil.getMCQMockHomeBean(mockHomeBean));
    }

    public void openMockTest(CategoryProperty categoryProperty, int category_id, String title, MCQMockHomeBean mockHomeBean) {
        openMockTest(categoryProperty, category_id, title, mockHomeBean, true);
    }

    /**
     * Maps the app category into the MCQ library's property and opens the test from the
     * application context.
     */
    public void openMockTest(CategoryProperty categoryProperty, int category_id, String title, MCQMockHomeBean mockHomeBean, boolean showStatic) {
        MCQCategoryProperty mcqCategoryProperty = MCQUtil.getCatProperty(categoryProperty, category_id, title);
        AppApplication.getInstance().getMCQSdk().openMockTest(appApplication, mockHomeBean, mcqCategoryProperty, showStatic);
    }

    public void openMockTest(CategoryProperty categoryProperty, int category_id, String title, MCQMockHomeBean mockHomeBean, boolean enableImageQuestions, boolean enableMockStatistics) {
        MCQCategoryProperty mcqCategoryProperty = MCQUtil.getCatProperty(categoryProperty, category_id, title);
        AppApplication.getInstance().getMCQSdk().openMockTest(appApplication, mockHomeBean, mcqCategoryProperty, enableImageQuestions, enableMockStatistics);
    }

    /**
     * Each Retrofit endpoint below is created once and reused; only the base client passes true to
     * RetrofitServiceGenerator.
     */
    public ApiEndpointInterface getDictionaryEndPoint() {
        if (dictionaryEndPoint == null) {
            dictionaryEndPoint = RetrofitServiceGenerator.getDictClient(this, false).create(ApiEndpointInterface.class);
        }
        return dictionaryEndPoint;
    }

    public ApiEndpointInterface getRetrofitMarketPlace() {
        if (retrofitMarketPlace == null) {
            retrofitMarketPlace = RetrofitServiceGenerator.getClientMarketPlace(this, false).create(ApiEndpointInterface.class);
        }
        return retrofitMarketPlace;
    }

    public ApiEndpointInterface getBaseClientObject() {
        if (baseServercalls == null) {
            baseServercalls = RetrofitServiceGenerator.getBaseClient(this, true).create(ApiEndpointInterface.class);
        }
        return baseServercalls;
    }

    /**
     * Stays null, and is returned as null, until the config manager has host aliases with a
     * host_word_translate entry; once built it is kept even if that alias changes later.
     */
    public ApiEndpointInterface getWordTranslatorApiEndpointInterface(Context context) {
        if (apiEndpointInterface == null && getInstance().getConfigManager() != null
                && getInstance().getConfigManager().getHostAlias() != null) {
            String url = getInstance().getConfigManager().getHostAlias().get("host_word_translate");
            if (url != null) {
                apiEndpointInterface =
                        RetrofitGenerator.getClient(url,
                                ConfigUtil.getSecurityCode(context),
                                CryptoUtil.getUuidEncrypt(context)).create(ApiEndpointInterface.class);
            }
        }
        return apiEndpointInterface;
    }

    public ApiEndpointInterface getTranslatorApiEndpointInterface(Context context) {
        if (translatorEndpointInterface == null) {
            translatorEndpointInterface = NetworkUtil.getTranslatorApiEndpointInterface(context);
        }
        return translatorEndpointInterface;
    }

    public ApiEndpointInterface getDictionaryApiEndpointInterface(Context context) {
        if (apiDictEndpointInterface == null) {
            apiDictEndpointInterface = NetworkUtil.getDictionaryApiEndpointInterface(context);
        }
        return apiDictEndpointInterface;
    }

    /**
     * Created with the first caller's context and reused for every later caller.
     */
    public ETTextToSpeechUtil getTextSpeech(Context context) {
        if (speechUtil == null) {
            speechUtil = ETTextToSpeechUtil.getInstance(context);
        }
        return speechUtil;
    }

    /**
     * Adds are synchronized on the list itself; dispatchArticleStatsUpdated then calls each
     * listener in the order it was added.
     */
    public void addArticleStatisticsCallbacks(MCQCallback.StatsListener callback) {
        synchronized (mStatsCallbacks) {
            mStatsCallbacks.add(callback);
        }
    }

    public void dispatchArticleStatsUpdated() {
        for (MCQCallback.StatsListener stats : mStatsCallbacks) {
            stats.onStatsUpdated();
        }
    }

    /**
     * Same pattern as the article list, kept separate so PDF events have their own dispatch.
     */
    public void addPDFStatisticsCallbacks(MCQCallback.StatsListener callback) {
        synchronized (mPDFCallbacks) {
            mPDFCallbacks.add(callback);
        }
    }

    public void dispatchPDFStatsUpdated() {
        for (MCQCallback.StatsListener stats : mPDFCallbacks) {
            stats.onStatsUpdated();
        }
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    /**
     * Implemented by callers registered through setOnLanguageChangedCallBacks and invoked by
     * refreshOnLanguageChangedCallBacks.
     */
    public interface OnLanguageChangedCallBack {
        void onLanguageChanged();
    }
}
