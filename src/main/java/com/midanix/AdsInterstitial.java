package com.midanix;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The full-screen ad shown between pages: loaded ahead, and again after each time it is closed.
 */
public class AdsInterstitial {
    private final InterstitialAd interstitialAd;

    public AdsInterstitial(Context context, String adUnitId) {
        interstitialAd = new InterstitialAd(context);
        // Without an ad unit id (none fetched yet) nothing is ever loaded or shown.
        if (!AdsSDK.isEmptyOrNull(adUnitId)) {
            interstitialAd.setAdUnitId(adUnitId);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    loadAd();
                }
            });
            loadAd();
        }
    }

    private void loadAd() {
        interstitialAd.loadAd(AdsSDK.getAdRequest());
    }

    /**
     * Shows the ad if it has loaded; otherwise asks for it again, unless a load is running.
     */
    public void showInterstitial() {
        if (interstitialAd.getAdUnitId() == null) {
            return;
        }
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else if (!interstitialAd.isLoading()) {
            loadAd();
        }
    }
}
