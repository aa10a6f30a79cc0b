/*
 * Checks that Preferences writes into the shared preferences file named after the package, under
 * prefixed keys. An unset string reads as null. The stored "title" is found under the full key the
 * test spells out, and an int reads back unchanged.
 */
package com.video.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreferencesTest {

    @Test
    public void keysAreStoredUnderThePackagePrefix() {
        Context context = RuntimeEnvironment.getApplication();
        Preferences preferences = Preferences.getInstance(context);
        // An unset key gives null rather than an empty string.
        assertNull(preferences.getString("title"));
        preferences.putString("title", "GK");
        preferences.putInt("count", 3);
        // Reads the file directly to see the real prefixed key that Preferences wrote.
        SharedPreferences store = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        assertEquals("GK", store.getString("rrb.railwayexam_VIDEO_title", null));
        assertEquals(3, preferences.getInt("count"));
    }
}
