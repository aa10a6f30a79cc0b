/*
 * Central entry point for the ad code. Constructing it records the object as the static instance
 * and creates AdsId, whose load callback OnAdsLoad then sets up Mobile Ads, the interstitial, the
 * native ad manager and, when possible, the app-open manager. The banner methods restart ID
 * loading while no IDs are stored, then place a banner with either the test ID or the stored ID.
 * It also keeps a map of callbacks that are told when a native ad has been cached, and the user's
 * video-ad sound setting in the default preferences.
 */
package com.midanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.midanix.nativead.NativeAdManager;
import com.midanix.util.AdsCallBack;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;

public class AdsSDK implements AdsId.OnAdsLoadListener {
    private boolean isAdsEnable = true;
    /**
     * Assigned in init, so the most recently constructed object wins, and getInstance returns null
     * before any public constructor runs.
     */
    private static AdsSDK adsSDK;
    private boolean isTestAds = false;
    private int pageCount = 0, pageCountShowAds = 8;
    private Context context;
    private AdsId adId;
    private AdsBanner adsBanner;
    private AdsInterstitial adsInterstitial;
    private AppOpenManager appOpenManager;
    private String packageName;
    private Application application;
    private NativeAdManager nativeAdManager;
    /**
     * Keyed by a caller-chosen id; registering the same id again replaces the earlier callback.
     */
    private HashMap<String, AdsCallBack> adsCallBackHashMap = new HashMap<>();
    private AdsNative adsNative;

    /**
     * Creates an object without registering it as the instance or creating AdsId.
     */
    private AdsSDK() {
    }

    /**
     * SharedPreferences name
     */
    public static final String VIDEO_ADS_MUTE_SETTING = "video_ads_mute_setting";

    public boolean isAdsEnable() {
        return isAdsEnable;
    }

    public AdsSDK setAdsEnable(boolean adsEnable) {
        isAdsEnable = adsEnable;
        return this;
    }

    public int getPageCountShowAds() {
        return pageCountShowAds;
    }

    public AdsSDK setPageCountShowAds(int pageCountShowAds) {
        this.pageCountShowAds = pageCountShowAds;
        return this;
    }

    public int getPageCount() {
        return pageCount;
    }

    public AdsSDK setPageCount(int pageCount) {
        this.pageCount = pageCount;
        return this;
    }

    public AdsInterstitial getAdsInterstitial() {
        return adsInterstitial;
    }

    public static AdsSDK getInstance() {
        return adsSDK;
    }

    public AdsSDK setTestAds(boolean testAds) {
        isTestAds = testAds;
        return this;
    }

    /**
     * Test ads stay off unless setTestAds or the other constructor turns them on.
     */
    public AdsSDK(Context context, String packageName) {
        init(context, packageName);
    }


    /**
     * isTestAds must be set before init: with stored IDs, init runs initAds synchronously, and
     * initAds already picks test or stored IDs. Calling setTestAds after that does not change the
     * interstitial or native ads already created.
     */
    public AdsSDK(Context context, boolean isTestAds, String packageName) {
        this.isTestAds = isTestAds;
        init(context, packageName);
    }

    /**
     * getBannerAdId returns null until a fetch has stored a banner ID, and that null is passed on
     * as the ad unit.
     */
    public void setBannerAdsOnView(RelativeLayout bannerContainer) {
        handleNetwork();
        if (isAdsEnable) {
            adsBanner.initAds(bannerContainer, isTestAds ? adId.getTEST_ID_BANNER() : adId.getBannerAdId(), AdSize.BANNER, context);
        }
    }

    public void setSmartBannerAdsOnView(RelativeLayout bannerContainer) {
        handleNetwork();
        if (isAdsEnable) {
            adsBanner.initAds(bannerContainer, isTestAds ? adId.getTEST_ID_BANNER() : adId.getBannerAdId(), AdSize.SMART_BANNER, context);
        }
    }

    /**
     * The adaptive size is computed by adsBanner from the given activity.
     */
    public void setAdoptiveBannerAdsOnView(RelativeLayout bannerContainer, Activity activity) {
        handleNetwork();
        if (isAdsEnable) {
            adsBanner.initAds(bannerContainer, isTestAds ? adId.getTEST_ID_BANNER() : adId.getBannerAdId(), adsBanner.getAdSize(activity), context);
        }
    }

    /*Video ads mute settings start*/
    public boolean isStartVideoAdsMuted() {
        // Reads the default preferences, not AdsId's ".ads.sdk" file.
        return getDefaultSharedPref(context).getBoolean(VIDEO_ADS_MUTE_SETTING, true);// true for muted ad start (the default mode)
    }

