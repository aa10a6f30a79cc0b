/*
 * Runs the mock-test flow under Robolectric against a local backend rule. A category screen is
 * built for category 101, and its rows lead through the instruction screen to the test screen,
 * where the tests answer, navigate, pause, submit and reopen. Each test starts from a support
 * setup that signs in user "5" and ends with its teardown. Within one test, the shared database
 * instance carries state between screens: downloaded questions, paused and submitted results, and
 * bookmarks. The list and downloads fill asynchronously, so helpers wait through BackendRule.await
 * before touching rows or reading started screens.
 */
package com.landelio.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.MCQTestSupport;
import com.landelio.R;
import com.landelio.adapter.MCQCountAdapter;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.util.MCQConstant;
import com.landelio.util.MCQUtil;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A category's mock tests from the backend, opened, taken, paused and submitted, as the app's
 * mock list screen runs them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "h1200dp")
public class MCQTestActivityTest {

    /**
     * Category id put on the list intent and used in every question query and result row below;
     * the backend lists four mock tests under it.
     */
    private static final int CAT_ID = 101;

    /**
     * Starts the local backend for each test; server() exposes what it stored, such as the posted
     * mcq_results rows read after a submit.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void tearDown() throws Exception {
        MCQTestSupport.tearDown();
    }

    /**
     * The support setup must run before the login, so the session user "5" is in place when a
     * submitted result is posted with its user_id.
     */
    @Before
    public void setUp() throws Exception {
        MCQTestSupport.setUp();
        MCQTestSupport.login("5");
    }

