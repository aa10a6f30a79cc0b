package com.midanix;

import android.view.View;

import com.google.android.gms.ads.formats.MediaView;

/**
 * A native-ad card in a screen's own container: besides the list card's views it shows the ad's
 * media (image or video).
 */
public class NativeUnifiedAdsFullViewHolder extends NativeUnifiedAdsViewHolder {

    public NativeUnifiedAdsFullViewHolder(View container) {
        super(container);
        MediaView mediaView = container.findViewById(R.id.ad_media);
        mediaView.setVisibility(View.VISIBLE);
        adView.setMediaView(mediaView);
    }
}
