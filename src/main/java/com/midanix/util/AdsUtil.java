package com.midanix.util;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.midanix.NativeUnifiedAdsViewHolder;

import java.util.Random;

public class AdsUtil {
    /**
     * A native ad is served for one hour after it loads.
     */
    private static final long AD_EXPIRY_TIME = 60 * 60 * 1000;
    private static final Random random = new Random();

    /**
     * Shows a cached ad in the holder's card: the video ad first, or either one at random when
     * isRandom is set and both are cached. With no ad younger than an hour the card stays hidden.
     */
    public static void bindUnifiedNativeAd(UnifiedNativeAdCache cache, NativeUnifiedAdsViewHolder holder, boolean isRandom) {
        UnifiedNativeAd videoAd = getValidAd(cache.getCacheVideoUNA(), cache.getCacheVideoUNATime());
        UnifiedNativeAd ad = getValidAd(cache.getCachedUNA(), cache.getCachedUNATime());
        if (videoAd != null && (ad == null || !isRandom || random.nextBoolean())) {
            ad = videoAd;
        }
        if (ad == null) {
            holder.getAdView().setVisibility(View.GONE);
            return;
        }
        holder.getHeadline().setText(ad.getHeadline());
        setText(holder.getBody(), ad.getBody());
        setText(holder.getCallToAction(), ad.getCallToAction());
        if (ad.getIcon() != null) {
            holder.getIcon().setImageDrawable(ad.getIcon().getDrawable());
            holder.getIcon().setVisibility(View.VISIBLE);
        } else {
            holder.getIcon().setVisibility(View.GONE);
        }
        holder.getAdView().setNativeAd(ad);
        holder.getAdView().setVisibility(View.VISIBLE);
    }

    private static UnifiedNativeAd getValidAd(UnifiedNativeAd ad, long loadTime) {
        return ad != null && System.currentTimeMillis() - loadTime < AD_EXPIRY_TIME ? ad : null;
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
