/*
 * Robolectric test that CryptoUtil, once its remote config has loaded from the backend, returns an
 * encrypted device id of a fixed hex length that differs from the plain id.
 */
package com.config.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CryptoUtilTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void firstStartGetsAnEncryptedDeviceIdFromTheRemoteKey() {
        Context context = RuntimeEnvironment.getApplication();
        // BackendRule clears every FirebaseApp instance, so remote config needs one started for
        // this test's context.
        FirebaseApp.initializeApp(context);
        AtomicBoolean loaded = new AtomicBoolean();
        CryptoUtil.initRemoteConfig(context, () -> loaded.set(true));
        assertTrue(BackendRule.await(loaded::get));
        String encrypted = CryptoUtil.getUuidEncrypt(context);
        assertNotNull(encrypted);
        // hex of "uuid:md5" (36 + 1 + 32 characters)
        assertEquals(138, encrypted.length());
        assertNotEquals(CryptoUtil.getUuidSimple(context), encrypted);
    }
}
