package backend;

import android.content.Context;
import android.os.Looper;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in in-process on a free port and points the app's one backend setting
 * (the preference ConfigPreferences.CONFIG_HOST) at it; stops it after the test. Also drops the
 * process-wide ConfigManager, FirebaseRemoteConfig and FirebaseApp, which would keep an earlier
 * test's context (the app's start, or the test, calls FirebaseApp.initializeApp again).
 * Use: {@code @Rule public BackendRule backend = new BackendRule();}
 */
public class BackendRule extends ExternalResource {

    private BackendServer server;

    @Override
    protected void before() throws Exception {
        reset(ConfigManager.class);
        reset(FirebaseRemoteConfig.class);
        FirebaseApp.clearInstancesForTest();
        server = BackendServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        ConfigPreferences.getSharedPreference(context).edit()
                .putString(ConfigPreferences.CONFIG_HOST, server.baseUrl()).commit();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public BackendServer server() {
        return server;
    }

    /**
     * Runs the main looper until the condition holds; false after 10 s.
     */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    private static void reset(Class<?> singleton) throws Exception {
        Field field = singleton.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }
}
