/*
 * Loads unified native ads with AdLoader and keeps them in a UnifiedNativeAdCache, with separate
 * slots and load times for video and non-video ads. After each load it sets a flag and asks AdsSDK
 * to notify every registered callback so views can bind the new ad. Binding is handed to AdsUtil,
 * and bindAndCacheNativeAd binds first, then requests the next ad through the instance held by
 * AdsSDK.
 */
package com.midanix;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.midanix.util.AdsUtil;
import com.midanix.util.UnifiedNativeAdCache;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdsNative {
    private Context context;
    private String adId;
    private boolean isInstallAd;
    private boolean isContentAd;
    private boolean isVideoAd;
    private UnifiedNativeAdCache unifiedNativeAdCache;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public AdsNative(Context context, String adId, boolean isInstallAd, boolean isContentAd, boolean isVideoAd) {
        this.context = context;
        this.adId = adId;
        this.isInstallAd = isInstallAd;
        this.isContentAd = isContentAd;
        this.isVideoAd = isVideoAd;
        unifiedNativeAdCache = new UnifiedNativeAdCache();
    }

    /**
     * Set to true after the first successful load; nothing in this class sets it back to false.
     */
    private boolean isNativeAdCache = false;

    public boolean isNativeAdCache() {
        return isNativeAdCache;
    }

    private AdLoader adLoader;

    /**
     * Depends on AdsSDK having been constructed, since getInstance is read here. A null adId or
     * disabled ads skips the load silently.
     */
    public void cacheNativeAd(boolean isVideo) {
        if (adId == null || !AdsSDK.getInstance().isAdsEnable())
            return;
        AdLoader.Builder builder = new AdLoader.Builder(context, adId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // When the ad has video content it goes into the video slot, otherwise into
                // the plain slot. Either way it is stamped with the current time in milliseconds.
                if (nativeAd.getVideoController().hasVideoContent()) {
                    unifiedNativeAdCache.getCacheVideoUNA();
                    unifiedNativeAdCache.setCacheVideoUNA(nativeAd);
                    unifiedNativeAdCache.setCacheVideoUNATime(System.currentTimeMillis());
                } else {
                    unifiedNativeAdCache.getCachedUNA();
                    unifiedNativeAdCache.setCachedUNA(nativeAd);
                    unifiedNativeAdCache.setCachedUNATime(System.currentTimeMillis());
                }
                // Callbacks are notified only after the cache holds the new ad, so a rebind
                // triggered here can read it.
                isNativeAdCache = true;
                AdsSDK.getInstance().refreshAdsCallBack();
            }
        });
        // The start-muted choice comes from the user's stored setting, which is true when the user
        // has never chosen.
        if (isVideo) {
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(AdsSDK.getInstance().isStartVideoAdsMuted()).build();
            builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        }
        initAd(builder);
    }

    public void bindUnifiedNativeAd(NativeUnifiedAdsViewHolder nativeUnifiedAdsViewHolder, boolean isRandom) {
        AdsUtil.bindUnifiedNativeAd(unifiedNativeAdCache, nativeUnifiedAdsViewHolder, isRandom);
    }


    /**
     * Handler() uses the calling thread's Looper, so this must be called on a thread that has one.
     * The bind runs after 10 ms, and a video-capable load starts 100 ms later on AdsSDK's current
     * AdsNative, which may be a different instance than this one.
     */
    public void bindAndCacheNativeAd(final NativeUnifiedAdsViewHolder nativeUnifiedAdsViewHolder, final boolean isSmall) {
        // With a null holder, nothing is bound and no new ad is requested.
        if (nativeUnifiedAdsViewHolder != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bindUnifiedNativeAd(nativeUnifiedAdsViewHolder, isSmall);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AdsSDK.getInstance().getAdsNative().cacheNativeAd(true);
                        }
                    }, 100);
                }
            }, 10);

        }
    }

    /**
     * A failed load only logs the error code; the cache and isNativeAdCache keep their previous
     * state.
     */
    private void initAd(AdLoader.Builder builder) {
        adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.i("Nativeload failed", "" + errorCode);
            }
        }).build();
        adLoader.loadAd(AdsSDK.getAdRequest());
    }
}
