/*
 * Checks that AdsId takes its banner, interstitial and native ids from the backend's remote
 * config. The ids are null until startLoadingId finishes and runs the callback. After that, each
 * id equals the served value under the package name with dots turned to underscores, plus a
 * suffix.
 */
package com.midanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.gson.reflect.TypeToken;

import org.junit.Rule;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsIdTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() {
        // Firebase is initialized before AdsId fetches remote config.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
    }

    @Test
    public void adIdsComeFromRemoteConfig() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AtomicBoolean loaded = new AtomicBoolean();
        // The callback sets the flag that the await polls.
        AdsId adsId = new AdsId(context, () -> loaded.set(true), context.getPackageName());
        assertNull(adsId.getBannerAdId());
        adsId.startLoadingId();
        assertTrue(BackendRule.await(loaded::get));
        Map<String, String> served = backend.server().data("config/remote-config.json",
                new TypeToken<Map<String, String>>() {
                }.getType());
        // For a package "a.b", the prefix is "a_b_" and the banner key is "a_b_banner_id".
        String prefix = context.getPackageName().replace('.', '_') + "_";
        assertEquals(served.get(prefix + "banner_id"), adsId.getBannerAdId());
        assertEquals(served.get(prefix + "interstitial_id"), adsId.getInterstitialId());
        assertEquals(served.get(prefix + "naitve_id"), adsId.getNativeId());
        // Once the ids have loaded, preloading is on.
        assertTrue(adsId.isAdsPreLoad());
    }
}
