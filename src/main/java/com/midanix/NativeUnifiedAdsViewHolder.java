/*
 * Looks up the native-ad card's views once and registers the headline, body, icon and
 * call-to-action as the UnifiedNativeAdView's asset views. AdsUtil later fills them and sets the
 * ad on that view.
 */
package com.midanix;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * The views of a native-ad card (layout ads_native_unified_card): the ad view, hidden until an ad
 * is bound, and the headline, body, icon and call-to-action it registers.
 */
public class NativeUnifiedAdsViewHolder extends RecyclerView.ViewHolder {
    /**
     * Protected so NativeUnifiedAdsFullViewHolder can also register its media view on it.
     */
    protected final UnifiedNativeAdView adView;
    private final TextView headline;
    private final TextView body;
    private final ImageView icon;
    private final Button callToAction;

    public NativeUnifiedAdsViewHolder(View itemView) {
        super(itemView);
        adView = itemView.findViewById(R.id.ad_view);
        headline = itemView.findViewById(R.id.ad_headline);
        body = itemView.findViewById(R.id.ad_body);
        icon = itemView.findViewById(R.id.ad_app_icon);
        callToAction = itemView.findViewById(R.id.ad_call_to_action);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setIconView(icon);
        adView.setCallToActionView(callToAction);
        // Stays hidden until AdsUtil.bindUnifiedNativeAd finds a cached ad younger than an hour,
        // so an empty slot takes no space in the list.
        adView.setVisibility(View.GONE);
    }

    public UnifiedNativeAdView getAdView() {
        return adView;
    }

    public TextView getHeadline() {
        return headline;
    }

    public TextView getBody() {
        return body;
    }

    public ImageView getIcon() {
        return icon;
    }

    public Button getCallToAction() {
        return callToAction;
    }
}
