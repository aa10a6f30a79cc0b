/*
 * Tests the paid mock-test library set up from the app's pieces: setUp builds a ConfigManager, an
 * SDK whose language callback records into languageEnglish, and a login callback that always
 * reports logged out and keeps the success callback when asked to log in. Each test then opens
 * screens through the SDK and follows them by building the activity from the next started intent
 * with start, or with awaitStarted when the start comes after a network answer. The flows cover
 * login, language, exam selection, packages, purchase, test taking, results, offline resend and
 * the list adapters. OwnedProducts is cleared after each test so one test's purchase cannot unlock
 * another's tests.
 */
package gk.mokerlib.paid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.billing.OwnedProducts;
import com.config.config.ConfigManager;
import com.google.gson.Gson;
import com.midanix.NativeAdsAdapter;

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

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendRule;
import backend.BackendServer;
import gk.mokerlib.paid.activity.ExamSelectionActivity;
import gk.mokerlib.paid.activity.PackageActivity;
import gk.mokerlib.paid.activity.PaidHomeActivity;
import gk.mokerlib.paid.activity.PaidMockTestActivity;
import gk.mokerlib.paid.adapter.PaidMockAdapter;
import gk.mokerlib.paid.adapter.PaidQuestionListAdapter;
import gk.mokerlib.paid.bean.AdvanceMCQProperty;
import gk.mokerlib.paid.listeners.MCQPaidLoginCallback;
import gk.mokerlib.paid.model.MockInfo;
import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.setting.LanguageSettingActivity;
import gk.mokerlib.paid.util.AdMCQHomePageType;
import gk.mokerlib.paid.util.PaidLoginDetail;
import gk.mokerlib.paid.util.SupportNetworkUtil;
import gk.mokerlib.paid.util.SupportUtil;

