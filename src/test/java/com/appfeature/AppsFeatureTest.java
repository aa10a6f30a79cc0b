/*
 * Robolectric test of the in-app version check. It starts Firebase again after BackendRule has
 * cleared its instances, registers a version callback and a remote-load callback on an AppsFeature
 * built with version 78, runs init, then waits for remote config to load and expects version 79 to
 * be reported.
 */
package com.appfeature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.google.firebase.FirebaseApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppsFeatureTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void olderVersionIsToldOfTheLatestOneFromRemoteConfig() {
        // BackendRule clears every FirebaseApp before each test, so one must be started again
        // before AppsFeature reads remote config.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger latestVersion = new AtomicInteger();
        AtomicBoolean remoteLoaded = new AtomicBoolean();
        AppsFeature appsFeature = AppsFeature.getInstance(activity, 78);
        appsFeature.addVersionCallback(latestVersion::set);
        // The remote callback is keyed by the activity's hash code.
        appsFeature.addRemoteCallback(activity.hashCode(), () -> remoteLoaded.set(true));
        appsFeature.init();
        assertTrue(BackendRule.await(remoteLoaded::get));
        // The version is read only after the remote-load callback has run, because the await polls
        // remoteLoaded and not latestVersion.
        assertEquals(79, latestVersion.get());
    }
}
