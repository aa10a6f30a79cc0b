package gk.gkcurrentaffairs.util;

import android.app.Activity;
import android.content.Intent;

import gk.gkcurrentaffairs.AppApplication;

/**
 * Opens the test that a video links to: a paid one in the paid section, a free one in the mock
 * category screen of its sub-category.
 */
public class UtilMCQTest {

    public static void onMcqOpen(int catId, int isAdvanced, Activity activity, int subCatId) {
        if (isAdvanced == 1) {
            AppApplication.getInstance().openAdvanceMCQ(subCatId);
        } else if (activity != null) {
            Intent intent = new Intent(activity, SupportUtil.getMockCategoryActivityClass(activity));
            intent.putExtra("cat_property", SupportUtil.getCatProperty(catId, DbHelper.COLUMN_SUB_CAT_ID + "=" + subCatId, true));
            activity.startActivity(intent);
        }
    }
}