    /**
     * Builds a new request on each call; AdsNative uses it for every native load.
     */
    public static AdRequest getAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // registered test devices
        builder.addTestDevice("5E62EBE064E4C61119FB0CB9A7DB46DB");
        builder.addTestDevice("2C502BDCCFA0DF20E4CD1D517A6185DB");
        builder.addTestDevice("A33A4581C994482CD90FB4F780716B11");
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        return builder.build();
    }

    public void showVideoAdsMutedSettings(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Video Ads Audio Setting");
        // A stored true (muted, also the default) preselects index 0 "Play with No Sound", and
        // false preselects index 1.
        final int choice = !getDefaultSharedPref(activity).getBoolean(VIDEO_ADS_MUTE_SETTING, true) ? 1 : 0;
        builder.setSingleChoiceItems(new String[]{"Play with No Sound", "Play with Sound"}, choice, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Writes only when the choice changed: index 0 stores true (muted) and index 1
                // stores false. apply saves asynchronously.
                if (which != choice) {
                    getDefaultSharedPref(activity).edit().putBoolean(VIDEO_ADS_MUTE_SETTING, which == 0 ? true : false).apply();
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public SharedPreferences getDefaultSharedPref(Context activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /*Video ads mute settings end*/

    /*Network helpers starts*/
    boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network; true when the active network is connected or
        // connecting.
        return !(activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting());
    }

    static boolean isEmptyOrNull(String value) {
        if (value == null) {
            return true;
        } else if (TextUtils.isEmpty(value)) {
            return true;
        }
        return false;
    }

    /*Network helpers end*/


    public AdsNative getAdsNative() {
        return adsNative;
    }

    public void setAdsNative(AdsNative adsNative) {
        this.adsNative = adsNative;
    }

    public void setAdsCallBack(String id, AdsCallBack adsCallBack) {
        this.adsCallBackHashMap.put(id, adsCallBack);
    }

    public void removeAdsCallBack(String id) {
        adsCallBackHashMap.remove(id);
    }

    public void refreshAdsCallBack() {
        if (adsCallBackHashMap != null && adsCallBackHashMap.size() > 0) {
            // Iterates over a copied key array, so a callback may add or remove entries in the map
            // while being notified.
            for (String key : adsCallBackHashMap.keySet().toArray(new String[adsCallBackHashMap.keySet().size()])) {
                if (adsCallBackHashMap.get(key) != null)
                    adsCallBackHashMap.get(key).onNativeAdsCache();
            }
        }
    }

    /**
     * Starts another fetch only while no IDs are stored. If that fetch succeeds, OnAdsLoad runs
     * again.
     */
    private void handleNetwork() {
        if (!adId.isAdsPreLoad()) {
            adId.startLoadingId();
        }
    }

    /**
     * The instance is registered before AdsId starts loading, because stored IDs make the load
     * callback run inside this call. Only an Application passed directly is kept; any other
     * context leaves application null, so no app-open manager is created.
     */
    private void init(Context context, String packageName) {
        adsSDK = this;
        this.context = context.getApplicationContext();
        if (context instanceof Application) {
            this.application = (Application) context;
        }
        this.packageName = packageName;
        adId = new AdsId(this.context, this, packageName);
        adId.startLoadingId();
        adsBanner = new AdsBanner();

    }

    @Override
    public void OnAdsLoad() {
        initAds();
    }


    private boolean isInstallAd = true;
    private boolean isContentAd = true;
    private boolean isVideoAd = true;
    private boolean isVideoNativeAdMuteStart = true;

    public boolean isVideoNativeAdMuteStart() {
        return isVideoNativeAdMuteStart;
    }

    public AdsSDK setVideoNativeAdMuteStart(boolean videoNativeAdMuteStart) {
        isVideoNativeAdMuteStart = videoNativeAdMuteStart;
        return this;
    }

    public AdsSDK setInstallAd(boolean installAd) {
        isInstallAd = installAd;
        return this;
    }

    public AdsSDK setContentAd(boolean contentAd) {
        isContentAd = contentAd;
        return this;
    }

    public AdsSDK setVideoAd(boolean videoAd) {
        isVideoAd = videoAd;
        return this;
    }

    private void initAds() {
        // The completion listener is empty, and the ad objects below are created without waiting
        // for initialization to finish.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(final InitializationStatus initializationStatus) {
            }
        });
        adsInterstitial = new AdsInterstitial(context, isTestAds ? adId.getTEST_ID_INTERSTITIAL() : adId.getInterstitialId());
        nativeAdManager = NativeAdManager.init(context, isTestAds ? adId.getTEST_ID_NATIVE_ADVANCED() : adId.getNativeId());
        // The lists and AdsNative's own refill read the native ads through getAdsNative().
        adsNative = nativeAdManager.getAdsNative();
        // Checks the stored app-open ID even in test mode, so test app-open ads need a stored ID
        // and an Application context.
        if (!isEmptyOrNull(adId.getAppOpenId()) && application != null) {
            appOpenManager = new AppOpenManager(application, isTestAds ? adId.getTEST_ID_APP_OPEN() : adId.getAppOpenId());
        }
    }

    /**
     * deprecated methods
     */
    @Deprecated
    public boolean isIS_ADS_ENABLED() {
        return isAdsEnable;
    }

    /**
     * Same field as setAdsEnable, but returns nothing instead of this for chaining.
     */
    public void setIS_ADS_ENABLED(boolean IS_ADS_ENABLED) {
        isAdsEnable = IS_ADS_ENABLED;
    }

    /**
     * Same value as getPageCountShowAds; the setter below writes the same field as
     * setPageCountShowAds.
     */
    public int getPAGE_COUNT_SHOW_ADS() {
        return pageCountShowAds;
    }

    public void setPAGE_COUNT_SHOW_ADS(int PAGE_COUNT_SHOW_ADS) {
        pageCountShowAds = PAGE_COUNT_SHOW_ADS;
    }

    public static final int NATIVE_ADS_MODEL_ID = 1;
}
