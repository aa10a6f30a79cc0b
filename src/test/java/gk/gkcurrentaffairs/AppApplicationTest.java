package gk.gkcurrentaffairs;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gk.gkcurrentaffairs.util.DbHelper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
    }

    private static void addResult(DbHelper dbHelper) {
        ContentValues values = new ContentValues();
        values.put("mock_test_id", 7001);
        values.put("cat_id", 6);
        dbHelper.getWritableDatabase().insert("result", null, values);
    }

    @Test
    public void resultCacheIsClearedOnce() {
        AppApplication application = AppApplication.getInstance();
        DbHelper dbHelper = application.getDBObject();

        addResult(dbHelper);
        application.clearResultCache();
        assertEquals(0, DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), "result"));

        addResult(dbHelper);
        application.clearResultCache();
        assertEquals(1, DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), "result"));
    }
}
