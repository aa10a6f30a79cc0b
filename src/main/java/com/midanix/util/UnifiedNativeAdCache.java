/*
 * Holder for two native ads and their load times in milliseconds. AdsUtil.bindUnifiedNativeAd
 * reads both pairs and serves an ad only while the current time minus its load time is under one
 * hour.
 */
package com.midanix.util;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * The last loaded native ads: one with video content and one without, each with its load time.
 */
public class UnifiedNativeAdCache {
    private UnifiedNativeAd cachedUNA;
    /**
     * A time left at 0 makes its ad count as long expired.
     */
    private long cachedUNATime;
    private UnifiedNativeAd cacheVideoUNA;
    private long cacheVideoUNATime;

    public UnifiedNativeAd getCachedUNA() {
        return cachedUNA;
    }

    public void setCachedUNA(UnifiedNativeAd cachedUNA) {
        this.cachedUNA = cachedUNA;
    }

    public long getCachedUNATime() {
        return cachedUNATime;
    }

    public void setCachedUNATime(long cachedUNATime) {
        this.cachedUNATime = cachedUNATime;
    }

    public UnifiedNativeAd getCacheVideoUNA() {
        return cacheVideoUNA;
    }

    public void setCacheVideoUNA(UnifiedNativeAd cacheVideoUNA) {
        this.cacheVideoUNA = cacheVideoUNA;
    }

    public long getCacheVideoUNATime() {
        return cacheVideoUNATime;
    }

    public void setCacheVideoUNATime(long cacheVideoUNATime) {
        this.cacheVideoUNATime = cacheVideoUNATime;
    }
}
