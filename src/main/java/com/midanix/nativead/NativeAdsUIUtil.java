package com.midanix.nativead;

import android.app.Activity;

import com.midanix.AdsSDK;
import com.midanix.NativeUnifiedAdsViewHolder;

public class NativeAdsUIUtil {
    /**
     * Shows the cached native ad in the holder's card and loads the next one, unless the activity
     * is gone or the ads have not started.
     */
    public static void bindUnifiedNativeAd(Activity activity, NativeUnifiedAdsViewHolder holder, boolean isSmall) {
        if (activity == null || activity.isFinishing() || AdsSDK.getInstance() == null
                || AdsSDK.getInstance().getAdsNative() == null) {
            return;
        }
        AdsSDK.getInstance().getAdsNative().bindAndCacheNativeAd(holder, isSmall);
    }
}
