package gk.gkcurrentaffairs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendRule;
import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.AppState;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ServerCatBean;
import gk.gkcurrentaffairs.util.DbHelper;

@RunWith(RobolectricTestRunner.class)
public class CategoryListActivityTest {

    private static void storeTile(int id, String title, int type, int ranking) {
        ServerCatBean bean = new ServerCatBean();
        bean.setParentId(500);
        bean.setId(id);
        bean.setTitle(title);
        bean.setCategoryType(type);
        bean.setRanking(ranking);
        DbHelper dbHelper = AppApplication.getInstance().getDBObject();
        dbHelper.callDBFunction(() -> {
            dbHelper.insertCategoryData(bean);
            return null;
        });
    }

    @Test
    public void listsTheSubCategoryTilesAndATapOpensTheScreenOfItsType() throws Exception {
        AppState.reset();
        AppApplication.getInstance().init();
        storeTile(502, "Rail Quiz Sets", 15, 2);
        storeTile(501, "Railway News", 8, 1);
        CategoryProperty property = new CategoryProperty();
        property.setId(500);
        property.setTitle("Railway");
        property.setHost("gk_main_host");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class)
                .putExtra("cat_property", property);
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.itemsRecyclerView);
        assertTrue(BackendRule.await(() -> list.getAdapter().getItemCount() == 2));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Railway News", ((TextView) first.findViewById(R.id.item_tv_title)).getText().toString());

        first.performClick();
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(501, ((CategoryProperty) news.getSerializableExtra("cat_property")).getId());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent quiz = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals(502, ((CategoryProperty) quiz.getSerializableExtra("cat_property")).getId());
    }
}
