package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.midanix.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.fragment.CategoryListFragment;
import gk.gkcurrentaffairs.util.SupportUtil;

/**
 * The sub-category tiles of the category in "cat_property" (types 15 and 17), in a
 * CategoryListFragment.
 */
public class CategoryListActivity extends PageAdsAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_cat);
        CategoryProperty property = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(property.getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("cat_property", property);
            bundle.putInt("cat_id", property.getId());
            bundle.putInt("image", property.getImageResId());
            bundle.putString("Title", property.getTitle());
            bundle.putBoolean("web_view", property.isWebView());
            CategoryListFragment fragment = new CategoryListFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
        }
        SupportUtil.initAds(findViewById(R.id.ll_ad), this, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