    /**
     * Builds the list screen from a category property and waits until the adapter holds all four
     * tests and the RecyclerView has laid out four child rows, because row() can only find view
     * holders that are laid out.
     */
    private MCQMockCategoryActivity openList() {
        MCQCategoryProperty property = new MCQCategoryProperty();
        property.setId(CAT_ID);
        property.setHost("gk_main_host");
        property.setTitle("Railway");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MCQMockCategoryActivity.class).putExtra(MCQConstant.CAT_PROPERTY, property);
        MCQMockCategoryActivity activity = Robolectric.buildActivity(MCQMockCategoryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_mock);
        assertTrue(BackendRule.await(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4));
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so this is
     * only reached after openList's wait.
     */
    private static View row(MCQMockCategoryActivity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.rv_mock)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the attempt label, which the list derives from each test's stored state, as the first
     * test below checks for all four states.
     */
    private static String status(MCQMockCategoryActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.item_tv_attempt)).getText().toString();
    }

    /**
     * Taps the test's row (position 0 is the newest, id 4), starts it from its instructions and
     * gives the test screen.
     */
    private MCQTestActivity openTest(int mockId) {
        // 4 - mockId maps ids 1..4 onto positions 3..0, so openTest(3) taps position 1.
        row(openList(), 4 - mockId).performClick();
        MCQInstructionActivity instruction = MCQTestSupport.startNext(MCQInstructionActivity.class);
        instruction.findViewById(R.id.bt_start).performClick();
        // The start button launches the test screen only after its work finishes, so the test
        // waits for a started intent instead of reading one at once.
        assertTrue(BackendRule.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertTrue(instruction.isFinishing());
        return MCQTestSupport.startNext(MCQTestActivity.class);
    }

    private static String text(MCQTestActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads back what the test screen stored for this category and mock id; the result stays empty
     * until the test has been opened once.
     */
    private static List<MCQBaseMockTestBean> questions(int mockId) {
        return MCQDbUtil.getInstance(RuntimeEnvironment.getApplication()).fetchQuestions("cat_id=" + CAT_ID + " AND mock_test_id=" + mockId);
    }

    /**
     * Option views in index order 0..3, the same order as getAnswerIndex, so (answerIndex + 1) % 4
     * always picks a wrong option.
     */
    private static final int[] OPTIONS = {R.id.tv_option_a, R.id.tv_option_b, R.id.tv_option_c, R.id.tv_option_d};

    private static void answer(MCQTestActivity activity, int option) {
        activity.findViewById(OPTIONS[option]).performClick();
    }

    /**
     * Runs pending main-looper tasks, such as dialog button handlers that finish a screen or start
     * the next one.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mockListShowsTheBackendTestsWithTheirStatus() {
        MCQMockCategoryActivity activity = openList();
        assertEquals("Reasoning Mock Test 2", ((TextView) row(activity, 0).findViewById(R.id.item_tv_title)).getText().toString());
        MCQDbUtil db = MCQDbUtil.getInstance(activity);
        // Gives three tests distinct stored states: id 4 is flagged attempted in the mock table,
        // id 3 has a paused result, id 2 has a submitted result, and id 1 is left untouched.
        db.upDateMockDb(4, CAT_ID, "is_attempted");
        MCQResultDataBean paused = new MCQResultDataBean();
        paused.setMockTestId(3);
        paused.setCatId(CAT_ID);
        db.saveResult(paused, MCQDbUtil.RESULT_PAUSED);
        MCQResultDataBean submitted = new MCQResultDataBean();
        submitted.setMockTestId(2);
        submitted.setCatId(CAT_ID);
        db.saveResult(submitted, MCQDbUtil.RESULT_SUBMITTED);

        // The list is reopened so it reads the new states; position 4 - id gives Attempt for id 4,
        // Resume for id 3, Result for id 2 and Get Quiz for id 1.
        activity = openList();
        assertEquals("Attempt", status(activity, 0));
        assertEquals("Resume", status(activity, 1));
        assertEquals("Result", status(activity, 2));
        assertEquals("Get Quiz", status(activity, 3));
    }

    @Test
    public void openingATestDownloadsItsQuestionsAfterTheInstructions() {
        // Nothing is stored before the instructions' start button; opening the test downloads and
        // stores all four questions.
        assertTrue(questions(3).isEmpty());
        MCQTestActivity activity = openTest(3);
        assertEquals(4, questions(3).size());
        assertEquals("Reasoning Mock Test 1", text(activity, R.id.tv_test_name));
        assertEquals("1/4", text(activity, R.id.tv_count));
        assertTrue(text(activity, R.id.tv_question).contains(questions(3).get(0).getQue()));
        // Marks per question and the negative marks served for test 3; the score check in the
        // submit test uses the same 2 and 0.5.
        assertEquals("2", text(activity, R.id.tv_total_mark));
        assertEquals("0.5", text(activity, R.id.tv_negative_marks));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bottomBarShowsEachOfItsFiveLabelsOnOneLineAt360dp() {
        // A narrow phone width with native graphics gives real text measurement, so a label that
        // wraps shows a line count above 1.
        ViewGroup bar = openTest(3).findViewById(R.id.ll_bottom);
        // Lets the layout pass run before widths and line counts are read.
        idle();
        assertEquals(5, bar.getChildCount());
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView label = (TextView) bar.getChildAt(i);
            assertTrue(label.isShown() && label.getWidth() > 0);
            assertEquals(label.getText().toString(), 1, label.getLineCount());
        }
    }

    @Test
    public void takingATestAnswersNavigatesClearsAndBookmarks() {
        MCQTestActivity activity = openTest(3);
        answer(activity, 1);
        // In test mode, answering leaves the explanation hidden; it only shows when the test
        // reopens as solutions.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_explanation).getVisibility());
        activity.findViewById(R.id.ll_next).performClick();
        assertEquals("2/4", text(activity, R.id.tv_count));
        activity.findViewById(R.id.ll_prev).performClick();
        // The first tap goes back to question 1; the second has no earlier question, so it toasts
        // the constant and the count stays at 1/4.
        activity.findViewById(R.id.ll_prev).performClick();
        assertEquals(MCQConstant.TEST_NO_PREVIOUS_QUESTION, ShadowToast.getTextOfLatestToast());
        assertEquals("1/4", text(activity, R.id.tv_count));

        // The palette: grid, then list, then a jump to the last question.
        activity.findViewById(R.id.iv_menu).performClick();
        // Advances the looper clock 500 ms so work posted by the menu tap has run before the
        // palette is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView palette = activity.findViewById(R.id.rv_dlg);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_dlg_view).getVisibility());
        assertTrue(palette.getLayoutManager() instanceof GridLayoutManager);
        // Question 2 was seen and left: attempted 1, not seen 2, skipped 1.
        assertEquals("1", text(activity, R.id.tv_dlg_correct));
        assertEquals("2", text(activity, R.id.tv_dlg_wrong));
        assertEquals("1", text(activity, R.id.tv_dlg_skipped));
        // The list toggle swaps the layout manager on the same RecyclerView, which the next
        // assertion checks.
        activity.findViewById(R.id.ll_listview).performClick();
        assertFalse(palette.getLayoutManager() instanceof GridLayoutManager);
        // Binds the list-mode rows before their WebView is read.
        idle();
        // In list mode each row shows its own question's options.
        WebView options = palette.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.wv_detail);
        // Row 1's WebView must have loaded HTML holding question 2's option text.
        assertTrue(shadowOf(options).getLastLoadDataWithBaseURL().data.contains(questions(3).get(1).getOptionQuestion()));
        // Tapping a palette row moves the test to that question, here the last of four.
        palette.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("4/4", text(activity, R.id.tv_count));

        answer(activity, 2);
        // A selected option's background is a ColorDrawable in the selected color; clearing resets
        // it to color 0.
        assertEquals(MCQUtil.getColor(R.color.mcq_option_selected, activity), ((ColorDrawable) activity.findViewById(OPTIONS[2]).getBackground()).getColor());
        activity.findViewById(R.id.ib_clear).performClick();
        assertEquals(0, ((ColorDrawable) activity.findViewById(OPTIONS[2]).getBackground()).getColor());

        // Bookmarks the current question, question 4, as the only stored bookmark.
        activity.findViewById(R.id.iv_bookmark).performClick();
        List<MCQBaseMockTestBean> bookmarks = MCQDbUtil.getInstance(activity).fetchBookmarks();
        assertEquals(1, bookmarks.size());
        assertEquals(questions(3).get(3).getId(), bookmarks.get(0).getId());
    }

    @Test
    public void aPaletteWithoutAClickListenerTakesATapOnItsOptions() {
        // Builds the adapter with a null listener and creates a holder without any RecyclerView,
        // to check the options WebView on its own.
        RecyclerView.Adapter adapter = new MCQCountAdapter(RuntimeEnvironment.getApplication(), 1, 1, null, new ArrayList<>(List.of(0)), false);
        View options = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0).itemView.findViewById(R.id.wv_detail);
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at (0, 0); dispatchTouchEvent returning true shows the options view
        // consumes the tap even with no listener set.
        assertTrue(options.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0)));
    }

    @Test
    public void pausedTestResumesWithItsAnswersAndTime() {
        MCQTestActivity activity = openTest(1);
        // Test 1 starts from ten minutes; 3 s of looper time brings it to 09:57, so the countdown
        // runs on main-looper posts.
        assertEquals("10:00", text(activity, R.id.tv_time));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("09:57", text(activity, R.id.tv_time));
        answer(activity, 0);
        activity.findViewById(R.id.iv_pause).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // In the pause dialog, the negative button keeps the paused state and closes the test
        // screen once the looper runs.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());

        MCQMockCategoryActivity list = openList();
        // Test 1 sits at position 3 and now reads Resume.
        assertEquals("Resume", status(list, 3));
        activity = openTest(1);
        // Reopening restores the remaining 09:57 rather than ten minutes, along with option A as
        // selected.
        assertEquals("09:57", text(activity, R.id.tv_time));
        assertEquals(MCQUtil.getColor(R.color.mcq_option_selected, activity), ((ColorDrawable) activity.findViewById(OPTIONS[0]).getBackground()).getColor());
    }

    @Test
    public void submittedTestShowsItsScoreIsStoredAndPostedAndReopensAsSolutions() {
        MCQTestActivity activity = openTest(3);
        List<MCQBaseMockTestBean> questions = questions(3);
        // Question 1 right, question 2 wrong, question 3 skipped and question 4 right, giving the
        // 2 / 1 / 1 counts checked below.
        answer(activity, questions.get(0).getAnswerIndex());
        activity.findViewById(R.id.ll_next).performClick();
        answer(activity, (questions.get(1).getAnswerIndex() + 1) % 4);
        activity.findViewById(R.id.ll_next).performClick();
        activity.findViewById(R.id.ll_next).performClick();
        answer(activity, questions.get(3).getAnswerIndex());
        // Submit asks for confirmation; the positive button submits, and idle lets the result
        // screen start.
        activity.findViewById(R.id.ib_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        MCQResultActivity result = MCQTestSupport.startNext(MCQResultActivity.class);
        assertEquals("2", ((TextView) result.findViewById(R.id.tv_correct)).getText().toString());
        assertEquals("1", ((TextView) result.findViewById(R.id.tv_wrong)).getText().toString());
        assertEquals("1", ((TextView) result.findViewById(R.id.tv_skipped)).getText().toString());
        // 2 right at 2 marks, 1 wrong at -0.5, out of 4 x 2.
        assertEquals("3.5 / 8", ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
        // The result is saved locally as submitted and posted to the backend asynchronously, hence
        // the await; the post carries user id and score as strings.
        assertNotNull(MCQDbUtil.getInstance(result).fetchResult(3, CAT_ID, MCQDbUtil.RESULT_SUBMITTED));
        assertTrue(BackendRule.await(() -> backend.server().stored("mcq_results").size() == 1));
        Map<?, ?> posted = (Map<?, ?>) backend.server().stored("mcq_results").get(0);
        assertEquals("5", posted.get("user_id"));
        assertEquals("3.5", posted.get("score"));

        MCQMockCategoryActivity list = openList();
        // Test 3 at position 1 now reads Result. Tapping it opens the test screen directly, with
        // no instructions, as solutions: the explanation is shown, the right option is colored as
        // correct, and submit reads close.
        assertEquals("Result", status(list, 1));
        row(list, 1).performClick();
        MCQTestActivity solution = MCQTestSupport.startNext(MCQTestActivity.class);
        assertEquals(View.VISIBLE, solution.findViewById(R.id.tv_explanation).getVisibility());
        assertEquals(MCQUtil.getColor(R.color.mcq_option_correct, solution),
                ((ColorDrawable) solution.findViewById(OPTIONS[questions.get(0).getAnswerIndex()]).getBackground()).getColor());
        assertEquals(solution.getString(R.string.close), ((Button) solution.findViewById(R.id.ib_submit)).getText().toString());
    }

    @Test
    public void afterASignedInTestTheLeaderboardNamesTheUserOnItsOwnRow() {
        MCQTestActivity activity = openTest(3);
        // Submits with nothing answered, so the user scores 0.
        activity.findViewById(R.id.ib_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        MCQResultActivity result = MCQTestSupport.startNext(MCQResultActivity.class);
        assertTrue(BackendRule.await(() -> backend.server().stored("mcq_results").size() == 1));

        // The rank button opens the leaderboard, which loads from the backend, so the test waits
        // for its four rows.
        result.findViewById(R.id.bt_rank).performClick();
        MCQLeaderBoardActivity board = MCQTestSupport.startNext(MCQLeaderBoardActivity.class);
        RecyclerView list = board.findViewById(R.id.rv_leaderboard);
        assertTrue(BackendRule.await(() -> list.getAdapter() != null && list.getChildCount() == 4));
        // Nothing answered: 0 points, the last row.
        assertEquals("4/4", ((TextView) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_tv_rank)).getText().toString());
        // The user's row is the last one, ranked 4/4, and its title carries the signed-in user's
        // name.
        assertEquals("Tester", ((TextView) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_tv_title)).getText().toString());
    }

    @Test
    public void missingOrEmptyTestPropertyClosesWithItsMessage() {
        // With no extras at all, the screen toasts the missing argument's name and finishes during
        // setup.
        MCQTestActivity activity = Robolectric.buildActivity(MCQTestActivity.class, new Intent()).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("Missing argument: testProperty", ShadowToast.getTextOfLatestToast());

        // A property with a mock bean but no category property fails on the category check, and
        // the toast names that expression.
        Intent intent = new Intent().putExtra(MCQConstant.TEST_PROPERTY, new MCQTestProperty().setMockBean(new MCQMockHomeBean()));
        activity = Robolectric.buildActivity(MCQTestActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("testProperty.getCategoryProperty()"));
    }
}
