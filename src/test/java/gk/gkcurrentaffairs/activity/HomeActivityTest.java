/*
 * Drives the launcher screen under Robolectric against the backend that BackendRule serves,
 * checking the home sections, tile and menu navigation, the saved section order, night mode, the
 * unread-updates line and the new-version notice. Each test builds its launcher through home(),
 * which records the controller so tearDown can pause, stop and destroy it, and setUp calls
 * AppState.reset before every test. startHome waits until the backend's home page is bound into
 * the list before a test reads rows, and menu() idles the main looper around an options-menu
 * action so that work it posts runs. Started screens are read back from the activity shadow or
 * through ScreenHelper, which also turns an intent into a running screen.
 */
package gk.gkcurrentaffairs.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.reflect.TypeToken;
import com.landelio.activity.MCQPerformanceActivity;
import com.landelio.activity.play.MCQPlayOptionActivity;
import com.landelio.activity.play.MCQSpeedTestActivity;
import com.landelio.model.MCQReportProperty;
import com.landelio.util.MCQClassUtil;
import com.landelio.util.MCQConstant;
import com.login.LoginSdk;
import com.video.activity.VDCategoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.BackendRule;
import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.AppState;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.ScreenHelper;
import gk.gkcurrentaffairs.adapter.HomeListAdapter;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.editorial.PointsActivity;
import gk.gkcurrentaffairs.editorial.WordsActivity;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.DbHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The size qualifier fixes the screen the tests lay out against, so the rows and child counts the
 * assertions read do not depend on the default device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class HomeActivityTest {

    /**
     * Serves the responses the tests read; tests fetch fixtures and reroute endpoints through
     * backend.server().
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Holds controllers made by home() so tearDown can end them. A controller built directly with
     * Robolectric.buildActivity is not in this list and must be destroyed by its test, as
     * changedPositionIsKeptAfterRestart does.
     */
    private final List<ActivityController<HomeActivity>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts from the state AppState.reset leaves,
        // whatever the previous test changed.
        AppState.reset();
    }

    @After
    public void tearDown() {
        for (ActivityController<HomeActivity> controller : started) {
            // Ends each launcher in the order a real activity would, so its pause, stop and
            // destroy callbacks run after the test.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Registers every launcher for teardown and returns it unstarted, so the caller picks setup()
     * or startHome().
     */
    private ActivityController<HomeActivity> home() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        started.add(controller);
        return controller;
    }

    private static RecyclerView homeList(HomeActivity activity) {
        // The home list has no id of its own; it is the first child placed in frameLayout, so it
        // is found by position.
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.frameLayout)).getChildAt(0);
    }

    private static String text(View row, String tag) {
        TextView textView = row.findViewWithTag(tag);
        // Returns null instead of failing when no view has the tag, so the result can be polled.
        // Given the whole list, findViewWithTag searches all rows and returns the first match.
        return textView == null ? null : textView.getText().toString();
    }

    /**
     * Starts the launcher and waits until the home page from the backend is shown.
     */
    private static HomeActivity startHome(ActivityController<HomeActivity> controller) {
        // setup() takes the activity to resumed and visible; the home page reaches the list later
        // from the backend, hence the wait.
        HomeActivity activity = controller.setup().get();
        RecyclerView list = homeList(activity);
        // Three rows together with the PDF tile's title show that the backend page has been bound;
        // if the condition never holds, await yields false and assertTrue fails.
        assertTrue(BackendRule.await(() -> list.getChildCount() == 3
                && "NTPC PDF Notes".equals(text(list, "pc_tv_1"))));
        return activity;
    }

    @Test
    public void startShowsTheSectionsWithTheirTiles() {
        HomeActivity activity = startHome(home());
        RecyclerView list = homeList(activity);

        // Remote config must already be loaded by the time the home page shows.
        assertTrue(AppApplication.getInstance().getConfigManager().isConfigLoaded());
        assertEquals("Daily Booster", text(list.getChildAt(0), "db_title"));
        assertEquals("Current Affairs", text(list.getChildAt(0), "db_tv_2"));
        assertEquals("PDF Courses", text(list.getChildAt(1), "pc_title"));
        assertEquals("Exam Master", text(list.getChildAt(2), "em_title"));
        assertEquals("RRB NTPC", text(list.getChildAt(2), "em_tv_1"));
    }

    @Test
    public void tileTapOpensTheScreenOfItsType() {
        HomeActivity activity = startHome(home());

        // db_ll_2 is the first section's tile whose text (db_tv_2) is Current Affairs; tapping it
        // must open that category with id 80.
        homeList(activity).getChildAt(0).findViewWithTag("db_ll_2").performClick();

        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // would return the next one or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(80, ((CategoryProperty) intent.getSerializableExtra("cat_property")).getId());
    }

    @Test
    public void changedPositionIsKeptAfterRestart() {
        // Built without home() because this test destroys it halfway through; registering it would
        // make tearDown destroy it a second time.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        HomeActivity activity = startHome(controller);
        RecyclerView list = homeList(activity);

        // Switches the adapter into reorder mode, which is checked through isActiveChangePosition
        // before any move.
        list.getChildAt(0).findViewById(R.id.db_tv_change_position).performClick();
        HomeListAdapter adapter = (HomeListAdapter) list.getAdapter();
        assertTrue(adapter.isActiveChangePosition);
        // Moves the first section from position 0 to 2 as a drag would; the adapter has to persist
        // the new order for the restart below to see it.
        adapter.onViewMoved(list.findViewHolderForAdapterPosition(0), 0, 2);
        // Destroying this launcher first leaves the second one only the saved order to go by.
        controller.pause().stop().destroy();

        RecyclerView restarted = homeList(startHome(home()));
        // A move from 0 to 2 turns Daily Booster, PDF Courses, Exam Master into PDF Courses, Exam
        // Master, Daily Booster.
        assertEquals("PDF Courses", text(restarted.getChildAt(0), "pc_title"));
        assertEquals("Daily Booster", text(restarted.getChildAt(2), "db_title"));
    }

    @Test
    public void aJeExamAndAPractiseTestTitleInTheSavedOrderGetRows() {
        // Writes a saved order directly as a JSON array of section titles; commit() writes
        // synchronously, so the value is stored before the launcher is created.
        AppApplication.getInstance().getSharedPreferences("swipe_drag_helper", 0).edit()
                .putString("rank_list", "[\"RRB JE Exam\",\"Practise Test\"]").commit();
        // startHome is not used here because this order yields two rows, not the three that
        // startHome waits for.
        RecyclerView list = homeList(home().setup().get());
        assertTrue(BackendRule.await(() -> list.getChildCount() == 2));
        assertEquals("RRB JE Exam", text(list.getChildAt(0), "em_title"));
        assertEquals("RRB ME", text(list.getChildAt(0), "em_tv_1"));
        assertEquals("Practise Test", text(list.getChildAt(1), "em_title"));
    }

    @Test
    public void homeDataWithoutPdfCourseRanksKeepsTheCarriedTileOnTheNextFetch() throws Exception {
        // Loads the home-page fixture as a map keyed by language, so the english page can be
        // edited before it is served.
        Map<String, Map<String, Object>> pages = backend.server().data("app/homepage.json",
                new TypeToken<Map<String, Map<String, Object>>>() {
                }.getType());
        pages.get("english").remove("pdf_course_ranks");
        // Every later home-page request now gets the edited page without pdf_course_ranks.
        backend.server().route("gk_main_host/get-dynamic-homepage", request -> pages.get("english"));
        // Two launches: the first fetch fills the list, and the second checks that the PDF tile,
        // titled Free PDF, is still shown when the same data arrives again.
        for (int start = 0; start < 2; start++) {
            RecyclerView list = homeList(home().setup().get());
            assertTrue(BackendRule.await(() -> list.getChildCount() == 3 && "Free PDF".equals(text(list, "pc_tv_1"))));
        }
    }

    @Test
    public void importantUpdatesShowTheUnreadCount() throws Exception {
        DbHelper dbHelper = AppApplication.getInstance().getDBObject();
        ServerBean read = new ServerBean();
        read.setId(9001);
        read.setTitle("Exam calendar");
        read.setUpdatedAt("2026-12-01 10:00:00");
        // Database work goes through callDBFunction; the lambda returns null because only its
        // inserts and updates matter.
        dbHelper.callDBFunction(() -> {
            dbHelper.insertArticle(Collections.singletonList(read), 731, false, false);
            // Marks the inserted article as read in the same category it was stored under.
            dbHelper.updateArticle(9001, DbHelper.COLUMN_READ, 1, 731);
            return null;
        });

        HomeActivity activity = startHome(home());
        TextView count = activity.findViewById(R.id.tv_imp_count);

        // Polled because the unread line is filled in after the home page shows.
        assertTrue(BackendRule.await(() -> count.getText().toString().equals("Important Updates: 2 unread")));
    }

    @Test
    public void nightModeSetsTheThemeAndColours() {
        AppApplication application = AppApplication.getInstance();
        // Night is chosen by turning day mode off in preferences; initColors runs again so the
        // static colours such as bgColor follow the change before the launcher is built.
        AppPreferences.setDayMode(application, false);
        application.initColors(application);

        HomeActivity activity = home().setup().get();

        // The launcher must apply night mode to its own delegate, not just read the preference.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, activity.getDelegate().getLocalNightMode());
        assertEquals(Color.parseColor("#111113"), AppApplication.bgColor);
        assertEquals(AppApplication.bgColor, ((ColorDrawable) activity.findViewById(R.id.ll_home).getBackground()).getColor());
    }

    /**
     * Picks an item of the home's options menu, as a tap on it does, and lets what it posts run.
     */
    private static void menu(HomeActivity activity, int itemId) {
        // Idling first lets work posted during setup finish before the toolbar menu is used; the
        // idle after the action runs what it posts, such as a started screen or a dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // performIdentifierAction returns false when no item with that id exists or the action is
        // not handled, which fails the test.
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String startedScreen() {
        // Compares only the class name of the latest intent ScreenHelper saw started.
        return ScreenHelper.started().getComponent().getClassName();
    }

    @Test
    public void menuOpensTheScreensThatNoTileOpens() {
        HomeActivity activity = home().setup().get();
        // items and screens are parallel arrays: the item at each index must open the screen at
        // the same index.
        int[] items = {R.id.action_setting, R.id.action_ad_free, R.id.action_bookmark, R.id.action_points, R.id.action_words};
        Class<?>[] screens = {SettingActivity.class, AdFreePointsActivity.class, MCQClassUtil.getBookmarkActivity(),
                PointsActivity.class, WordsActivity.class};
        for (int i = 0; i < items.length; i++) {
            menu(activity, items[i]);
            assertEquals(screens[i].getName(), startedScreen());
        }
    }

    @Test
    public void performanceOffersTheSignInThenOpensTheUsersPerformance() {
        HomeActivity activity = startHome(home());
        menu(activity, R.id.action_performance);
        // With nobody signed in, the first tap shows a Login offer instead of opening the screen.
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Login", shadowOf(offer).getTitle().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        // The login dialog's custom view holds a group whose first two children are the name and
        // email fields, in that order.
        ViewGroup fields = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.custom)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText("Asha");
        ((EditText) fields.getChildAt(1)).setText("asha@example.com");
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the sign-in posted by the confirm button finish before the menu is used again.
        shadowOf(Looper.getMainLooper()).idle();

        // Now signed in, the same item opens MCQPerformanceActivity, carrying the signed-in user's
        // id in its report property.
        menu(activity, R.id.action_performance);
        Intent performance = ScreenHelper.started();
        assertEquals(MCQPerformanceActivity.class.getName(), performance.getComponent().getClassName());
        assertEquals(LoginSdk.getInstance().getUserId(),
                ((MCQReportProperty) performance.getSerializableExtra(MCQConstant.CAT_PROPERTY)).getUserId());
    }

    @Test
    public void practiceListsTheMockSubCategoriesAndStartsAPracticeTest() {
        menu(startHome(home()), R.id.action_practice);
        // Robolectric does not launch the started intent itself, so ScreenHelper.start builds that
        // screen from it.
        SelectCategoryActivity practice = ScreenHelper.start(SelectCategoryActivity.class, ScreenHelper.started());
        ScreenHelper.assertRows(practice, R.id.itemsRecyclerView, R.id.item_tv_title, "Railway GK", "Mathematics");
        RecyclerView list = practice.findViewById(R.id.itemsRecyclerView);
        // Selects the second subcategory, Mathematics, before submitting.
        list.getChildAt(1).performClick();
        practice.findViewById(R.id.bt_submit).performClick();
        assertEquals(MCQClassUtil.getTestActivity().getName(), startedScreen());
    }

    @Test
    public void speedTestListsTheMockSubCategoriesAndStartsASpeedTest() {
        menu(startHome(home()), R.id.action_speed_test);
        MCQPlayOptionActivity options = ScreenHelper.start(MCQPlayOptionActivity.class, ScreenHelper.started());
        ListView list = options.findViewById(R.id.lv_list);
        // The adapter is set only after the subcategories load, so both its presence and its count
        // of two are polled.
        assertTrue(BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        assertEquals("Railway GK", list.getAdapter().getItem(0));
        // performItemClick with no view, position 0 and id 0 picks Railway GK.
        list.performItemClick(null, 0, 0);
        // The speed-test screen is started from the intent the option list sent, and it in turn
        // starts the test activity.
        ScreenHelper.start(MCQSpeedTestActivity.class, ScreenHelper.started());
        assertEquals(MCQClassUtil.getTestActivity().getName(), startedScreen());
    }

    @Test
    public void videosListTheBackendsVideoCategories() {
        menu(startHome(home()), R.id.action_videos);
        VDCategoryActivity videos = ScreenHelper.start(VDCategoryActivity.class, ScreenHelper.started());
        ScreenHelper.assertRows(videos, R.id.recycler_view, R.id.tv_title, "Science", "Mathematics");
    }

    private static boolean isNight(Activity activity) {
        // Masks uiMode down to its night bits, so other uiMode flags such as the device type do
        // not affect the comparison.
        return (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    private static CategoryActivity openCurrentAffairs(HomeActivity home) {
        RecyclerView list = homeList(home);
        // Waits for all three sections to be bound before tapping the Current Affairs tile.
        assertTrue(BackendRule.await(() -> list.getChildCount() == 3));
        list.getChildAt(0).findViewWithTag("db_ll_2").performClick();
        return ScreenHelper.start(CategoryActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /**
     * The screen's window is dark in night and light in day, and its first unread title reads on it.
     */
    private static void assertThemed(CategoryActivity screen, boolean night) {
        assertEquals(night, isNight(screen));
        // Looks up the fragment tagged f0 for its item list; those rows load asynchronously, hence
        // the wait below.
        RecyclerView latest = screen.getSupportFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.itemsRecyclerView);
        assertTrue(BackendRule.await(() -> !ScreenHelper.texts(latest, R.id.item_tv_title).isEmpty()));
        // Luminance runs from 0 for black to 1 for white, so a dark window is one below 0.5.
        float window = Color.luminance(((ColorDrawable) screen.getWindow().getDecorView().getBackground()).getColor());
        float title = Color.luminance(((TextView) latest.getChildAt(0).findViewById(R.id.item_tv_title)).getCurrentTextColor());
        assertEquals(night, window < 0.5f);
        // Title and window must differ by more than half of that range: white text (1.0) on the
        // #111113 background (about 0.006) passes, black text on it would not.
        assertTrue(Math.abs(title - window) > 0.5f);
    }

    @Test
    public void nightModeFromTheMenuThemesTheScreensOpenedAfterItAndBack() {
        // Afterwards the home is read through HomeActivity.getInstance instead of the startHome
        // result, and its configuration must now be night.
        menu(startHome(home()), R.id.action_night_mode);
        HomeActivity night = HomeActivity.getInstance();
        assertTrue(isNight(night));
        assertEquals(Color.parseColor("#111113"), ((ColorDrawable) night.findViewById(R.id.ll_home).getBackground()).getColor());
        assertThemed(openCurrentAffairs(night), true);

        // A second toggle returns to day, and screens opened after it must be light again.
        menu(night, R.id.action_night_mode);
        assertThemed(openCurrentAffairs(HomeActivity.getInstance()), false);
    }

    @Test
    public void aTapOnTheUpdatesLineOpensTheImportantUpdates() {
        HomeActivity activity = startHome(home());
        activity.findViewById(R.id.tv_imp_count).performClick();
        // The updates line starts its screen for a result with request code 2244; when that result
        // comes back the home refreshes the unread count, as NotesScreensTest shows.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2244, opened.requestCode);
        ScreenHelper.assertRows(ScreenHelper.start(ImpCategoryActivity.class, opened.intent),
                "ALP result declared", "Group D exam dates announced", "RRB NTPC admit cards released");
    }

    private static boolean newVersionNoticeShown() {
        // Scans every dialog shown so far, not only the latest, since another dialog may follow
        // the notice; only a dialog still showing with exactly this message counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && message != null
                    && message.getText().toString().equals("A new version of the app is available.")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aNewerVersionOnTheBackendShowsTheNotice() throws Exception {
        Map<String, String> keys = backend.server().data("config/remote-config.json", new TypeToken<Map<String, String>>() {
        }.getType());
        // Serves the remote config with this key set to 80; with the fixture's own value, 79 as
        // the next test confirms, no notice appears.
        keys.put("rrb_railwayexam_version_code", "80");
        backend.server().route("remote-config", request -> keys);
        home().setup();
        assertTrue(BackendRule.await(HomeActivityTest::newVersionNoticeShown));
    }

    @Test
    public void theSameVersionShowsNoNotice() {
        home().setup();
        // Waits until the fetched config has been activated and returns the unchanged value.
        assertTrue(BackendRule.await(() -> "79".equals(FirebaseRemoteConfig.getInstance().getString("rrb_railwayexam_version_code"))));
        // No event marks that the version check is done, so the test lets a further second of
        // wall-clock time pass and ignores await's result, since that condition only measures
        // time.
        long settled = System.currentTimeMillis() + 1000;
        BackendRule.await(() -> System.currentTimeMillis() > settled);
        assertFalse(newVersionNoticeShown());
    }
}
