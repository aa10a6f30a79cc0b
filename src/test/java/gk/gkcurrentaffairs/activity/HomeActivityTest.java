package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import backend.BackendRule;
import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.AppState;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.HomeListAdapter;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.DbHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class HomeActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        AppState.reset();
    }

    private static RecyclerView homeList(HomeActivity activity) {
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.frameLayout)).getChildAt(0);
    }

    private static String text(View row, String tag) {
        TextView textView = row.findViewWithTag(tag);
        return textView == null ? null : textView.getText().toString();
    }

    /**
     * Starts the launcher and waits until the home page from the backend is shown.
     */
    private static HomeActivity startHome(ActivityController<HomeActivity> controller) {
        HomeActivity activity = controller.setup().get();
        RecyclerView list = homeList(activity);
        assertTrue(BackendRule.await(() -> list.getChildCount() == 3
                && "NTPC PDF Notes".equals(text(list, "pc_tv_1"))));
        return activity;
    }

    @Test
    public void startShowsTheSectionsWithTheirTiles() {
        HomeActivity activity = startHome(Robolectric.buildActivity(HomeActivity.class));
        RecyclerView list = homeList(activity);

        assertTrue(AppApplication.getInstance().getConfigManager().isConfigLoaded());
        assertEquals("Daily Booster", text(list.getChildAt(0), "db_title"));
        assertEquals("Current Affairs", text(list.getChildAt(0), "db_tv_2"));
        assertEquals("PDF Courses", text(list.getChildAt(1), "pc_title"));
        assertEquals("Exam Master", text(list.getChildAt(2), "em_title"));
        assertEquals("RRB NTPC", text(list.getChildAt(2), "em_tv_1"));
    }

    @Test
    public void tileTapOpensTheScreenOfItsType() {
        HomeActivity activity = startHome(Robolectric.buildActivity(HomeActivity.class));

        homeList(activity).getChildAt(0).findViewWithTag("db_ll_2").performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(80, ((CategoryProperty) intent.getSerializableExtra("cat_property")).getId());
    }

    @Test
    public void changedPositionIsKeptAfterRestart() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        HomeActivity activity = startHome(controller);
        RecyclerView list = homeList(activity);

        list.getChildAt(0).findViewById(R.id.db_tv_change_position).performClick();
        HomeListAdapter adapter = (HomeListAdapter) list.getAdapter();
        assertTrue(adapter.isActiveChangePosition);
        adapter.onViewMoved(list.findViewHolderForAdapterPosition(0), 0, 2);
        controller.pause().stop().destroy();

        RecyclerView restarted = homeList(startHome(Robolectric.buildActivity(HomeActivity.class)));
        assertEquals("PDF Courses", text(restarted.getChildAt(0), "pc_title"));
        assertEquals("Daily Booster", text(restarted.getChildAt(2), "db_title"));
    }

    @Test
    public void importantUpdatesShowTheUnreadCount() throws Exception {
        DbHelper dbHelper = AppApplication.getInstance().getDBObject();
        ServerBean read = new ServerBean();
        read.setId(9001);
        read.setTitle("Exam calendar");
        read.setUpdatedAt("2026-12-01 10:00:00");
        dbHelper.callDBFunction(() -> {
            dbHelper.insertArticle(Collections.singletonList(read), 731, false, false);
            dbHelper.updateArticle(9001, DbHelper.COLUMN_READ, 1, 731);
            return null;
        });

        HomeActivity activity = startHome(Robolectric.buildActivity(HomeActivity.class));
        TextView count = activity.findViewById(R.id.tv_imp_count);

        assertTrue(BackendRule.await(() -> count.getText().toString().equals("Important Updates: 2 unread")));
    }

    @Test
    public void nightModeSetsTheThemeAndColours() {
        AppApplication application = AppApplication.getInstance();
        AppPreferences.setDayMode(application, false);
        application.initTheme(application);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, activity.getDelegate().getLocalNightMode());
        assertEquals(Color.parseColor("#111113"), AppApplication.bgColor);
        assertEquals(AppApplication.bgColor, ((ColorDrawable) activity.findViewById(R.id.ll_home).getBackground()).getColor());
    }
}
