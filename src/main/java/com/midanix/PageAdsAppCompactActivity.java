package com.midanix;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's screens: counts the pages opened while ads are enabled and shows the
 * interstitial each time the count reaches AdsSDK's getPageCountShowAds().
 */
public class PageAdsAppCompactActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen re-created (e.g. on rotation) is not a new page.
        if (savedInstanceState == null) {
            countPage();
        }
    }

    private void countPage() {
        AdsSDK adsSDK = AdsSDK.getInstance();
        if (adsSDK == null || !adsSDK.isAdsEnable()) {
            return;
        }
        adsSDK.setPageCount(adsSDK.getPageCount() + 1);
        if (adsSDK.getPageCount() >= adsSDK.getPageCountShowAds()) {
            adsSDK.setPageCount(0);
            if (adsSDK.getAdsInterstitial() != null) {
                adsSDK.getAdsInterstitial().showInterstitial();
            }
        }
    }
}
