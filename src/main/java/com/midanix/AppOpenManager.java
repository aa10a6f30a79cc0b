/*
 * Keeps at most one preloaded app-open ad and shows it when the app comes back to the foreground.
 * The constructor registers this object for activity lifecycle callbacks and starts the first
 * load. onActivityStarted and onActivityStopped keep a count of started activities, and the step
 * from zero to one calls showAdIfAvailable. Showing hands the ad to a full-screen dialog and
 * clears the field, and closing the dialog starts the next fetch, so appOpenAd and isLoadingAd
 * together allow one held ad or one running load at a time.
 */
package com.midanix;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.appopen.AppOpenAdPresentationCallback;
import com.google.android.gms.ads.appopen.AppOpenAdView;

/**
 * The app-open ad: loaded ahead, and shown full screen over the activity that brings the app back
 * to the foreground; a new one is loaded after each showing.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private final Application application;
    private final String adUnitId;
    private AppOpenAd appOpenAd;
    private boolean isLoadingAd;
    /**
     * Started minus stopped activities; 0 means none is started, so the next start counts as a
     * return to the foreground.
     */
    private int startedActivities;

    public AppOpenManager(Application application, String adUnitId) {
        this.application = application;
        this.adUnitId = adUnitId;
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    private void fetchAd() {
        // A held ad or a running load makes this a no-op, so repeated foregrounding never stacks
        // requests.
        if (appOpenAd != null || isLoadingAd) {
            return;
        }
        // Set before the request so a second call made before either callback runs returns at
        // once.
        isLoadingAd = true;
        AppOpenAd.load(application, adUnitId, AdsSDK.getAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        isLoadingAd = false;
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(int errorCode) {
                        // A failure leaves appOpenAd null; the next foregrounding calls fetchAd
                        // again through showAdIfAvailable.
                        isLoadingAd = false;
                    }
                });
    }

    private void showAdIfAvailable(Activity activity) {
        // With ads disabled, a loaded ad is kept rather than shown, and fetchAd then returns at
        // once because appOpenAd is set.
        if (appOpenAd == null || !AdsSDK.getInstance().isAdsEnable()) {
            fetchAd();
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        AppOpenAdView adView = new AppOpenAdView(activity);
        adView.setAppOpenAdPresentationCallback(new AppOpenAdPresentationCallback() {
            @Override
            public void onAppOpenAdClosed() {
                dialog.dismiss();
                fetchAd();
            }
        });
        adView.setAppOpenAd(appOpenAd);
        // Cleared once handed to the view so the same ad is not shown twice and fetchAd can load a
        // new one after the close.
        appOpenAd = null;
        dialog.setContentView(adView);
        dialog.show();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The first started activity brings the app to the foreground.
        if (startedActivities++ == 0) {
            showAdIfAvailable(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
