/*
 * Opens the RRB Notes tile from the home data map and checks that CategoryListActivity lists its
 * three children from the backend. Tapping each row must then start the screen for that child's
 * type: an article list, a notes list carrying its server data, or a YouTube playlist screen.
 */
package gk.gkcurrentaffairs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alrelor.activity.playlist.YTPlaylistVideoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendRule;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.ScreenHelper;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.SupportUtil;

@RunWith(RobolectricTestRunner.class)
public class CategoryListActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void rrbNotesListsTheBackendsChildrenAndATapOpensTheScreenOfTheChildsType() throws Exception {
        ScreenHelper.setUp();
        // Index 3 of Daily Booster is RRB Notes, and the same index is passed to openCategory as
        // the position.
        CategoryProperty rrbNotes = AppData.getInstance().getHomePageDataMap().get("Daily Booster").get(3);
        assertEquals("RRB Notes", rrbNotes.getTitle());
        SupportUtil.openCategory(Robolectric.buildActivity(Activity.class).setup().get(), 3, rrbNotes);
        Activity screen = ScreenHelper.start(CategoryListActivity.class, ScreenHelper.started());
        ScreenHelper.assertRows(screen, R.id.itemsRecyclerView, R.id.item_tv_title,
                "NTPC Notes", "ALP Notes and PDFs", "RRB Video Lectures");
        RecyclerView list = screen.findViewById(R.id.itemsRecyclerView);

        // The first child opens CategoryActivity with its own id, 6821, inside the
        // CategoryProperty extra.
        list.getChildAt(0).performClick();
        Intent articles = ScreenHelper.started();
        assertEquals(CategoryActivity.class.getName(), articles.getComponent().getClassName());
        assertEquals(6821, ((CategoryProperty) articles.getSerializableExtra("cat_property")).getId());

        list.getChildAt(1).performClick();
        // The second child's data travels as a ServerCatListBean under cat_server_data and holds
        // two sub-categories.
        ServerCatListBean notes = (ServerCatListBean) ScreenHelper.started().getSerializableExtra("cat_server_data");
        assertEquals(2, notes.getCatBeans().size());

        list.getChildAt(2).performClick();
        Intent playlist = ScreenHelper.started();
        assertEquals(YTPlaylistVideoActivity.class.getName(), playlist.getComponent().getClassName());
        // The playlist intent's data string holds the child's playlist ids joined by a comma.
        assertTrue(playlist.getStringExtra("data").contains("PLrrbGeneralScience,PLrrbMaths"));
    }
}
