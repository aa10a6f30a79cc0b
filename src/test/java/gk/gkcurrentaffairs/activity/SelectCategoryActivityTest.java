/*
 * Checks the sub-category picker: with the backend answering, the config is loaded first, then
 * SelectCategoryActivity is started for category 101 and must list two rows. Submitting with
 * nothing ticked only shows a toast. Ticking both rows and submitting finishes the activity and
 * starts the test screen that MCQClassUtil names.
 */
package gk.gkcurrentaffairs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.landelio.util.MCQClassUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRule;
import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.AppState;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;

@RunWith(RobolectricTestRunner.class)
public class SelectCategoryActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * A RecyclerView creates its view holders only during a layout pass, so the list is measured
     * and laid out at a fixed 480 by 2000 pixels first; without this,
     * findViewHolderForAdapterPosition returns null for rows that would otherwise be on screen.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pickedSubCategoriesOpenAsATestAndNonePickedAsksForOne() throws Exception {
        // Clears shared app state and brings the config to loaded before the activity starts, so
        // the activity sees the same loaded config on every run.
        AppState.reset();
        AppApplication.getInstance().init();
        ConfigManager configManager = AppApplication.getInstance().getConfigManager();
        configManager.refreshConfig();
        assertTrue(BackendRule.await(configManager::isConfigLoaded));
        CategoryProperty property = new CategoryProperty();
        property.setId(101);
        property.setTitle("Practice");
        property.setHost("gk_main_host");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCategoryActivity.class)
                .putExtra("cat_property", property).putExtra("cat_id", 101).putExtra("Title", "Practice");
        SelectCategoryActivity activity = Robolectric.buildActivity(SelectCategoryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.itemsRecyclerView);
        // The rows come from an asynchronous load, so the test polls until the adapter exists and
        // holds exactly the two sub-categories.
        assertTrue(BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));

        View submit = activity.findViewById(R.id.bt_submit);
        submit.performClick();
        // With no row ticked, submit must only warn; the activity stays open for the clicks below.
        assertEquals("Please select Category", ShadowToast.getTextOfLatestToast());

        // Clicking a row toggles its checkbox; row 1 is read back after a fresh layout to confirm
        // the click stuck.
        row(list, 0).performClick();
        row(list, 1).performClick();
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.item_cb_select)).isChecked());
        submit.performClick();
        // Submit finishes the activity, and the intent it started is read from the application's
        // shadow.
        assertTrue(BackendRule.await(activity::isFinishing));
        Intent test = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MCQClassUtil.getTestActivity().getName(), test.getComponent().getClassName());
    }
}
