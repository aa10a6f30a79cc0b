package com.midanix.util;

/**
 * Told by AdsSDK.refreshAdsCallBack() each time a native ad has been cached.
 */
public interface AdsCallBack {
    void onNativeAdsCache();
}
