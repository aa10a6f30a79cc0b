/*
 * Robolectric tests of the MCQ library's screens, each opened as the app would open it, after
 * MCQTestSupport has set up the SDK against the backend. Data comes from the backend for the
 * leaderboard, the bug report and performance, and from rows written into the local database for
 * bookmarks. Leaderboard and bug report need a logged-in user, set through MCQTestSupport.login.
 * The bug report test also reads what the backend stored to confirm the submitted fields.
 */
package com.landelio.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelio.MCQSdk;
import com.landelio.MCQTestSupport;
import com.landelio.R;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.util.MCQClassUtil;
import com.landelio.util.MCQConstant;
import com.landelio.util.database.MCQDbUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import backend.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Leaderboard and rank, bookmarks, bug report and performance, opened as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MCQScreensTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;

    @After
    public void tearDown() throws Exception {
        // Closes the SQLite helper opened during the test so the next setUp starts a new one.
        MCQTestSupport.tearDown();
    }

    @Before
    public void setUp() throws Exception {
        MCQTestSupport.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void leaderboardShowsTheRankingAndTheUsersRank() {
        // User "8" is expected to rank third of the three users the backend returns.
        MCQTestSupport.login("8");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MCQSdk.getInstance().openLeaderBoard(home);
        MCQLeaderBoardActivity activity = MCQTestSupport.startNext(MCQLeaderBoardActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_leaderboard);
        // The adapter is set only after the download, so the await first checks it is non-null
        // before counting the three rows laid out.
        assertTrue(BackendRule.await(() -> list.getAdapter() != null && list.getChildCount() == 3));
        // The user's rank arrives on its own, so it is awaited separately from the list.
        assertTrue(BackendRule.await(() -> ((TextView) activity.findViewById(R.id.tv_user_rank)).getText().toString().equals("RANKING - 3")));
        assertEquals("Total User : 3", ((TextView) activity.findViewById(R.id.tv_total_user)).getText().toString());
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_tv_title);
        // The top user has no name.
        assertEquals(MCQConstant.LEADER_BOARD_USER_NAME, first.getText().toString());
        // The rank cell shows position over total, so the third row reads "3/3".
        assertEquals("3/3", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_tv_rank)).getText().toString());
    }

    @Test
    public void bookmarkedQuestionsAreListed() {
        // Only the question, option A and the answer are set, which is enough for the row text
        // expected below.
        MCQBaseMockTestBean question = new MCQBaseMockTestBean();
        question.setId(1);
        question.setQue("Capital of India?");
        question.setOptA("Delhi");
        question.setAns("A");
        MCQDbUtil db = MCQDbUtil.getInstance(app);
        // The question is stored under 101 and 9 and then bookmarked, so the bookmark list reads
        // it from the local database and not from the backend.
        db.insertQuestions(Collections.singletonList(question), 101, 9);
        db.updateBookmark(1, true);
        MCQSdk.getInstance().openBookmarkActivity(app);
        MCQBookmarkListActivity activity = MCQTestSupport.startNext(MCQBookmarkListActivity.class);
        ListView list = activity.findViewById(R.id.lv_list);
        assertEquals(1, list.getAdapter().getCount());
        // A row shows the question, a newline, then "Answer: " with the letter and that option's
        // text.
        assertEquals("Capital of India?\nAnswer: A. Delhi", list.getAdapter().getItem(0).toString());
    }

    @Test
    public void bugReportIsSentOnceItHasAnEmailAndDetails() {
        // User "5" is logged in because the report is sent for a logged-in user.
        MCQTestSupport.login("5");
        Intent intent = new Intent(app, MCQClassUtil.getBugReportActivity()).putExtra(MCQConstant.QUESTION_ID, 1003)
                .putExtra(MCQConstant.HOST, "gk_main_host");
        // The activity is built directly from an intent carrying the question id and host alias,
        // as the app's class lookup would start it.
        MCQBugReportActivity activity = Robolectric.buildActivity(MCQBugReportActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_email)).setText("");
        activity.findViewById(R.id.bt_submit).performClick();
        assertEquals(MCQConstant.BUG_REPORT_EMAIL_MESSAGE, ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_email)).setText("user@example.org");
        ((EditText) activity.findViewById(R.id.et_report)).setText("Option B is also right");
        activity.findViewById(R.id.bt_submit).performClick();
        // Finishing happens only after the backend answers, so the test waits for it instead of
        // checking at once.
        assertTrue(BackendRule.await(activity::isFinishing));
        assertEquals(MCQConstant.BUG_REPORT_SUBMIT_MESSAGE, ShadowToast.getTextOfLatestToast());
        // The backend keeps received bug reports under "mcq_bug_reports"; the first entry is this
        // submission.
        Map<?, ?> report = (Map<?, ?>) backend.server().stored("mcq_bug_reports").get(0);
        // The id was put in the intent as the int 1003 but arrives as the string "1003", as form
        // fields do.
        assertEquals("1003", report.get(MCQConstant.QUESTION_ID));
        assertEquals("Option B is also right", report.get("report"));
    }

    @Test
    public void performanceListsTheUsersResults() {
        // User id "7" is passed straight in, so no login is needed for this screen.
        MCQClassUtil.openPerformanceActivity(Robolectric.buildActivity(Activity.class).setup().get(), "7");
        MCQPerformanceActivity activity = MCQTestSupport.startNext(MCQPerformanceActivity.class);
        ListView list = activity.findViewById(R.id.lv_list);
        assertTrue(BackendRule.await(() -> list.getAdapter() != null));
        assertEquals(1, list.getAdapter().getCount());
        // Only the start of the row is checked: the mock test title, a newline, then the score out
        // of the maximum.
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("Railway GK Mock Test 1\nScore 4.0 / 4.0"));
    }
}
