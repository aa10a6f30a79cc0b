/*
 * Hosts a CategoryFragment for a single subcategory, forwarding the intent extras into the
 * fragment's arguments. It also adds a query that filters rows by the subcategory id. onCreate
 * sets up the toolbar before building the fragment, then loads a banner ad into ll_ad. When the
 * category is flagged as a category, the fragment's article flag is derived from exam category ids
 * held in preferences.
 */
package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.midanix.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.fragment.CategoryFragment;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

public class SubCatActivity extends PageAdsAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_cat);
        int catId = getIntent().getIntExtra("cat_id", 0);
        // The "data" extra is the subcategory id used in the fragment's query below.
        int idFirst = getIntent().getIntExtra("data", 0);
        int image = getIntent().getIntExtra("image", 0);
        String imageUrl = getIntent().getStringExtra("image_url");
        boolean isCat = getIntent().getBooleanExtra("Category", false);
        boolean isArticle = getIntent().getBooleanExtra("_Click_Article", false);
        // Web view mode is on unless the caller turns it off.
        boolean isWeb = getIntent().getBooleanExtra("web_view", true);
        CategoryProperty property = null;
        // The property is accepted only when its runtime class is exactly CategoryProperty; a
        // subclass or absent extra leaves it null, and null is then forwarded to the fragment.
        if(getIntent().getSerializableExtra("cat_property")!=null && getIntent().getSerializableExtra("cat_property").getClass() == CategoryProperty.class){
            property = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        }
        String title = getIntent().getStringExtra("Title");
        setupToolbar(title);
        setCategoryData(catId, title, idFirst, image, isCat, isArticle, isWeb, property, imageUrl);
        RelativeLayout adView = findViewById(R.id.ll_ad);
        SupportUtil.initAds(adView, this, 0);
    }

    private void setCategoryData(int catId, String title, int idFirst, int image, boolean isCat, boolean isArticle, boolean isWeb, CategoryProperty property, String imageUrl) {
        // A missing or zero cat_id adds no fragment, leaving only the toolbar and ad on screen.
        if (catId != 0) {
            Fragment categoryFragment = new CategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("cat_property", property);
            bundle.putInt("cat_id", catId);
            bundle.putInt("data", idFirst);
            bundle.putString("Title", title);
            bundle.putInt("image", image);
            bundle.putString("image_url", imageUrl);
            // For category launches the article flag is computed from the exam ids instead of
            // being read from the "_Click_Article" extra.
            if(!isCat){
                bundle.putBoolean("_Click_Article", isArticle);
            }else{
                bundle.putBoolean("_Click_Article", isExam(catId));
            }
            // Restricts the fragment to one subcategory, e.g. idFirst 15 gives "<sub-cat
            // column>=15".
            bundle.putString("query", DbHelper.COLUMN_SUB_CAT_ID + "=" + idFirst);
            bundle.putBoolean("is_load", true);
            bundle.putBoolean("web_view", isWeb);
            categoryFragment.setArguments(bundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frameLayout, categoryFragment)
                    .commit();
        }
    }
    private boolean isExam(int catId){
        // True when catId matches any of the three exam category ids stored under SSC_ID, BANK_ID
        // and RRB_ID.
        return (catId == SettingPreference.getId("SSC_ID") || catId == SettingPreference.getId("BANK_ID") ||catId == SettingPreference.getId("RRB_ID"));
    }

    private void setupToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // An empty or null title leaves the toolbar's default title in place.
        if (!SupportUtil.isEmptyOrNull(title)) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home button finishes the activity but still falls through to the superclass handler,
        // and its result is returned.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
