/*
 * Robolectric tests of ConfigManager against the in-process backend. One test checks that
 * loadConfig stores the host aliases in memory and in preferences and sends a package-scoped
 * broadcast. The others call getData through small helpers that wait on the main looper until the
 * callback sets a status. Those calls cover GET and POST, an unknown alias, an unknown endpoint
 * and a cached answer served after the server stops.
 */
package com.config.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfigManagerTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private Context context;
    private ConfigManager configManager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // getInstance is called in each test; the instance starts with no config loaded because
        // BackendRule nulls the singleton before every test.
        configManager = ConfigManager.getInstance(context, "code", "enc", false);
    }

    @Test
    public void loadConfigStoresTheHostsAndBroadcastsConfigLoaded() {
        AtomicBoolean broadcast = new AtomicBoolean();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.set(true);
            }
        }, new IntentFilter(context.getPackageName() + "_config_loaded"));
        assertFalse(configManager.isConfigLoaded());
        configManager.loadConfig();
        assertTrue(BackendRule.await(broadcast::get));
        assertTrue(configManager.isConfigLoaded());
        // Each alias maps to the backend base URL plus the alias and a trailing slash, for example
        // baseUrl + "gk_main_host/".
        String mainHost = backend.server().baseUrl() + "gk_main_host/";
        assertEquals(mainHost, configManager.getHostAlias().get("gk_main_host"));
        assertTrue(ConfigPreferences.getSharedPreference(context).getString(ConfigPreferences.HOST_ALIAS, "").contains(mainHost));
    }

    @Test
    public void getDataAnswersFromTheAliasHostAndFailsOnUnknownAliasOrServerError() {
        loadConfig();
        // Gson reads JSON numbers into a Map<String, Object> as Double, which is why the expected
        // ids are 11.0 and 12.0; parent 1 gives ids 11 and 12, while parent 2 gives 21 and 22.
        assertEquals(List.of(11.0, 12.0), ids(call(ConfigManager.GET, "gk_main_host", "get-home-data", "1")));
        // POST sends the parameters as a form.
        assertEquals(List.of(21.0, 22.0), ids(call(ConfigManager.POST, "gk_main_host", "get-home-data", "2")));
        // Failures still call the callback, with status false, so the await in call() ends rather
        // than timing out.
        assertFalse((Boolean) call(ConfigManager.GET, "no_such_host", "get-home-data", "1")[0]);
        assertFalse((Boolean) call(ConfigManager.GET, "gk_main_host", "no-such-endpoint", "1")[0]);
    }

    @Test
    public void cachedCallGivesTheLastAnswerWhenTheServerIsGone() {
        loadConfig();
        Object[] first = cachedCall();
        assertTrue((Boolean) first[0]);
        // With the server stopped, the second call can only succeed from the answer cached by the
        // first.
        backend.server().stop();
        Object[] second = cachedCall();
        assertTrue((Boolean) second[0]);
        assertEquals(first[1], second[1]);
    }

    private void loadConfig() {
        configManager.loadConfig();
        assertTrue(BackendRule.await(configManager::isConfigLoaded));
    }

    private Object[] cachedCall() {
        Object[] result = new Object[2];
        // The cached overload takes the endpoint before the alias and adds a cache flag, while
        // call() uses the overload that takes the alias first.
        configManager.getData(ConfigManager.GET, "get-home-data", "gk_main_host", params("1"), true, (status, data) -> {
            result[1] = data;
            // The status is written last because the await polls result[0], so the data is already
            // in result[1] once the status shows as non-null.
            result[0] = status;
        });
        assertTrue(BackendRule.await(() -> result[0] != null));
        return result;
    }

    /**
     * Returns {status, data} and fails the test if no callback arrives within the BackendRule
     * timeout.
     */
    private Object[] call(int method, String alias, String endPoint, String parentId) {
        Object[] result = new Object[2];
        configManager.getData(method, alias, endPoint, params(parentId), (status, data) -> {
            result[1] = data;
            result[0] = status;
        });
        assertTrue(BackendRule.await(() -> result[0] != null));
        return result;
    }

    private Map<String, String> params(String parentId) {
        Map<String, String> params = new HashMap<>();
        // The backend selects rows by package id and parent_id, and the parent id picks which rows
        // come back.
        params.put("id", context.getPackageName());
        params.put("parent_id", parentId);
        return params;
    }

    private List<Object> ids(Object[] result) {
        // Fails at once on a false status, so ids() never tries to parse data from a failed call.
        assertTrue((Boolean) result[0]);
        List<Map<String, Object>> rows = ConfigManager.getGson().fromJson((String) result[1],
                new TypeToken<List<Map<String, Object>>>() {
                }.getType());
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            ids.add(row.get("id"));
        }
        return ids;
    }
}
