/*
 * Shows the settings menu as a list built from a string-array resource, with each entry paired
 * with an icon of the same index. Each tap is dispatched by position. Position 0 refreshes the
 * remote config when online. Position 1 opens the privacy policy in the in-app browser. Position 2
 * opens language settings. Position 3 opens the video-ad mute settings. The class also receives
 * success or failure responses and reports them as a long toast.
 */
package gk.gkcurrentaffairs.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.AdsSDK;
import com.midanix.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.CategoryListAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.setting.SettingLanguageActivity;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;

public class SettingActivity extends PageAdsAppCompactActivity implements CategoryListAdapter.OnCustomClick, SupportUtil.OnCustomResponse {

    private static final String POLICY_URL = "https://app.example/privacy-policy";
    /**
     * Icons are matched by index to R.array.setting, so that array must not have more than these
     * four entries, or initDataSets throws ArrayIndexOutOfBoundsException.
     */
    private int[] img = {R.drawable.help, R.drawable.privacy_policy, android.R.drawable.presence_audio_busy, R.drawable.bg_action_translate};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setUpToolBar();
        initDataSets();
    }

    private void initDataSets() {
        String[] setting = getResources().getStringArray(R.array.setting);
        ArrayList<CategoryBean> datasets = new ArrayList<>(setting.length);
        for (int i = 0; i < setting.length; i++) {
            CategoryBean categoryBean = new CategoryBean();
            categoryBean.setCategoryName(setting[i]);
            categoryBean.setCategoryImage(img[i]);
            // Each item's id is its index in the resource array, the same numbering the click
            // switch below uses.
            categoryBean.setCategoryId(i);
            datasets.add(categoryBean);
        }

        setUpList(datasets);
    }
    private void setUpList(ArrayList<CategoryBean> categoryBeens) {
        RecyclerView recyclerView = findViewById(R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows use the image-and-text layout, and the adapter is also given a native-ad card
        // layout.
        recyclerView.setAdapter(
                new CategoryListAdapter(this, categoryBeens, this, R.layout.item_list_image_text,
                        R.layout.ads_native_unified_card));
    }

    private void setUpToolBar() {
        if(getSupportActionBar()!=null){
            //noinspection ConstantConditions
            getSupportActionBar().setTitle("Settings");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        RelativeLayout adView = findViewById(R.id.ll_ad);
        // Fills the ll_ad container with a banner, using placement index 0 as on the other
        // screens.
        SupportUtil.initAds(adView, this, 0);
    }

    @Override
    public void onCustomItemClick(int position) {
        switch (position) {
            case 0:
                // The config is refreshed only when a connection exists; otherwise only the
                // no-internet toast is shown.
                if (SupportUtil.isNotConnected(this)) {
                    SupportUtil.showToastInternet(this);
                } else {
                    SupportUtil.showToastCentre(this, "Refreshing");
                    AppApplication.getInstance().getConfigManager().refreshConfig();
                }
                break;
            case 1:
                Intent intent = new Intent(this, BrowserActivity.class);
                // The policy address comes from the privacy_policy_url string resource and is
                // passed under "data", the key the browser screen is opened with here.
                intent.putExtra("data", getString(R.string.privacy_policy_url));
                intent.putExtra("Title", "Privacy Policy");
                startActivity(intent);
                break;
            case 2:
                SettingLanguageActivity.open(this);
                break;
            case 3:
                // If the ads SDK has no instance, tapping this row does nothing.
                if(AdsSDK.getInstance()!=null){
                    AdsSDK.getInstance().showVideoAdsMutedSettings(this);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.paid_share_menu, menu);
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_share:
                SupportUtil.share("", this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCustomResponse(boolean isSuccess) {
        Toast.makeText(this, isSuccess ? "Congrats, Network is Reset." : "Error, Please try later", Toast.LENGTH_LONG).show();
    }
}
