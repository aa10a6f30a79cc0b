/*
 * Exercises AdsSDK through three paths. A banner is placed into a container depending on the
 * enable flag. Page screens advance a page counter toward its show count. A list dialog writes the
 * muted choice for video ads. Each test builds a fresh AdsSDK on the application context after
 * Firebase is initialized.
 */
package com.midanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.firebase.FirebaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsSDKTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
    }

    @Test
    public void bannerGoesIntoTheAdContainerOnlyWhileAdsAreEnabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsSDK adsSDK = new AdsSDK(context, true, context.getPackageName());
        RelativeLayout container = new RelativeLayout(activity);
        // While ads are enabled, the call adds exactly one child, an AdView.
        adsSDK.setAdoptiveBannerAdsOnView(container, activity);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);

        RelativeLayout containerAdsOff = new RelativeLayout(activity);
        // setAdsEnable returns the SDK so the call chains; with ads off, the container stays
        // empty.
        adsSDK.setAdsEnable(false).setAdoptiveBannerAdsOnView(containerAdsOff, activity);
        assertEquals(0, containerAdsOff.getChildCount());
    }

    @Test
    public void pageCounterAsksForTheInterstitialAtTheShowCountNotBefore() {
        // ids stored by an earlier run: the ads start at once
        context.getSharedPreferences(context.getPackageName() + ".ads.sdk", Context.MODE_PRIVATE).edit()
                .putBoolean("first_load", true).commit();
        // With first_load stored, the interstitial exists right after construction.
        AdsSDK adsSDK = new AdsSDK(context, true, context.getPackageName());
        assertNotNull(adsSDK.getAdsInterstitial());
        // Starting the count at 5, the two page setups bring it to 7.
        adsSDK.setPageCount(5);
        Robolectric.buildActivity(PageAdsAppCompactActivity.class).setup();
        Robolectric.buildActivity(PageAdsAppCompactActivity.class).setup();
        assertEquals(7, adsSDK.getPageCount());
        // the 8th page (getPageCountShowAds) asks for the interstitial and starts the count again
        Robolectric.buildActivity(PageAdsAppCompactActivity.class).setup();
        assertEquals(0, adsSDK.getPageCount());
    }

    @Test
    public void videoAdSoundSettingWritesTheTappedChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsSDK adsSDK = new AdsSDK(context, true, context.getPackageName());
        // Video ads start muted; item 1 unmutes and item 0 mutes again, each written as soon as it
        // is tapped.
        assertTrue(adsSDK.isStartVideoAdsMuted());
        adsSDK.showVideoAdsMutedSettings(activity);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertFalse(adsSDK.isStartVideoAdsMuted());
        adsSDK.showVideoAdsMutedSettings(activity);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(adsSDK.isStartVideoAdsMuted());
    }
}
