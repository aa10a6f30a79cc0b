/*
 * Tests DescActivity, the article reader, against the backend served by BackendRule, after the
 * config supplies the current-affairs category id. The stored helper reads an article back from
 * the database, so tests can check that opening it marks it read and that the favourite menu item
 * flips its flag both ways. Other tests check the share intent, that CategoryActivity opens the
 * reader straight away for an id passed as _Click_Article, and that an id the server lacks shows
 * No Data.
 */
package gk.gkcurrentaffairs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.config.config.ConfigManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import backend.BackendRule;
import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.AppState;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.DbHelper;

@RunWith(RobolectricTestRunner.class)
public class DescActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private int catId;

    @Before
    public void loadConfig() throws Exception {
        AppState.reset();
        AppApplication.getInstance().init();
        ConfigManager configManager = AppApplication.getInstance().getConfigManager();
        configManager.refreshConfig();
        assertTrue(BackendRule.await(configManager::isConfigLoaded));
        catId = SettingPreference.getId("CAA_ID");
    }

    /**
     * Fetches the article with this id in the category from the database through callDBFunction;
     * returns null when no row matches.
     */
    private HomeBean stored(int id) {
        ArrayList<HomeBean> rows = new ArrayList<>();
        DbHelper dbHelper = AppApplication.getInstance().getDBObject();
        dbHelper.callDBFunction(() -> {
            dbHelper.fetchDescData(rows, DbHelper.COLUMN_ID + "=" + id, id, catId, true);
            return null;
        });
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Test
    public void readerShowsTheArticleMarksItReadTogglesFavouriteAndShares() {
        // The article id travels as an int under data, with the category id under cat_id and
        // web_view set to false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DescActivity.class)
                .putExtra("data", 1002).putExtra("cat_id", catId).putExtra("web_view", false);
        DescActivity activity = Robolectric.buildActivity(DescActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        TextView desc = activity.findViewById(R.id.tv_desc);
        assertTrue(BackendRule.await(() -> "New semi high-speed trains on trunk routes".equals(title.getText().toString())));
        assertTrue(desc.getText().toString().startsWith("Semi high-speed trains will run"));
        // The read flag is awaited rather than checked once, since it may be stored after the text
        // shows.
        assertTrue(BackendRule.await(() -> stored(1002).isRead()));

        // Each tap on the favourite item flips the stored flag: the first sets it and the second
        // clears it.
        shadowOf(activity).clickMenuItem(R.id.action_fav);
        assertTrue(BackendRule.await(() -> stored(1002).isFav()));
        shadowOf(activity).clickMenuItem(R.id.action_fav);
        assertTrue(BackendRule.await(() -> !stored(1002).isFav()));

        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must carry the article's id as articleId=1002.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("articleId=1002"));
    }

    @Test
    public void notificationArticleOpensInTheReader() {
        // With Title, Category and _Click_Article 1005, CategoryActivity must start the reader for
        // that article as its first started intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra("cat_id", catId).putExtra("Title", "Current Affairs")
                .putExtra("Category", true).putExtra("_Click_Article", 1005);
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        Intent started = shadowOf(category).getNextStartedActivity();
        assertEquals(DescActivity.class.getName(), started.getComponent().getClassName());

        // The recorded intent is replayed into the reader, which must fetch article 1005 and show
        // its title.
        DescActivity activity = Robolectric.buildActivity(DescActivity.class, started).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        assertTrue(BackendRule.await(() -> "Station redevelopment plan approved".equals(title.getText().toString())));
    }

    @Test
    public void anArticleTheServerLacksShowsNoData() {
        // 9999 is an id the backend has no article for, so the reader must set its title to No
        // Data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DescActivity.class)
                .putExtra("data", 9999).putExtra("cat_id", catId);
        DescActivity activity = Robolectric.buildActivity(DescActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        assertTrue(BackendRule.await(() -> "No Data".equals(title.getText().toString())));
    }
}
