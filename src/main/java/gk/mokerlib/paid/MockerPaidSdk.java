/*
 * Keeps one process-wide SDK object for the paid mock-test module. It holds the module's shared
 * services (database helper, analytics, config manager, network helper, Picasso, typeface, ads)
 * and the settings the host supplies, mostly through chained setters that return this. The static
 * get, getInstance and newInstance factories create the object and run init(). init() sets up
 * storage and language preferences, and adds a network hook that uploads offline test results once
 * the config's network monitor reports a connection. open(...) stores its entry parameters in
 * preferences and calls openClassForStatus, which leads the user through login, language and exam
 * selection screens before the home screen. That flow resumes through callbacks kept per screen
 * class name in callBackHashMap and fired by refreshOnActionCallBacks.
 */
package gk.mokerlib.paid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.midanix.AdsSDK;
import com.config.ConfigProvider;
import com.config.config.ConfigManager;
import com.config.network.BroadcastManager;
import com.config.network.ConnectivityListener;
import com.config.network.NetworkMonitor;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import gk.mokerlib.paid.activity.ExamSelectionActivity;
import gk.mokerlib.paid.activity.PackageActivity;
import gk.mokerlib.paid.activity.PaidHomeActivity;
import gk.mokerlib.paid.analytics.AnalyticsUtil;
import gk.mokerlib.paid.bean.AdvanceMCQProperty;
import gk.mokerlib.paid.listeners.MCQPaidLoginCallback;
import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.network.BroadcastListener;
import gk.mokerlib.paid.setting.LanguageCallback;
import gk.mokerlib.paid.setting.LanguageSettingActivity;
import gk.mokerlib.paid.setting.SettingPreference;
import gk.mokerlib.paid.util.AdMCQHomePageType;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.Logger;
import gk.mokerlib.paid.util.OnActionCallBack;
import gk.mokerlib.paid.util.PaidLoginDetail;
import gk.mokerlib.paid.util.SharedPrefUtil;
import gk.mokerlib.paid.util.SupportNetworkUtil;
import gk.mokerlib.paid.util.SupportUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class MockerPaidSdk {
    private final Context context;
    private boolean disableHomeMenu = false;
    private Picasso picasso;
    /**
     * Volatile so the double-checked null tests in get and getInstance(Context) see an instance
     * published by another thread; newInstance and setInstance overwrite it outright.
     */
    private static volatile MockerPaidSdk mInstance = null;
    private ConfigManager configManager;
    private ConnectivityListener connectivityListener;
    private AnalyticsUtil analyticsUtil;
    private String homePageTitle;
    private boolean isProfileBookmarkViewVisible = false;
    private boolean isAvailableOfflineResults = true;

    /**
     * Created on first use and reused afterwards; the gson field itself is declared further down
     * with the other state.
     */
    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public String getHomePageTitle() {
        return homePageTitle;
    }

    public MockerPaidSdk setHomePageTitle(String homePageTitle) {
        this.homePageTitle = homePageTitle;
        return this;
    }

    public String getAccountName() {
        return accountName;
    }

    public MockerPaidSdk setAccountName(String accountName) {
        this.accountName = accountName;
        return this;
    }

    public String getFacebookPage() {
        return facebookPage;
    }

    public MockerPaidSdk setFacebookPage(String facebookPage) {
        this.facebookPage = facebookPage;
        return this;
    }

    private String accountName, facebookPage;

    public boolean isProfileBookmarkViewVisible() {
        return isProfileBookmarkViewVisible;
    }

    public MockerPaidSdk setProfileBookmarkViewVisible(boolean profileBookmarkViewVisible) {
        isProfileBookmarkViewVisible = profileBookmarkViewVisible;
        return this;
    }

    /**
     * Reports false while no ConfigManager has been obtained, otherwise whatever the manager says
     * about its loaded state.
     */
    public boolean isConfigSync() {
        if (configManager == null) {
            return false;
        }
        return configManager.isConfigLoaded();
    }

    /**
     * Replaces the shared instance without running init(), so the caller must pass an object that
     * is already prepared.
     */
    public static void setInstance(MockerPaidSdk instance) {
        MockerPaidSdk.mInstance = instance;
    }

    /**
     * Always builds a fresh instance and runs init() on it, discarding any earlier one; unlike
     * get, it never checks for an existing instance first.
     */
    public static synchronized MockerPaidSdk newInstance(Context context) {
        mInstance = new MockerPaidSdk(context);
        mInstance.init();
        return mInstance;
    }

    /**
     * Double-checked creation: init() runs inside the lock only when the unlocked check saw null,
     * so a thread that lost the race still re-runs init() on the instance the winner built. Once
     * an instance exists, later calls return it untouched and ignore the context argument.
     */
    public static MockerPaidSdk get(Context context) {
        if (mInstance == null) {
            synchronized (MockerPaidSdk.class) {
                if (mInstance == null) {
                    mInstance = new MockerPaidSdk(context);
                }
                mInstance.init();
            }
        }
        return mInstance;
    }

    public LanguageCallback getLanguageCallback() {
        return languageCallback;
    }

    public MockerPaidSdk setLanguageCallback(LanguageCallback languageCallback) {
        this.languageCallback = languageCallback;
        return this;
    }

    /**
     * Falls back to ConfigProvider.context when nothing exists yet; if that is also null this
     * returns null, which isValidSdk depends on.
     */
    public static MockerPaidSdk getInstance() {
        if (mInstance == null && ConfigProvider.context != null) {
            mInstance = MockerPaidSdk.getInstance(ConfigProvider.context);
        }
        return mInstance;
    }

    /**
     * Stores the Application, not the Activity passed in, as the singleton's context.
     */
    public static MockerPaidSdk getInstance(Activity activity) {
        if (mInstance == null && activity != null) {
            mInstance = MockerPaidSdk.getInstance(activity.getApplication());
        }
        return mInstance;
    }

    /**
     * Same double-checked pattern as get, but whenever no instance exists it first sends the
     * "ACTION_NAME_UNIQUE" broadcast through BroadcastManager, before taking the lock.
     */
    public static MockerPaidSdk getInstance(Context context) {

        if (mInstance == null) {
            BroadcastManager.sendBroadcast(context, "ACTION_NAME_UNIQUE", true);
            synchronized (MockerPaidSdk.class) {
                if (mInstance == null) {
                    mInstance = new MockerPaidSdk(context);
                }
                mInstance.init();
            }
        }
        return mInstance;
    }

    public MockerPaidSdk setHomeFragment(Fragment homeFragment) {
        this.homeFragment = homeFragment;
        return this;
    }

    public Fragment getHomeFragment() {
        return homeFragment;
    }

    public Context getContext() {
        return context;
    }

    private DbHelper dbHelper;
    private SupportNetworkUtil networkHandler;

    /**
     * getDbHelper and getDBObject are interchangeable: both lazily fill the same field from
     * DbHelper.getInstance(context).
     */
    public DbHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = DbHelper.getInstance(context);
        }
        return dbHelper;
    }

    public DbHelper getDBObject() {
        if (dbHelper == null) {
            dbHelper = DbHelper.getInstance(context);
        }
        return dbHelper;
    }

    private BroadcastListener broadcastListener;

    public MockerPaidSdk addBroadcastListener(BroadcastListener broadcastListener) {
        this.broadcastListener = broadcastListener;
        return this;
    }

    public BroadcastListener getBroadcastListener() {
        return broadcastListener;
    }

    public AnalyticsUtil getAnalyticsUtil() {
        if (analyticsUtil == null) {
            analyticsUtil = AnalyticsUtil.get(context);
        }
        return analyticsUtil;
    }

    /**
     * Order matters here. handlePaidMcqEnglish may set the "paid_lang_eng" flag that
     * setLanguage(Context) reads next. networkHandler must be assigned before syncOfflineServer,
     * because offlineResultsSubmit does nothing while it is null. init() can run more than once on
     * one instance, reassigning these fields each time.
     */
    public MockerPaidSdk init() {
        dbHelper = DbHelper.getInstance(context);
        analyticsUtil = AnalyticsUtil.get(context);
        // The custom font is used only when "rr.ttf" sits in the assets root; otherwise the
        // platform default keeps getTypeface non-null.
        if (isAssetsFileExists("rr.ttf")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "rr.ttf");
        } else {
            typeface = Typeface.DEFAULT;
        }
        // A Picasso.get failure is only logged, leaving picasso null until getPicasso tries again.
        try {
            picasso = Picasso.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        handlePaidMcqEnglish();
        setLanguage(context);
        // getConfigManager assigns the field itself, so its return value is not needed here.
        if (configManager == null) {
            getConfigManager();
        }
        networkHandler = new SupportNetworkUtil(context);
        syncOfflineServer();
        return this;
    }

    /**
     * Registers a callback on the config manager's network monitor; each time it reports internet
     * available, pending offline results are checked and uploaded. Nothing is registered when
     * either the manager or its monitor is null.
     */
    private void syncOfflineServer() {
        if (configManager != null) {
            if (configManager.getNetworkMonitor() != null) {
                configManager.getNetworkMonitor().setOnConfigLoadedList(new NetworkMonitor.OnConfigLoadedCallback() {
                    @Override
                    public boolean onConfigLoaded(boolean isInternetAvailable) {
                        if (isInternetAvailable) {
                            Logger.d("OnConfigLoaded", "connected");
                            handleOfflineResults();
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Both the availability check and the upload start run inside the Callable handed to
     * DbHelper.callDBFunction.
     */
    private void handleOfflineResults() {
        DbHelper dbHelper = getDbHelper();
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (dbHelper.isOfflineResultAvailable()) {
                    offlineResultsSubmit();
                }
                return null;
            }
        });
    }


    /**
     * Success and failure are only logged and nothing retries here; the next connected
     * notification from syncOfflineServer's callback starts the next attempt.
     */
    private void offlineResultsSubmit() {
        if (networkHandler != null) {
            networkHandler.sendAllWaitingTestOnServer(new PaidResponse.Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    Logger.d("OfflineResults", "success");
                }

                @Override
                public void onError(Exception e) {
                    Logger.d("OfflineResults", e.getMessage());

                }
            });
        }
    }


    public boolean isDisableHomeMenu() {
        return disableHomeMenu;
    }

    public MockerPaidSdk setDisableHomeMenu(boolean disableHomeMenu) {
        this.disableHomeMenu = disableHomeMenu;
        return this;
    }

    /**
     * Besides storing the choice, marks the language screen as already shown, so
     * openClassForStatus skips its language step.
     */
    public MockerPaidSdk setLanguage(boolean isEng) {
        if (context != null) {
            SettingPreference.setLanguage(context, isEng);
            SettingPreference.setLanguageSettingOpened(context, true);
        }
        return this;
    }

    /**
     * Lists only the top level of the assets folder, so a file inside a subfolder is not found; an
     * IOException yields false.
     */
    private boolean isAssetsFileExists(String fileName) {
        AssetManager assetManager = context.getResources().getAssets();
        String[] files = null;

        boolean fileExists = false;
        try {
            files = assetManager.list("");
            fileExists = Arrays.asList(files).contains(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fileExists;
    }

    private AdsSDK adsSDK = null;

    /**
     * Created lazily through initAds on first request, unless the host already supplied one with
     * setAdsSDK.
     */
    public AdsSDK getAdsSDK() {
        if (adsSDK == null) {
            initAds();
        }
        return adsSDK;
    }

    public MockerPaidSdk setAdsSDK(AdsSDK adsSDK) {
        this.adsSDK = adsSDK;
        return this;
    }

    /**
     * Created lazily with the security code from SupportUtil; a manager given through
     * setConfigManager is kept instead.
     */
    public ConfigManager getConfigManager() {
        if (configManager == null) {
            configManager = ConfigManager.getInstance(context, SupportUtil.getSecurityCode(context), false);
        }
        return configManager;
    }

    public MockerPaidSdk setConfigManager(ConfigManager configManager) {
        this.configManager = configManager;
        return this;
    }

    public ConnectivityListener getConnectivityListener() {
        return connectivityListener;
    }

    /**
     * Registers the listener on the network monitor under the given code and also keeps it so
     * getConnectivityListener returns it; getConfigManager makes sure a manager exists first.
     */
    public void setConnectivityListener(int code, ConnectivityListener connectivityListener) {
        getConfigManager().getNetworkMonitor().setConnectivityListener(code, connectivityListener);
        this.connectivityListener = connectivityListener;
    }

    public Picasso getPicasso() {
        try {
            if (picasso == null) {
                picasso = Picasso.get();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return picasso;
    }

    public void setPicasso(Picasso picasso) {
        this.picasso = picasso;
    }

    /**
     * Static, so the flag is shared by all instances and survives newInstance or setInstance
     * replacing the singleton.
     */
    private static boolean sessionAd = false;

    public static boolean isSessionAd() {
        return sessionAd;
    }

    public static void setSessionAd(boolean sessionAd) {
        MockerPaidSdk.sessionAd = sessionAd;
    }

    private boolean isExitAlert = false;
    private InitOperationListener initOperationListener;
    private Fragment homeFragment;
    private Typeface typeface;
    private AdvanceMCQProperty advanceMCQProperty;
    private int parentId = 0;
    private PaidLoginDetail loginDetail;
    private MCQPaidLoginCallback loginCallback;
    private LanguageCallback languageCallback;
    private Gson gson;
    /**
     * Maps a screen class name to the callbacks waiting for that screen to report back; filled by
     * setOnActionCallBacks and drained by refreshOnActionCallBacks.
     */
    private HashMap<String, List<OnActionCallBack>> callBackHashMap = new HashMap<>();

    private MockerPaidSdk(Context context) {
        this.context = context;
    }

    public MockerPaidSdk setExitAlert(boolean exitAlert) {
        isExitAlert = exitAlert;
        return this;
    }

    public MockerPaidSdk setInitOperationListener(InitOperationListener initOperationListener) {
        this.initOperationListener = initOperationListener;
        return this;
    }

    /**
     * Does nothing when no listener has been set; otherwise runs the host's listener each time it
     * is called.
     */
    public void initOperations() {
        if (initOperationListener != null) {
            initOperationListener.onInitOperations();
        }
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * A private preferences file named after the package plus "_advance_mcq", separate from the
     * default preferences that the overload below returns for the given context.
     */
    public SharedPreferences getDefaultSharedPref() {
        return context.getSharedPreferences(context.getPackageName() + "_advance_mcq", Context.MODE_PRIVATE);
    }

    public SharedPreferences getDefaultSharedPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Cached after the first read: the JSON stored by open(AdvanceMCQProperty) under
     * AdvanceMCQProperty.getStringKey() is parsed once and then reused.
     */
    public AdvanceMCQProperty getAdvanceMCQProperty() {
        if (advanceMCQProperty == null && context != null) {
            advanceMCQProperty = getGson().fromJson(SharedPrefUtil.getString(context, AdvanceMCQProperty.getStringKey()), AdvanceMCQProperty.class);
        }
        return advanceMCQProperty;
    }

    /**
     * Maps the "paid_lang_eng" flag to the language setting value: true writes "1", anything else
     * writes "2". It runs on every init(), so it overwrites whatever that key held before.
     */
    private void setLanguage(Context context) {
        if (SharedPrefUtil.getBoolean(context, "paid_lang_eng")) {
            SharedPrefUtil.setString(context, context.getString(R.string.key_setting_language), "1");
        } else {
            SharedPrefUtil.setString(context, context.getString(R.string.key_setting_language), "2");
        }
    }

    /**
     * Seeds the English flag once, only when SupportUtil.isEnglish holds and
     * "IS_PAID_MCQ_SETTINGS" is not yet set; setting that marker stops later runs from changing
     * "paid_lang_eng".
     */
    private void handlePaidMcqEnglish() {
        if (SupportUtil.isEnglish(context) && !SharedPrefUtil.getBoolean(context, "IS_PAID_MCQ_SETTINGS")) {
            SharedPrefUtil.setBoolean(context, "paid_lang_eng", true);
            SharedPrefUtil.setBoolean(context, "IS_PAID_MCQ_SETTINGS", true);
        }
    }

    /**
     * Always re-reads "parent_id" from preferences, so the field only mirrors the most recent
     * read.
     */
    public int getParentId() {
        parentId = SharedPrefUtil.getInt(context, "parent_id");
        return parentId;
    }

    /**
     * Writes only the preference, through the given context; the cached field catches up on the
     * next getParentId call.
     */
    public MockerPaidSdk setParentId(Context context, int parentId) {
        SharedPrefUtil.setInt(context, "parent_id", parentId);
        return this;
    }

    /**
     * Equivalent to open(0), so parent id 0 is stored before the flow starts.
     */
    public void open() {
        open(0);
    }

    /**
     * Persists the property as JSON so getAdvanceMCQProperty can restore it later, then caches it.
     * For a CATEGORY home page with non-empty exam ids, the exam subject is marked selected for
     * the current parent id, so openClassForStatus skips exam selection.
     */
    public void open(AdvanceMCQProperty advanceMCQProperty) {
        if (context != null && advanceMCQProperty != null) {
            SharedPrefUtil.setString(context, AdvanceMCQProperty.getStringKey(), getGson().toJson(advanceMCQProperty));
            this.advanceMCQProperty = advanceMCQProperty;
            if (advanceMCQProperty.getAdMCQHomePageType() == AdMCQHomePageType.CATEGORY
                    && !TextUtils.isEmpty(advanceMCQProperty.getExamIds())) {
                SettingPreference.setExamSubjectSelected(context, true, getParentId());
            }
            openClassForStatus();
        } else {
            if (context != null) {
                SupportUtil.showToastCentre(context, "Something went wrong, Please restart the Application");
            }
        }
    }

    /**
     * The parent id is saved first because openClassForStatus reads it back through getParentId.
     */
    public void open(int parentId) {
        if (context != null) {
            SharedPrefUtil.setInt(context, "parent_id", parentId);
            openClassForStatus();
        }
    }

    /**
     * Chooses the next screen from persisted flags and calls itself again from each screen's
     * success callback until it reaches PaidHomeActivity. Example: on a first run with no user id,
     * the login window opens. If login reports success and the detail now has an id, the next pass
     * opens LanguageSettingActivity, then exam selection, then home.
     */
    private void openClassForStatus() {
        if (loginDetail != null && loginCallback != null) {
            // The profile-opened flag is set before the window opens, so login is offered only
            // once; a user who declines later falls through to the following steps without a user
            // id.
            if (TextUtils.isEmpty(loginDetail.getUserId()) && !SettingPreference.isProfileOpened(context)) {
                SettingPreference.setProfileOpened(context, true);
                loginCallback.openLoginWindow(context, new MCQPaidLoginCallback.LoginSuccessful() {
                    @Override
                    public void onLoginSuccessful() {
                        openClassForStatus();
                    }
                });
            } else if (!SettingPreference.isLanguageSettingOpened(context)) {
                // The callback must be registered before the screen opens. It fires only when
                // refreshOnActionCallBacks is called with this class name and success; failure is
                // ignored.
                setOnActionCallBacks(LanguageSettingActivity.class.getName(), new OnActionCallBack() {
                    @Override
                    public void onSuccess() {
                        openClassForStatus();
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                });
                LanguageSettingActivity.open(context);

            } else if (!SettingPreference.isExamSubjectSelected(context, getParentId())
                    && !TextUtils.isEmpty(loginDetail.getUserId())) {
                // Exam selection is reached only with a non-empty user id; without one, a user
                // past the language step goes straight to the home screen.
                setOnActionCallBacks(ExamSelectionActivity.class.getName(), new OnActionCallBack() {
                    @Override
                    public void onSuccess() {
                        openClassForStatus();

                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                });
                SupportUtil.openExamPageWithoutResult(context, true);
            } else {
                // FLAG_ACTIVITY_NEW_TASK is needed because context may be the Application rather
                // than an Activity, and Android rejects startActivity from a non-Activity context
                // without it.
                Intent intent = new Intent(context, PaidHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            // Both a login detail and a login callback must have been set; otherwise no screen
            // opens at all.
            Toast.makeText(context, "Login Error.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Delivers the result to every callback registered under clsName, in registration order, then
     * empties the list so each registration fires at most once. An unknown name does nothing.
     */
    public void refreshOnActionCallBacks(String clsName, boolean isSuccessful, String errorMessage) {
        if (callBackHashMap != null) {
            if (callBackHashMap.get(clsName) != null) {
                List<OnActionCallBack> callBackList = callBackHashMap.get(clsName);
                if (callBackList != null) {
                    if (callBackList.size() > 0) {
                        for (OnActionCallBack callBack : callBackList) {
                            if (isSuccessful) {
                                callBack.onSuccess();
                            } else {
                                callBack.onFailure(new Exception(errorMessage));
                            }
                        }
                    }
                    callBackList.clear();
                    if (callBackHashMap.get(clsName) != null) {
                        callBackHashMap.get(clsName).clear();
                    }


                }
            }
        }

    }

    /**
     * Creates the list on first use; adding the same callback twice makes it fire twice on the
     * next refresh.
     */
    public void setOnActionCallBacks(String clsName, OnActionCallBack callBack) {
        if (callBackHashMap != null) {
            if (callBackHashMap.get(clsName) == null) {
                callBackHashMap.put(clsName, new ArrayList<OnActionCallBack>());
            }
            callBackHashMap.get(clsName).add(callBack);
        }

    }

    /**
     * Only an explicit MODE_NIGHT_YES counts as night; follow-system and every other mode report
     * day mode.
     */
    public boolean isDayMode() {
        return AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES;
    }

    public interface InitOperationListener {
        void onInitOperations();
    }

    public boolean isExitAlert() {
        return isExitAlert;
    }

    /**
     * Starts true; setLoginDetail and setLoginCallback turn it off, and disableLoginSupport turns
     * it back on.
     */
    private boolean disableLoginSupport = true;

    public boolean isDisableLoginSupport() {
        return disableLoginSupport;
    }

    public MockerPaidSdk disableLoginSupport() {
        this.disableLoginSupport = true;
        return this;
    }

    public PaidLoginDetail getLoginDetails() {
        return loginDetail;
    }

    public MockerPaidSdk setLoginDetail(PaidLoginDetail loginDetail) {
        this.disableLoginSupport = false;
        this.loginDetail = loginDetail;
        return this;
    }


    /**
     * When no login detail is present, first asks the login callback for its status, then judges
     * whatever detail exists after that call. Returns true only for a valid SDK whose detail is
     * non-null and whose isLoginComplete holds.
     */
    public static boolean isValidLoginDetails() {
        if (isValidSdk()) {
            if (getInstance().getLoginDetails() == null) {
                if (getInstance().getLoginCallback() != null) {
                    getInstance().getLoginCallback().getLoginStatus();
                }
            }
        }

        return isValidSdk() && getInstance().getLoginDetails() != null && getInstance().getLoginDetails().isLoginComplete();
    }

    /**
     * Calling getInstance() here may create and initialise the singleton from
     * ConfigProvider.context as a side effect.
     */
    public static boolean isValidSdk() {
        return getInstance() != null && getInstance().getContext() != null;
    }

    public MockerPaidSdk setLoginCallback(MCQPaidLoginCallback loginCallback) {
        this.disableLoginSupport = false;
        this.loginCallback = loginCallback;
        return this;
    }

    public MCQPaidLoginCallback getLoginCallback() {
        return loginCallback;
    }

    /**
     * Ignores both arguments and changes nothing, returning this so chained calls still compile.
     */
    @Deprecated
    public MockerPaidSdk setHeaderAuthEnc(Context context, String headerAuthEncWord) {
        return this;
    }

    public void openSubscriptionPlan(Context context) {
        SupportUtil.openSubscriptionPlan(context);
    }

    public void openSubscriptionPlanDesc(Context context, String planName, int planId) {
        SupportUtil.openSubscriptionPlanDesc(context, planName, planId);
    }

    public void openExamDetail(Context context, int examId, boolean isResultEnabled) {
        SupportUtil.openExamDetail(context, examId, isResultEnabled);
    }


    /**
     * The "image" extra carries the image path, as PackageAdapter passes it on.
     */
    public void openPackageActivity(Context context, String imagePath, int categoryId) {
        Intent intent = new Intent(context, PackageActivity.class);
        intent.putExtra("image", imagePath);
        intent.putExtra("cat_id", categoryId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Passes the Package object itself as the "data" extra instead of a category id.
     */
    public void openPackageActivityWithData(Context context, String imagePath, gk.mokerlib.paid.model.Package pack) {
        Intent intent = new Intent(context, PackageActivity.class);
        intent.putExtra("image", imagePath);
        intent.putExtra("data", pack);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Static variant that does nothing for a null context or a category id of zero or less.
     */
    public static void openPackageActivity(Context context, int categoryId) {
        if (context != null && categoryId > 0) {
            Intent intent = new Intent(context, PackageActivity.class);
            intent.putExtra("cat_id", categoryId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void openExamPage(Activity activity) {
        SupportUtil.openExamPage(activity);
    }

    public void openExamPage(Activity activity, int parentId) {
        SupportUtil.openExamPage(activity, parentId);
    }

    public void openMockTest(Activity activity, int examId, int mockId, String title, boolean showResult) {
        SupportUtil.openMock(mockId, activity, title, examId, showResult);
    }

    /**
     * Creates the ads object with ads enabled, then copies its page count onto the object returned
     * by AdsSDK.getInstance().
     */
    private void initAds() {
        if (adsSDK == null) {
            adsSDK = new AdsSDK(context, false, context.getPackageName());
            adsSDK.setIS_ADS_ENABLED(true);
            AdsSDK.getInstance().setPageCount(adsSDK.getPAGE_COUNT_SHOW_ADS());
        }

    }

}
