/*
 * Robolectric tests of MCQTestHandler's downloads. Each test fetches questions from the backend,
 * opens them through MCQSdk.openMockTest and checks the started MCQTestActivity. Setup builds the
 * MCQ library through MCQTestSupport with statistics on, and teardown closes its database so the
 * next test starts clean. The practice test passes the query string from the handler's callback to
 * the category property. The quiz test uses the date as the mock test id, checks that a statistics
 * entry is kept, then expects an unknown date to report failure.
 */
package com.landelio;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.landelio.activity.MCQTestActivity;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.stats.MCQStatsCreator;
import com.landelio.util.MCQUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Practice questions of chosen sub-categories and a day's quiz, downloaded and opened as tests
 * the way the app's SupportUtil and SelectCategoryActivity do it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MCQTestHandlerTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;
    private MCQSdk sdk;

    @After
    public void tearDown() throws Exception {
        // Closes the database this test opened, so the next test's fresh helper does not share an
        // open connection.
        MCQTestSupport.tearDown();
    }

    @Before
    public void setUp() throws Exception {
        sdk = MCQTestSupport.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    private static MCQMockHomeBean practiceBean(int id, String title) {
        MCQMockHomeBean bean = new MCQMockHomeBean();
        bean.setId(id);
        bean.setTitle(title);
        // See-answer mode is what makes the explanation appear at once after an option is tapped.
        bean.setSeeAnswer(true);
        return bean;
    }

    @Test
    public void practiceQuestionsOfChosenSubCategoriesOpenAsATest() {
        AtomicReference<String> query = new AtomicReference<>();
        // The callback gets a query string, which is later passed into the category property so
        // the test screen reads the same sub-categories.
        new MCQTestHandler(app).handleNormalMcqQue20("gk_main_host", true, 101, "sub_cat_id IN (1011,1012)", (isLoaded, q) -> {
            assertTrue(isLoaded);
            query.set(q);
        });
        assertTrue(BackendRule.await(() -> query.get() != null));
        // getCatProperty is nested: the inner call builds a property for the host and category,
        // and the outer one adds the category and the query.
        sdk.openMockTest(app, practiceBean(101, "Practice"), MCQUtil.getCatProperty(MCQUtil.getCatProperty("gk_main_host", 101), 101, query.get()), false);
        MCQTestActivity activity = MCQTestSupport.startNext(MCQTestActivity.class);
        // Both sub-categories hold 16 questions in all, fewer than 20.
        assertEquals("1/16", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
        activity.findViewById(R.id.tv_option_a).performClick();
        // The explanation shows right after a first answer because practiceBean turned see-answer
        // on.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_explanation).getVisibility());
    }

    @Test
    public void dailyQuizOfADateOpensAsATestAndAnUnknownDateFails() {
        AtomicReference<Boolean> loaded = new AtomicReference<>();
        // The mock test id is the quiz date, and the same number is used as the bean's id below.
        String query = "cat_id=201 AND mock_test_id=20261217";
        new MCQTestHandler(app).handelQuizMCQForDate("20261217", 201, query, "gk_main_host", loaded::set);
        assertTrue(BackendRule.await(() -> loaded.get() != null));
        assertTrue(loaded.get());
        // Starting at false means the assertTrue below proves the statistics callback ran during
        // openMockTest.
        AtomicReference<Boolean> statsUpdated = new AtomicReference<>(false);
        sdk.addStatisticsCallbacks(() -> statsUpdated.set(true));
        // The last argument turns statistics on for this opening, unlike the practice test.
        sdk.openMockTest(app, practiceBean(20261217, "20261217"), MCQUtil.getCatProperty(MCQUtil.getCatProperty("gk_main_host", 201), 201, query), true);
        MCQTestActivity activity = MCQTestSupport.startNext(MCQTestActivity.class);
        assertEquals("1/3", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
        // Opened with statistics on: the visit is kept for the app's usage statistics.
        assertTrue(statsUpdated.get());
        // The stored entry's id is the bean id, which is the quiz date here.
        assertEquals(20261217, MCQStatsCreator.getStatsListData(app).get(0).getId());

        // Cleared so the await waits for the second download's callback and not the first one's
        // true.
        loaded.set(null);
        // The backend has no quiz for this date, so the callback is expected to report false.
        new MCQTestHandler(app).handelQuizMCQForDate("20260101", 201, "cat_id=201 AND mock_test_id=20260101", "gk_main_host", loaded::set);
        assertTrue(BackendRule.await(() -> loaded.get() != null));
        assertFalse(loaded.get());
    }
}
