/*
 * Loads ad unit IDs from Firebase Remote Config and keeps them in a private SharedPreferences
 * file, so later runs can start with the stored IDs. startLoadingId notifies the listener at once
 * when an earlier run already stored IDs, then fetches again to refresh them. Without stored IDs,
 * the listener waits for the first successful fetch. Remote keys are this app's package name plus
 * a per-format suffix, and the getters read the stored values rather than the remote ones.
 */
package com.midanix;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class AdsId {
    private Context context;
    private OnAdsLoadListener onAdsLoadListener;
    private String packageName;
    /**
     * These six strings serve both as SharedPreferences keys and as the suffixes of the Remote
     * Config keys built in getString.
     */
    private String appId = "app_id";
    private String bannerAdId = "banner_id";
    private String interstitialId = "interstitial_id";
    private String nativeId = "naitve_id";
    private String rewardedVideoId = "reward_id";
    private String appOpenId = "app_open_id";
    /**
     * Preference flag that handleRemoteConfig sets to true after the first successful fetch,
     * marking the stored IDs as usable.
     */
    private String FIRST_LOAD = "first_load";
    /*test ad ids start*/
    String TEST_ID_APP = "ca-app-pub-3940256099942544~3347511713"; //for all
    String TEST_ID_BANNER = "ca-app-pub-3940256099942544/6300978111"; //for all
    String TEST_ID_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712"; //for all
    String TEST_ID_REWARDED_VIDEO = "ca-app-pub-3940256099942544/5224354917"; //for all
    String TEST_ID_NATIVE_ADVANCED = "ca-app-pub-3940256099942544/2247696110"; //for all
    String TEST_ID_NATIVE_UNIFIED_VIDEO = "ca-app-pub-3940256099942544/1044960115"; //for all
    String TEST_ID_APP_OPEN = "ca-app-pub-3940256099942544/3419835294"; //for all

    /*test ad ids end*/
    private SharedPreferences preferences;
    /**
     * Snapshot of the flag taken in the constructor; it does not change when handleRemoteConfig
     * later sets the flag.
     */
    private boolean isAdsPreLoad;

    private final FirebaseRemoteConfig remoteConfig;
    /**
     * Passed to fetch as the cache expiration in seconds, so fetches within an hour of the last
     * one can be answered from the cache.
     */
    long cacheExpiration = 3600; // 1 hour in seconds.

    public AdsId(Context context, OnAdsLoadListener onAdsLoadListener, String packageName) {
        this.context = context;
        this.packageName = packageName;
        this.onAdsLoadListener = onAdsLoadListener;
        preferences = getDefaultSharedPref();
        isAdsPreLoad = preferences.getBoolean(FIRST_LOAD, false);
        remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    /**
     * Reads the flag live, so it turns true after a successful fetch even while the field snapshot
     * stays false.
     */
    public boolean isAdsPreLoad() {
        return preferences.getBoolean(FIRST_LOAD, false);
    }

    /**
     * With stored IDs, the listener fires now and the refresh fetch below will not fire it a
     * second time. Without them, the listener fires only when a fetch succeeds.
     */
    public void startLoadingId() {
        if (isAdsPreLoad) {
            onAdsLoadListener.OnAdsLoad();
        }
        initAdsId();
    }

    public String getTEST_ID_APP() {
        return TEST_ID_APP;
    }

    public String getTEST_ID_BANNER() {
        return TEST_ID_BANNER;
    }

    public String getTEST_ID_INTERSTITIAL() {
        return TEST_ID_INTERSTITIAL;
    }

    public String getTEST_ID_REWARDED_VIDEO() {
        return TEST_ID_REWARDED_VIDEO;
    }

    public String getTEST_ID_NATIVE_ADVANCED() {
        return TEST_ID_NATIVE_ADVANCED;
    }

    public String getTEST_ID_APP_OPEN() {
        return TEST_ID_APP_OPEN;
    }

    /**
     * On success, the fetched values are activated and copied into preferences, then the listener
     * is notified unless startLoadingId already notified it.
     */
    private void initAdsId() {
        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            remoteConfig.activate();
                            handleRemoteConfig(remoteConfig);
                            if (!isAdsPreLoad)
                                onAdsLoadListener.OnAdsLoad();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // A failed fetch is only logged: no retry is made and the listener is not
                        // called from this path.
                        e.printStackTrace();
                    }
                });
    }

    /**
     * TextUtils.isEmpty checks length, so " " counts as non-empty and would be stored as an ID.
     */
    public static boolean isEmptyOrNull(String value) {
        if (value == null) {
            return true;
        } else if (TextUtils.isEmpty(value)) {
            return true;
        }
        return false;
    }

    /**
     * Each ID is stored only when its remote value is non-empty, so a blank remote value keeps the
     * ID stored earlier. The flag is set even when all six are blank.
     */
    private void handleRemoteConfig(FirebaseRemoteConfig remoteConfig) {
        if (!isEmptyOrNull(getString(remoteConfig, appId))) {
            setAppId(getString(remoteConfig, appId));
        }
        if (!isEmptyOrNull(getString(remoteConfig, rewardedVideoId))) {
            setRewardedVideoId(getString(remoteConfig, rewardedVideoId));
        }
        if (!isEmptyOrNull(getString(remoteConfig, bannerAdId))) {
            setBannerAdId(getString(remoteConfig, bannerAdId));
        }
        if (!isEmptyOrNull(getString(remoteConfig, interstitialId))) {
            setInterstitialId(getString(remoteConfig, interstitialId));
        }
        if (!isEmptyOrNull(getString(remoteConfig, nativeId))) {
            setNativeId(getString(remoteConfig, nativeId));
        }
        if (!isEmptyOrNull(getString(remoteConfig, appOpenId))) {
            setAppOpenId(getString(remoteConfig, appOpenId));
        }
        preferences.edit()
                .putBoolean(FIRST_LOAD, true)
                .commit();
    }

    private String getString(FirebaseRemoteConfig remoteConfig, String configurePath) {
        // Dots become underscores; for example, package "com.example.app" with key "app_id" reads
        // remote key "com_example_app_app_id".
        return remoteConfig.getString(packageName.replaceAll("\\.", "_") + "_" + configurePath);
    }

    public SharedPreferences getDefaultSharedPref() {
        // The file name comes from the context's package name, not from the packageName field;
        // "com.example.app" gives "com.example.app.ads.sdk".
        return context.getSharedPreferences(context.getPackageName() + ".ads.sdk", Context.MODE_PRIVATE);
    }

    public String getAppId() {
        // Like each getter below, returns null until a fetch has stored a value for this key.
        return preferences.getString(appId, null);
    }

    /**
     * The field holds the key and the parameter holds the value; commit writes to disk
     * synchronously before returning.
     */
    public void setAppId(String appId) {
        preferences.edit()
                .putString(this.appId, appId)
                .commit();
    }

    public String getBannerAdId() {
        return preferences.getString(bannerAdId, null);
    }

    public void setBannerAdId(String bannerAdId) {
        preferences.edit()
                .putString(this.bannerAdId, bannerAdId)
                .commit();
    }

    public String getInterstitialId() {
        return preferences.getString(interstitialId, null);
    }

    public void setInterstitialId(String interstitialId) {
        preferences.edit()
                .putString(this.interstitialId, interstitialId)
                .commit();
    }

    public String getNativeId() {
        return preferences.getString(nativeId, null);
    }

    public void setNativeId(String nativeId) {
        preferences.edit()
                .putString(this.nativeId, nativeId)
                .commit();
    }

    public String getRewardedVideoId() {
        return preferences.getString(rewardedVideoId, null);
    }

    public void setRewardedVideoId(String rewardedVideoId) {
        preferences.edit()
                .putString(this.rewardedVideoId, rewardedVideoId)
                .commit();
    }

    public String getAppOpenId() {
        return preferences.getString(appOpenId, null);
    }

    public void setAppOpenId(String appOpenId) {
        preferences.edit()
                .putString(this.appOpenId, appOpenId)
                .commit();
    }

    /**
     * Callback run when usable IDs are available, either stored ones or freshly fetched ones.
     */
    interface OnAdsLoadListener {
        void OnAdsLoad();
    }
}
