/*
 * Tests DbHelper: a database built by hand at version 7 must be upgraded to DATABASE_VERSION with
 * the newer MCQ columns. A government-job article must keep its apply-online and read-details
 * links, taken from options A and B, through insert and fetch. Each test first resets app state.
 */
package gk.gkcurrentaffairs.util;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.AppState;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.setting.SettingPreference;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    private final AppApplication app = AppApplication.getInstance();

    @Before
    public void setUp() throws Exception {
        AppState.reset();
    }

    @Test
    public void anInstallAtVersionSevenUpgradesWithItsMcqTables() throws Exception {
        // The open helper is closed and the file deleted so the hand-built database takes its
        // place.
        app.getDBObject().close();
        app.deleteDatabase(DbHelper.DB_NAME);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(DbHelper.DB_NAME), null);
        // Creates only the tables this test checks, with their version-7 columns; the newer
        // columns are left out on purpose.
        old.execSQL("CREATE TABLE result (id INTEGER PRIMARY KEY AUTOINCREMENT, mock_test_id INTEGER, cat_id INTEGER, title VARCHAR, status INTEGER, date VARCHAR)");
        old.execSQL("CREATE TABLE mcq_list (id INTEGER PRIMARY KEY, que VARCHAR)");
        old.execSQL("CREATE TABLE mcq_test_list (id INTEGER, title VARCHAR)");
        old.execSQL("CREATE TABLE category_list (id INTEGER PRIMARY KEY AUTOINCREMENT, cat_id INTEGER, sub_cat_id INTEGER, sub_cat_name VARCHAR)");
        old.setVersion(7);
        old.close();

        // A second reset makes getInstance open the file anew, so the helper sees version 7 and
        // runs its upgrade.
        AppState.reset();
        SQLiteDatabase db = DbHelper.getInstance(app).getWritableDatabase();
        assertEquals(DbHelper.DATABASE_VERSION, db.getVersion());
        // Querying a missing column throws, so these queries pass only if the upgrade added
        // is_sync, instruction and direction; cursors are closed at once.
        db.query("mcq_test_list", new String[]{"is_sync", "instruction"}, null, null, null, null, null).close();
        db.query("mcq_list", new String[]{"direction"}, null, null, null, null, null).close();
    }

    @Test
    public void aGovtJobKeepsItsReadDetailsAndApplyOnlineLinks() {
        int govtJobs = SettingPreference.getId("GOVT_JOBS_ID");
        ServerBean job = new ServerBean();
        job.setId(5001);
        job.setTitle("Group D recruitment");
        job.setUpdatedAt("2026-12-01 10:00:00");
        // Option A holds the apply link and option B the notice link; after fetch they must come
        // back as applyOnline and readDetails.
        job.setOptionA("https://rrb.example/apply");
        job.setOptionB("https://rrb.example/notice");
        DbHelper dbHelper = app.getDBObject();
        ArrayList<HomeBean> list = new ArrayList<>();
        // Insert and fetch run in one callDBFunction call; the fetch filters on the govt-jobs
        // category id.
        dbHelper.callDBFunction(() -> {
            dbHelper.insertArticle(Collections.singletonList(job), govtJobs, false, false);
            dbHelper.fetchDescData(list, DbHelper.COLUMN_CAT_ID + "=" + govtJobs, 0, govtJobs, true);
            return null;
        });
        assertEquals("https://rrb.example/notice", list.get(0).getReadDetails());
        assertEquals("https://rrb.example/apply", list.get(0).getApplyOnline());
    }
}
