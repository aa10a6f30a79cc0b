package com.midanix.nativead;

import android.content.Context;

import com.midanix.AdsNative;

/**
 * Made by AdsSDK once the ad ids are known: holds the AdsNative whose cache the native-ad cards
 * are bound from, and loads its first ad.
 */
public class NativeAdManager {
    private final AdsNative adsNative;

    private NativeAdManager(Context context, String adUnitId) {
        adsNative = new AdsNative(context, adUnitId, true, true, true);
    }

    public static NativeAdManager init(Context context, String adUnitId) {
        NativeAdManager nativeAdManager = new NativeAdManager(context, adUnitId);
        nativeAdManager.adsNative.cacheNativeAd(true);
        return nativeAdManager;
    }

    public AdsNative getAdsNative() {
        return adsNative;
    }
}