/**
 * The paid library as the app sets it up (AppApplication.newMockerSDKPaid) and opens it, against
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MockerPaidSdkTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;
    private ConfigManager configManager;
    private MockerPaidSdk sdk;
    /**
     * Set only by openLoginWindow; staying null means the SDK never showed its login gate.
     */
    private MCQPaidLoginCallback.LoginSuccessful pendingLogin;
    /**
     * Holds the last value the SDK passed to the language callback: true after English, false
     * after Hindi.
     */
    private final AtomicBoolean languageEnglish = new AtomicBoolean();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        configManager = ConfigManager.getInstance(app, SupportUtil.getSecurityCode(app), false);
        sdk = MockerPaidSdk.newInstance(app)
                .setConfigManager(configManager)
                .setLanguageCallback(languageEnglish::set)
                .setLoginCallback(new MCQPaidLoginCallback() {
                    @Override
                    public boolean getLoginStatus() {
                        return false;
                    }

                    @Override
                    public void openLoginWindow(Context context, LoginSuccessful loginSuccessful) {
                        pendingLogin = loginSuccessful;
                    }

                    @Override
                    public void openProfileWindow(Context context, boolean isProfileView) {
                    }
                });
        // The SDK reads the user from this shared login detail, which logIn fills in.
        sdk.setLoginDetail(PaidLoginDetail.getInstance(app));
        // Every flow below needs the loaded config, so setUp blocks until it is ready.
        configManager.loadConfig();
        assertTrue(BackendRule.await(configManager::isConfigLoaded));
    }

    @After
    public void tearDown() {
        // Ownership set by OwnedProducts.own would otherwise carry over into later tests.
        OwnedProducts.clear();
    }

    @Test
    public void loginGateThenLanguageThenExamSelectionThenPaidHome() {
        AdvanceMCQProperty property = new AdvanceMCQProperty();
        property.setAdMCQHomePageType(AdMCQHomePageType.DEFAULT);
        sdk.setParentId(app, 0);
        // Logged out, open only asks for login: the callback is captured and no screen starts yet.
        sdk.open(property);
        assertNotNull(pendingLogin);
        assertNull(shadowOf(app).getNextStartedActivity());

        logIn();
        // Filling the login detail before firing the kept callback lets the flow continue to the
        // language screen.
        pendingLogin.onLoginSuccessful();
        LanguageSettingActivity language = start(LanguageSettingActivity.class, shadowOf(app).getNextStartedActivity());
        language.findViewById(R.id.bt_english).performClick();
        assertTrue(languageEnglish.get());

        ExamSelectionActivity exams = start(ExamSelectionActivity.class, shadowOf(app).getNextStartedActivity());
        ListView list = exams.findViewById(R.id.list_view);
        assertTrue(BackendRule.await(() -> list.getAdapter() != null));
        // The exam list holds two exams; ticking the second and saving posts one record to the
        // user-categories store and finishes the screen.
        assertEquals(2, list.getCount());
        list.setItemChecked(1, true);
        exams.findViewById(R.id.bt_save).performClick();
        assertTrue(BackendRule.await(exams::isFinishing));
        assertEquals(1, backend.server().stored("paid-user-categories").size());

        PaidHomeActivity home = start(PaidHomeActivity.class, shadowOf(app).getNextStartedActivity());
        RecyclerView packages = home.findViewById(R.id.rv_packages);
        // The paid home shows packages for the chosen exam; one card is expected.
        assertTrue(BackendRule.await(() -> packages.getChildCount() == 1));
        assertEquals("Group D Mock Pack", text(packages.getChildAt(0), R.id.tv_title_head));
    }

    @Test
    public void categoryPropertyWithExamIdsSkipsExamSelectionAndShowsThoseExams() {
        // Logged in with a language already set, and with exam selection disabled in favour of
        // exam 1502, open goes straight to the paid home.
        logIn();
        sdk.setLanguage(true);
        AdvanceMCQProperty property = new AdvanceMCQProperty();
        property.setExamDisable(true);
        property.setExamIds(java.util.Collections.singletonList(1502));
        property.setAdMCQHomePageType(AdMCQHomePageType.CATEGORY);
        sdk.setParentId(app, 1413);
        sdk.open(property);
        // No login window was asked for, since the login detail is complete.
        assertNull(pendingLogin);
        PaidHomeActivity home = start(PaidHomeActivity.class, shadowOf(app).getNextStartedActivity());
        RecyclerView packages = home.findViewById(R.id.rv_packages);
        assertTrue(BackendRule.await(() -> packages.getChildCount() == 1));
        assertEquals("JE Technical Pack", text(packages.getChildAt(0), R.id.tv_title_head));
    }

    @Test
    public void packageCardOpensItsTestsAndALockedTestStaysLockedWhileTheStoreAnswersUnpaid() {
        logIn();
        // Exam 101's package holds three tests; the third is locked.
        PackageActivity pack = openPackageOfExam101();
        RecyclerView mocks = pack.findViewById(R.id.recycler_view);
        assertEquals("NTPC Mock 3", text(mocks.getChildAt(2), R.id.tv_title));

        // The test store answers unpaid, so subscribing ends in a "Purchase not completed" toast.
        pack.findViewById(R.id.bt_subscribe).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Purchase not completed"));
        // The locked test only warns and starts nothing while the package is unowned.
        mocks.getChildAt(2).performClick();
        assertEquals("Subscribe to this package to open the test.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pack).getNextStartedActivity());

        // Owning "package_1" unlocks the same row, which then starts the test with mock id 13
        // after an asynchronous check, hence awaitStarted.
        OwnedProducts.own("package_1");
        mocks.getChildAt(2).performClick();
        Intent test = awaitStarted(pack);
        assertEquals(PaidMockTestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals(13, test.getIntExtra("mock_id", 0));
    }

    @Test
    public void futureTestShowsLiveOnAndOpenTestIsTakenPostedListedAndRanked() {
        logIn();
        PackageActivity pack = openPackageOfExam101();
        RecyclerView mocks = pack.findViewById(R.id.recycler_view);
        View future = mocks.getChildAt(1);
        // The second test has a future release date, shown in day-month-year form, and clicking it
        // only warns.
        assertEquals("Live on - 01-01-2099 10:00:00", text(future, R.id.tv_date));
        future.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Test will be Active on"));
        assertNull(shadowOf(pack).getNextStartedActivity());

        mocks.getChildAt(0).performClick();
        PaidMockTestActivity test = start(PaidMockTestActivity.class, awaitStarted(pack));
        RadioGroup options = test.findViewById(R.id.rg_options);
        // The first question is answered with option 1 and the second with option 2 before
        // submitting.
        options.check(1);
        test.findViewById(R.id.bt_next).performClick();
        options.check(2);
        test.findViewById(R.id.bt_submit).performClick();

        TextView result = test.findViewById(R.id.tv_result);
        assertTrue(BackendRule.await(() -> result.getText().length() > 0));
        // The result screen fills in after the backend answers with rank and marks, and the leader
        // board has three entries.
        assertEquals("Your rank: 2   Marks: 2/3", result.getText().toString());
        RecyclerView board = test.findViewById(R.id.rv_leader_board);
        assertEquals(3, board.getAdapter().getItemCount());
        assertEquals(1, backend.server().stored("paid-results").size());
        // A result posted online leaves no offline copy behind.
        assertFalse(sdk.getDbHelper().isOfflineResultAvailable());

        // Back on the exam's home, "my tests" lists the one test just taken, with its package
        // title.
        sdk.openExamDetail(app, 101, true);
        PaidHomeActivity home = start(PaidHomeActivity.class, shadowOf(app).getNextStartedActivity());
        RecyclerView myTests = home.findViewById(R.id.rv_my_tests);
        assertTrue(BackendRule.await(() -> myTests.getChildCount() == 1));
        assertEquals("NTPC Mock 1", text(myTests.getChildAt(0), R.id.tv_title));
        assertEquals("NTPC Mock Pack", text(myTests.getChildAt(0), R.id.tv_package));
    }

    @Test
    public void paletteShowsEachQuestionStateAndJumpsToIt() {
        logIn();
        // Question 1 is answered, question 2 is reached with next and marked for review, and
        // question 3 is never opened.
        PaidMockTestActivity test = openTest(11);
        RecyclerView palette = test.findViewById(R.id.rv_palette);
        ((RadioGroup) test.findViewById(R.id.rg_options)).check(1);
        test.findViewById(R.id.bt_next).performClick();
        test.findViewById(R.id.bt_review).performClick();
        // The palette updates through a posted change, so the main looper is idled before the
        // badges are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.bg_mcq_paid_circle_green, badge(palette, 0));
        assertEquals(R.drawable.bg_mcq_paid_circle_pink, badge(palette, 1));
        assertEquals(R.drawable.bg_mcq_paid_circle_grey, badge(palette, 2));

        // Jumping to question 3 from the palette shows it, and once the palette refreshes its
        // badge turns red, as opened without an answer.
        palette.getChildAt(2).performClick();
        assertTrue(((TextView) test.findViewById(R.id.tv_question)).getText().toString().startsWith("3. What is 15% of 240?"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.bg_mcq_paid_circle_red, badge(palette, 2));
    }

    @Test
    public void aRecycledRowBindsATestWithoutAReleaseDateOpenAndAQuestionlessRowAsABadge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MockInfo later = new Gson().fromJson("{\"id\":12,\"release_date\":\"2099-01-01 10:00:00\"}", MockInfo.class);
        MockInfo undated = new Gson().fromJson("{\"id\":14}", MockInfo.class);
        undated.setPosition(1);
        int[] opened = {-1};
        PaidMockAdapter mocks = new PaidMockAdapter(activity, null, Arrays.asList(later, undated), (position, refresh) -> opened[0] = position);
        // One view holder is bound first to the dated test and then to the undated one, as a
        // recycled row would be.
        RecyclerView.ViewHolder row = mocks.onCreateViewHolder(new FrameLayout(activity), NativeAdsAdapter.ITEM_NORMAL);
        mocks.onBindViewHolder(row, 0);
        mocks.onBindViewHolder(row, 1);
        // The undated test must hide the date left over from the first bind, and a click reports
        // position 1, the position set on that test.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_date).getVisibility());
        row.itemView.performClick();
        assertEquals(1, opened[0]);

        // A palette row whose question is null must hide the detail view.
        RecyclerView.Adapter palette = new PaidQuestionListAdapter(false, Arrays.asList(new PaidMockTestResult(1)), Arrays.asList((PaidQuestion) null), pos -> {
        });
        RecyclerView.ViewHolder badge = palette.onCreateViewHolder(new FrameLayout(activity), 0);
        palette.onBindViewHolder(badge, 0);
        assertEquals(View.GONE, badge.itemView.findViewById(R.id.wv_detail).getVisibility());
    }

    @Test
    public void languageSettingChangesTheLanguageOfThePaidQuestions() {
        logIn();
        // Hindi in the language screen reports false to the callback, and a newly opened test
        // shows its first question in Hindi.
        LanguageSettingActivity.open(app);
        start(LanguageSettingActivity.class, shadowOf(app).getNextStartedActivity()).findViewById(R.id.bt_hindi).performClick();
        assertFalse(languageEnglish.get());
        assertTrue(question(openTest(11)).startsWith("1. भारत का सबसे लंबा"));

        LanguageSettingActivity.open(app);
        // Switching back to English changes the same test's first question to its English text.
        start(LanguageSettingActivity.class, shadowOf(app).getNextStartedActivity()).findViewById(R.id.bt_english).performClick();
        assertTrue(question(openTest(11)).startsWith("1. Which is the longest railway platform"));
    }

    @Test
    public void resultSubmittedOfflineIsSentOnceTheConfigLoadsAgain() throws Exception {
        logIn();
        PaidMockTestActivity test = openTest(11);
        // With the server down, submitting finishes the test and keeps the result offline.
        backend.server().stop();
        test.findViewById(R.id.bt_submit).performClick();
        assertTrue(BackendRule.await(test::isFinishing));
        assertTrue(sdk.getDbHelper().isOfflineResultAvailable());

        // A new server on a free port stands in for the backend; pointing CONFIG_HOST at it and
        // refreshing the config must send the kept result there once and clear the offline copy.
        BackendServer second = BackendServer.start(0);
        try {
            com.config.config.ConfigPreferences.getSharedPreference(app).edit()
                    .putString(com.config.config.ConfigPreferences.CONFIG_HOST, second.baseUrl()).commit();
            configManager.refreshConfig();
            assertTrue(BackendRule.await(() -> second.stored("paid-results").size() == 1));
            assertTrue(BackendRule.await(() -> !sdk.getDbHelper().isOfflineResultAvailable()));
        } finally {
            // The second server is stopped even if an assertion fails.
            second.stop();
        }
    }

    private void logIn() {
        // A complete login detail is what lets open skip the login window; the callback's
        // getLoginStatus always answers false.
        PaidLoginDetail.getInstance(app).setUserId("u1").setUserName("Tester").setLoginComplete(true);
    }

    /**
     * Opens exam 101's home, waits for its single package card, clicks it and waits until the
     * package screen lists its three tests.
     */
    private PackageActivity openPackageOfExam101() {
        sdk.openExamDetail(app, 101, true);
        PaidHomeActivity home = start(PaidHomeActivity.class, shadowOf(app).getNextStartedActivity());
        RecyclerView packages = home.findViewById(R.id.rv_packages);
        assertTrue(BackendRule.await(() -> packages.getChildCount() == 1));
        packages.getChildAt(0).performClick();
        PackageActivity pack = start(PackageActivity.class, awaitStarted(home));
        RecyclerView mocks = pack.findViewById(R.id.recycler_view);
        assertTrue(BackendRule.await(() -> mocks.getChildCount() == 3));
        return pack;
    }

    /**
     * Downloads the test as its package screen does, then opens it through the SDK.
     */
    private PaidMockTestActivity openTest(int mockId) {
        MockInfo mock = new Gson().fromJson("{\"id\":" + mockId + ",\"package_id\":1}", MockInfo.class);
        AtomicBoolean downloaded = new AtomicBoolean();
        new SupportNetworkUtil(app).downloadMock(mock, new gk.mokerlib.paid.listeners.PaidResponse.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                downloaded.set(true);
            }

            @Override
            public void onError(Exception e) {
            }
        });
        assertTrue(BackendRule.await(downloaded::get));
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // The test is opened for exam 101 from a plain activity, and its intent is read from that
        // activity.
        sdk.openMockTest(opener, 101, mockId, "Mock", false);
        return start(PaidMockTestActivity.class, shadowOf(opener).getNextStartedActivity());
    }

    /**
     * Fails here if no screen was started or a different one was, before the activity is built and
     * set up.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Polls because some clicks start the next screen only after network work; the array lets the
     * lambda hand the intent out.
     */
    private static Intent awaitStarted(Activity activity) {
        Intent[] started = new Intent[1];
        assertTrue(BackendRule.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null));
        return started[0];
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String question(PaidMockTestActivity test) {
        return ((TextView) test.findViewById(R.id.tv_question)).getText().toString();
    }

    /**
     * A badge's state is read as the resource id its background drawable was created from.
     */
    private static int badge(RecyclerView palette, int position) {
        return shadowOf(palette.getChildAt(position).findViewById(R.id.tv_title).getBackground()).getCreatedFromResId();
    }
}
