/*
 * Checks that searching the stored current-affairs articles by a title word lists the matches and
 * otherwise shows a no-results message naming the word. The test resets app state, loads the
 * remote config and waits for it before reading the category id, then downloads two articles and
 * waits for both callbacks before opening SearchActivity for that category.
 */
package gk.gkcurrentaffairs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendRule;
import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.AppState;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.SupportUtil;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void searchFindsArticlesByAWordOfTheirTitleAndSaysWhenNoneMatch() throws Exception {
        AppState.reset();
        AppApplication.getInstance().init();
        ConfigManager configManager = AppApplication.getInstance().getConfigManager();
        // refreshConfig completes asynchronously, hence the wait on isConfigLoaded.
        configManager.refreshConfig();
        assertTrue(BackendRule.await(configManager::isConfigLoaded));
        int catId = SettingPreference.getId("CAA_ID");
        // Callbacks may run off the test thread, so the count is atomic; every callback increments
        // it, whether or not the download succeeded.
        AtomicInteger stored = new AtomicInteger();
        for (String id : new String[]{"1001", "1003"}) {
            SupportUtil.downloadArticle(RuntimeEnvironment.getApplication(), id,
                    (isSuccess, bean) -> stored.incrementAndGet(), catId, false, false);
        }
        assertTrue(BackendRule.await(() -> stored.get() == 2));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("data", catId);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText word = activity.findViewById(R.id.et_search);
        RecyclerView list = activity.findViewById(R.id.itemsRecyclerView);
        TextView noData = activity.findViewById(R.id.tv_no_data);

        word.setText("sports");
        activity.findViewById(R.id.bt_search).performClick();
        // Only one of the two stored articles has this word in its title.
        assertTrue(BackendRule.await(() -> list.getAdapter().getItemCount() == 1));
        assertEquals(View.GONE, noData.getVisibility());

        word.setText("zebra");
        activity.findViewById(R.id.bt_search).performClick();
        assertTrue(BackendRule.await(() -> list.getAdapter().getItemCount() == 0));
        assertEquals(View.VISIBLE, noData.getVisibility());
        // The message quotes the searched word back.
        assertEquals("No article found for \"zebra\"", noData.getText().toString());
    }
}
