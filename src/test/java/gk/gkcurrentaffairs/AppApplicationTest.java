/*
 * Exercises AppApplication against a backend that BackendRule serves in-process. Each test starts
 * from AppState.reset, so no singleton or database is left over from an earlier test. One test
 * inserts result rows and checks that clearing the cache empties the table only on its first call.
 * The others drive the sign-in dialog that a guarded action shows, through ScreenHelper, and check
 * which screen starts once sign-in succeeds.
 */
package gk.gkcurrentaffairs;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.ViewGroup;
import android.widget.EditText;

import com.landelio.activity.MCQLeaderBoardActivity;
import com.landelio.activity.MCQResultActivity;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.util.MCQClassUtil;
import com.landelio.util.MCQConstant;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendRule;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.mokerlib.paid.activity.ExamSelectionActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        // Drops the singletons an earlier test may have left, so each test gets a fresh database
        // helper.
        AppState.reset();
    }

    /**
     * Inserts one row into the result table with only mock_test_id and cat_id set. Each call adds
     * a row, so the counts below are row counts after each clear.
     */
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

        // A second clear must leave this new row, so the count after it is 1 and not 0: clearing
        // happens only once in the application's reset state.
        addResult(dbHelper);
        application.clearResultCache();
        assertEquals(1, DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), "result"));
    }

    @Test
    public void theWordTranslatorAndTheTranslatorAreTwoClients() throws Exception {
        ScreenHelper.setUp();
        AppApplication application = AppApplication.getInstance();
        // Both getters take the application as context. assertNotSame checks that they return
        // different objects, not that one getter returns the same object on repeated calls.
        assertNotNull(application.getWordTranslatorApiEndpointInterface(application));
        assertNotSame(application.getWordTranslatorApiEndpointInterface(application), application.getTranslatorApiEndpointInterface(application));
    }

    @Test
    public void anEmptyEmailKeepsTheLoginOpenAndASignInOpensTheExamSelection() throws Exception {
        ScreenHelper.setUp();
        // What the home's "Mock Bundle" tile calls.
        AppApplication.getInstance().openAdvanceMCQ(0);
        // With an empty e-mail the dialog must stay up, and its second field (child 1, the one
        // ScreenHelper.signIn fills with the e-mail) must carry this error text.
        AlertDialog login = ScreenHelper.signIn("Meera", "");
        assertTrue(login.isShowing());
        EditText email = (EditText) ((ViewGroup) shadowOf(login).getView()).getChildAt(1);
        assertEquals("Enter your e-mail address", email.getError().toString());

        // Signing in again on the same dialog, now with an e-mail, closes it and starts
        // ExamSelectionActivity. ScreenHelper.started waits until that start is recorded.
        ScreenHelper.signIn("Meera", "meera@example.org");
        assertFalse(login.isShowing());
        assertEquals(ExamSelectionActivity.class.getName(), ScreenHelper.started().getComponent().getClassName());
    }

    @Test
    public void rankSignedOutOpensTheSignInThenTheLeaderboard() throws Exception {
        ScreenHelper.setUp();
        // The result screen gets only a test title and an empty result bean, passed under
        // MCQConstant.RESULT_PROPERTY.
        MCQTestProperty property = new MCQTestProperty().setTestTitle("Railway GK Mock Test 1").setResultDataBean(new MCQResultDataBean());
        Intent intent = new Intent(AppApplication.getInstance(), MCQClassUtil.getResultActivity()).putExtra(MCQConstant.RESULT_PROPERTY, property);
        // Tapping rank while signed out shows the sign-in dialog that signIn fills next. After
        // signing in, the leaderboard must be the activity started.
        ScreenHelper.start(MCQResultActivity.class, intent).findViewById(com.landelio.R.id.bt_rank).performClick();

        ScreenHelper.signIn("Meera", "meera@example.org");
        assertEquals(MCQLeaderBoardActivity.class.getName(), ScreenHelper.started().getComponent().getClassName());
    }
}
