package gk.gkcurrentaffairs;

import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.DbHelper;

import java.lang.reflect.Field;

/**
 * Test helper: drops the app's process-wide singletons, which would keep an earlier test's
 * application and database, and gives this test's application a fresh database helper.
 */
public class AppState {

    public static void reset() throws Exception {
        set(DbHelper.class, "instance");
        set(DbHelper.class, "db");
        set(AppData.class, "ourInstance");
        set(HomeActivity.class, "instance");
        Field dbHelper = AppApplication.class.getDeclaredField("dbHelper");
        dbHelper.setAccessible(true);
        dbHelper.set(AppApplication.getInstance(), DbHelper.getInstance(AppApplication.getInstance()));
    }

    private static void set(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
