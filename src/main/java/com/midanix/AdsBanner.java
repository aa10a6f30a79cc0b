package com.midanix;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner AdView into a screen's ad container.
 */
public class AdsBanner {

    /**
     * Replaces what the container holds with a banner of the given size and loads it. Without an
     * ad unit id (none fetched yet) the container is left as it is.
     */
    public void initAds(RelativeLayout container, String adUnitId, AdSize adSize, Context context) {
        if (container == null || AdsSDK.isEmptyOrNull(adUnitId)) {
            return;
        }
        AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(AdsSDK.getAdRequest());
    }

    /**
     * The adaptive banner size for the full screen width in the current orientation.
     */
    public AdSize getAdSize(Activity activity) {
        DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
}
