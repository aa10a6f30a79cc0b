/*
 * Test helpers that build the MCQ library the way the app does, against the running backend. setUp
 * must run after BackendRule's before(), because it waits for ConfigManager to load from that
 * backend. It returns the configured MCQSdk. tearDown closes the database helper if one was
 * opened. login sets a logged-in user on the SDK, and startNext launches the last requested
 * activity so tests can follow the app's navigation.
 */
package com.landelio;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.config.config.ConfigManager;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.database.BaseDbHelper;
import com.landelio.util.database.MCQDbUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import backend.BackendRule;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sets the MCQ library up as AppApplication does, against the backend stand-in that BackendRule
 * started, after dropping the singletons an earlier test left with its context.
 */
public class MCQTestSupport {

    public static MCQSdk setUp() throws Exception {
        // Each of these classes keeps a static "instance" field; nulling them makes the
        // getInstance calls below build new objects tied to this test's application and database.
        for (Class<?> singleton : new Class<?>[]{MCQSdk.class, MCQDbUtil.class, MCQNetworkUtil.class, LoginDetail.class, BaseDbHelper.class}) {
            Field field = singleton.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        Application app = RuntimeEnvironment.getApplication();
        ConfigManager configManager = ConfigManager.getInstance(app, "code", null, false);
        // Statistics are enabled so that a test opened with statistics on can keep its visit and
        // call back.
        configManager.setEnableStatistics(true);
        configManager.loadConfig();
        // The SDK is configured only after the config is loaded, so its requests can resolve host
        // aliases.
        assertTrue(BackendRule.await(configManager::isConfigLoaded));
        return MCQSdk.getInstance().setBookmarkViewVisible(true).setMcqTheme(new MCQTheme().setDesign(10002))
                .setDBProperties(app, "gk.sqlite", 32).setConfigManager(configManager);
    }

    /**
     * Closes the database the test opened.
     */
    public static void tearDown() throws Exception {
        Field field = BaseDbHelper.class.getDeclaredField("instance");
        field.setAccessible(true);
        // The null check covers tests that never opened the database, where the singleton stays
        // null after setUp's reset.
        if (field.get(null) != null) {
            ((BaseDbHelper) field.get(null)).close();
        }
    }

    /**
     * Marks a logged-in user on the SDK; screens that need a user id, such as the leaderboard and
     * bug report, read it from here.
     */
    public static void login(String userId) {
        MCQSdk.getInstance().setLoginDetail(LoginDetail.getInstance(RuntimeEnvironment.getApplication())
                .setLoginComplete(true).setUserId(userId).setUserName("Tester").setEmailId("tester@example.org"));
    }

    /**
     * Starts the screen that the last startActivity asked for, as Android would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Class<T> expected) {
        // Takes the next intent that any startActivity recorded on the application and removes it
        // from the queue, so each call sees the following one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        // The class name is the failure message, so a mismatch shows which screen actually
        // started.
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
