package gk.gkcurrentaffairs.util;

import android.app.Activity;
import android.content.Intent;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.bean.CategoryProperty;

/**
 * Opens the test that a video links to: a paid one in the paid section, a free one in the mock
 * category screen of its category.
 */
public class UtilMCQTest {

    public static void onMcqOpen(int catId, int isAdvanced, Activity activity, int subCatId) {
        if (isAdvanced == 1) {
            AppApplication.getInstance().openAdvanceMCQ(subCatId);
        } else if (activity != null) {
            Intent intent = new Intent(activity, SupportUtil.getMockCategoryActivityClass(activity));
            CategoryProperty property = SupportUtil.getCatProperty(catId, DbHelper.COLUMN_SUB_CAT_ID + "=" + subCatId, true);
            // The mock category screen lists the tests of getId() from getHost(), under getTitle().
            property.setId(catId);
            property.setTitle(String.valueOf(activity.getTitle()));
            property.setHost("gk_main_host");
            intent.putExtra("cat_property", property);
            activity.startActivity(intent);
        }
    }
}
