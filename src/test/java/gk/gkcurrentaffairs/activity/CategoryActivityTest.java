/*
 * Tests CategoryActivity's tabbed article lists against the backend served by BackendRule, after a
 * config load that supplies the current-affairs category id. openCategory builds the screen from a
 * CategoryProperty, and page finds a tab's fragment by its pager tag and returns its list. title
 * lays the list out so view holders exist before reading a row, and update writes a read or
 * favourite flag straight into the database. Tests cover loading and flags, deleting by long
 * press, toolbar contrast, paging in older articles and opening a category from the home data map.
 */
package gk.gkcurrentaffairs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.BackendRule;
import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.AppState;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.ScreenHelper;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.fragment.BaseFragmentGK;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Set by openCategory; page and the toolbar test read it, so a test must open a category
     * before using them.
     */
    private CategoryActivity activity;
    private int catId;

    @Before
    public void loadConfig() throws Exception {
        AppState.reset();
        AppApplication.getInstance().init();
        ConfigManager configManager = AppApplication.getInstance().getConfigManager();
        configManager.refreshConfig();
        assertTrue(BackendRule.await(configManager::isConfigLoaded));
        // The category id the config stores under CAA_ID; update and the delete test's query use
        // it.
        catId = SettingPreference.getId("CAA_ID");
    }

    /**
     * Starts CategoryActivity through setup with the property under cat_property; the host is
     * always gk_main_host.
     */
    private void openCategory(int id, String title, boolean isSubCat) {
        CategoryProperty property = new CategoryProperty();
        property.setId(id);
        property.setTitle(title);
        property.setSubCat(isSubCat);
        property.setHost("gk_main_host");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra("cat_property", property);
        activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
    }

    private RecyclerView page(int index) {
        // Fragments are looked up by the tag "f" plus the tab index, so tab 2 is "f2"; a missing
        // fragment throws here.
        View view = activity.getSupportFragmentManager().findFragmentByTag("f" + index).getView();
        return view.findViewById(R.id.itemsRecyclerView);
    }

    /**
     * Measures and lays out the list at 480 by 4000 pixels so its view holders exist, then returns
     * the title view of the row at that adapter position. A position that was not laid out gives
     * no holder and throws.
     */
    private TextView title(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_tv_title);
    }

    /**
     * Sets column to INT_TRUE for the article id in the configured category, inside
     * callDBFunction.
     */
    private void update(int id, String column) {
        DbHelper dbHelper = AppApplication.getInstance().getDBObject();
        dbHelper.callDBFunction(() -> {
            dbHelper.updateArticle(id, column, DbHelper.INT_TRUE, catId);
            return null;
        });
    }

    @Test
    public void tabsLoadAndLatestFetchesArticlesNewestFirstReadOnesGreyFavTabOnlyFavourites() {
        openCategory(catId, "Current Affairs", true);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Fav", tabs.getTabAt(2).getText());
        RecyclerView latest = page(0);
        // 8 articles of the category, with the native-ad slot at position 2
        assertTrue(BackendRule.await(() -> latest.getAdapter().getItemCount() == 9));
        // AppData's network queue must hold TRUE for the category once its fetch has run.
        assertEquals(Boolean.TRUE, AppData.getInstance().getNetworkQue().get(catId));
        assertEquals("Space agency tests reusable launch vehicle", title(latest, 0).getText().toString());
        // Unread titles are black; after article 1008 is marked read, the row at position 0 turns
        // gray, so 1008 is the newest article.
        assertEquals(Color.BLACK, title(latest, 0).getCurrentTextColor());

        update(1008, DbHelper.COLUMN_READ);
        update(1003, DbHelper.COLUMN_FAV);
        ((BaseFragmentGK) activity.getSupportFragmentManager().findFragmentByTag("f0")).onRefreshFragment();
        ((BaseFragmentGK) activity.getSupportFragmentManager().findFragmentByTag("f2")).onRefreshFragment();
        // Both fragments reload from the database, so the flags written by update show without a
        // new fetch.
        assertTrue(BackendRule.await(() -> title(latest, 0).getCurrentTextColor() == Color.GRAY));
        RecyclerView fav = page(2);
        // Only 1003 was marked favourite, so the Fav tab lists exactly one row, with no ad slot.
        assertTrue(BackendRule.await(() -> fav.getAdapter().getItemCount() == 1));
        assertEquals("National sports awards announced", title(fav, 0).getText().toString());
    }

    @Test
    public void longPressAndProceedHidesTheArticleForGood() {
        openCategory(catId, "Current Affairs", true);
        RecyclerView latest = page(0);
        assertTrue(BackendRule.await(() -> latest.getAdapter().getItemCount() == 9));
        ((View) title(latest, 0).getParent()).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the delete confirmed in the dialog, so the list drops from 9
        // to 8 rows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, latest.getAdapter().getItemCount());
        assertTrue(BackendRule.await(() -> "Article Deleted Successful.".equals(ShadowToast.getTextOfLatestToast())));

        // Reads the category's stored rows back. The first is now 1007, so the article pressed at
        // the top no longer comes back from the database.
        ArrayList<ListBean> stored = new ArrayList<>();
        DbHelper dbHelper = AppApplication.getInstance().getDBObject();
        dbHelper.callDBFunction(() -> {
            dbHelper.fetchHomeData(stored, DbHelper.COLUMN_CAT_ID + "=" + catId, catId, false, null);
            return null;
        });
        assertEquals(1007, stored.get(0).getId());
    }

    @Test
    public void toolbarTitleStandsOutFromTheBar() {
        openCategory(catId, "Current Affairs", true);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The cast needs the toolbar's background to be a ColorDrawable. The title view is then
        // found among the toolbar's children by its text.
        int bar = ((ColorDrawable) toolbar.getBackground()).getColor();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && "Current Affairs".contentEquals(((TextView) child).getText())) {
                // 4.5 is the WCAG minimum contrast ratio for normal text; ColorUtils computes it
                // from the luminance of the two colours.
                assertTrue(ColorUtils.calculateContrast(((TextView) child).getCurrentTextColor(), bar) >= 4.5);
                return;
            }
        }
        throw new AssertionError("no title on the toolbar");
    }

    @Test
    public void latestLoadsTheOlderArticlesOnceItsLastRowIsReached() {
        // Category 6821 opened with isSubCat false gives one page of 20 articles plus the ad slot,
        // 21 rows, newest first, so note 45 is on top.
        openCategory(6821, "NTPC Notes", false);
        RecyclerView latest = page(0);
        // the latest 20 of the category's 45 articles, with the ad slot
        assertTrue(BackendRule.await(() -> latest.getAdapter().getItemCount() == 21));
        assertEquals("NTPC note 45", title(latest, 0).getText().toString());
        // Scrolling to position 20, the last row, asks for the next page. 20 more articles give 41
        // rows, and the row at 40 is note 6, the fortieth counting down from 45.
        latest.scrollToPosition(20);
        assertTrue(BackendRule.await(() -> latest.getAdapter().getItemCount() == 41));
        assertEquals("NTPC note 6", title(latest, 40).getText().toString());
    }

    @Test
    public void anExamMasterTileListsTheBackendsArticlesOfItsCategory() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The home data map is filled by the config load in loadConfig; the first Exam Master tile
        // must be RRB NTPC.
        CategoryProperty ntpc = AppData.getInstance().getHomePageDataMap().get("Exam Master").get(0);
        assertEquals("RRB NTPC", ntpc.getTitle());
        SupportUtil.openCategory(home, 0, ntpc);
        // openCategory starts a screen for the tile. The recorded intent is replayed into
        // SubCatActivity, whose list must show the two backend articles in this order.
        Activity screen = ScreenHelper.start(SubCatActivity.class, ScreenHelper.started());
        ScreenHelper.assertRows(screen, R.id.itemsRecyclerView, R.id.item_tv_title,
                "RRB NTPC syllabus", "RRB NTPC exam pattern");
    }
}
