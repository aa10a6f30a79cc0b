package gk.gkcurrentaffairs;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.appcompat.app.AppCompatDelegate;

import com.appfeature.AppsFeature;
import com.landelio.LoginDetail;
import com.landelio.MCQSdk;
import com.login.LoginSdk;
import com.video.VideoContentSdk;

import org.robolectric.Robolectric;

import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.DbHelper;

import java.lang.reflect.Field;
import java.util.Collection;

/**
 * Test helper: drops the app's process-wide singletons, which would keep an earlier test's
 * application and database, and gives this test's application a fresh database helper. Also
 * creates the manifest's content providers, as Android does at the start of a process and
 * Robolectric does not. AppCompat's list of live activities is emptied too: a change of the app's
 * night mode would otherwise recreate the activities that earlier tests left open.
 */
public class AppState {

    public static void reset() throws Exception {
        set(DbHelper.class, "instance");
        set(DbHelper.class, "db");
        set(AppData.class, "ourInstance");
        set(HomeActivity.class, "instance");
        set(LoginSdk.class, "loginSdk");
        set(LoginDetail.class, "instance");
        set(MCQSdk.class, "instance");
        set(AppsFeature.class, "appsFeature");
        set(VideoContentSdk.class, "videoContentSdk");
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        Field dbHelper = AppApplication.class.getDeclaredField("dbHelper");
        dbHelper.setAccessible(true);
        dbHelper.set(AppApplication.getInstance(), DbHelper.getInstance(AppApplication.getInstance()));
        AppApplication application = AppApplication.getInstance();
        for (ProviderInfo provider : application.getPackageManager().getPackageInfo(application.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    private static void set(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
