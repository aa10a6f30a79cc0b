package com.midanix.adapter;

import android.app.Activity;

import com.midanix.NativeAdsAdapter;
import com.midanix.NativeUnifiedAdsViewHolder;
import com.midanix.OnCustomLoadMore;
import com.midanix.nativead.NativeAdsUIUtil;

import java.util.List;

/**
 * A NativeAdsAdapter on a screen: its native-ad cards are bound only while the activity is
 * alive.
 */
public abstract class NativeAdsListAdapter extends NativeAdsAdapter {
    private final Activity activity;

    public NativeAdsListAdapter(Activity activity, List<?> list, int nativeAdLayout, OnCustomLoadMore onCustomLoadMore) {
        super(list, nativeAdLayout, onCustomLoadMore);
        this.activity = activity;
    }

    @Override
    protected void bindNativeAd(NativeUnifiedAdsViewHolder holder) {
        NativeAdsUIUtil.bindUnifiedNativeAd(activity, holder, false);
    }
}
