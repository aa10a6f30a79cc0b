package gk.gkcurrentaffairs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;

@RunWith(RobolectricTestRunner.class)
public class SelectCategoryActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void pickedSubCategoriesOpenAsATestAndNonePickedAsksForOne() {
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
        assertTrue(BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));

        View submit = activity.findViewById(R.id.bt_submit);
        submit.performClick();
        assertEquals("Please select Category", ShadowToast.getTextOfLatestToast());

        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        submit.performClick();
        assertTrue(BackendRule.await(activity::isFinishing));
        Intent test = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MCQClassUtil.getTestActivity().getName(), test.getComponent().getClassName());
    }
}
