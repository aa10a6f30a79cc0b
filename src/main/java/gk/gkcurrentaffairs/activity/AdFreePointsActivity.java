/*
 * Shows the signed-in user's name, photo and points, plus a list of purchasable slabs fetched from
 * ConfigManager. One screen serves two modes picked by the boolean "type" extra: ad-free days
 * bought with points, or points bought with rupees. onCreate reads prefs and the extra before
 * building the toolbar and views, because both depend on the mode. Each onStart fetches the mode's
 * config, parses it into AdsPointsSlabConfig, rebuilds one row per slab, then shows the points and
 * caches them in prefs. A failed fetch or parse shows a toast.
 */
package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.helper.util.BaseUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.model.AdsPointsSlabConfig;
import gk.gkcurrentaffairs.util.CircleTransform;
import gk.gkcurrentaffairs.util.SharedPrefUtil;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.HashMap;
import java.util.Map;

public class AdFreePointsActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvUserName;
    private TextView tvPoints;
    private AppCompatImageView ivProfilePic;
    private LinearLayout linearLayout;
    private LayoutInflater inflater;

    private String photoUrl;
    private View oneDayPoints;
    private View oneDayVideo;
    private String userName;
    /**
     * Holds the result of the latest successful fetch and stays null until then. addRows and
     * loadSlabData read it.
     */
    private AdsPointsSlabConfig adFreeConfig;
    private View oneDayDivider;
    /**
     * True selects ad-free mode ("ads-free-slab-config", days for points). False selects
     * earn-points mode ("points-plan", points for rupees).
     */
    private boolean isAdFreeActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_free);
        // initData must run first, because setupToolbar and initView read isAdFreeActivity and
        // loadData reads photoUrl and userName.
        initData();
        setupToolbar();
        initView();
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, not just once, so returning to the screen refetches the
        // points.
        fetchData();
    }

    private void initView() {
        tvUserName = findViewById(R.id.tvUserName);
        tvPoints = findViewById(R.id.tvUserPoints);
        ivProfilePic = findViewById(R.id.ivProfilePic);
        linearLayout = findViewById(R.id.ll_body);
        inflater = LayoutInflater.from(this);
        oneDayPoints = findViewById(R.id.ll_one_day_ads_points);
        oneDayPoints.setOnClickListener(this);
        oneDayVideo = findViewById(R.id.ll_one_day_ads_video);
        oneDayVideo.setOnClickListener(this);
        oneDayDivider = findViewById(R.id.divider);
        // In earn-points mode, the one-day shortcut and its divider are hidden from the start.
        if (!isAdFreeActivity) {
            hideOneDayPoints();
        }
    }

    /**
     * Inflates with attachToRoot false so the container's layout params apply, then adds the row
     * explicitly. The position indexes adFreeConfig.getSlab(), so call this only after a
     * successful parse. For example, a slab with benefits 7 and cost 100 shows "7 DAYS" and "100
     * Points" in ad-free mode, or "7 Points" and "100 Rs" in earn mode.
     */
    private void addRows(final int position) {
        // Inflate your row "template" and fill out the fields.
        View row = inflater.inflate(R.layout.item_ad_free_slab, linearLayout, false);
        ImageView ivAdFreeRow = row.findViewById(R.id.iv_ad_free_row);
        TextView tvAdFreeRow = row.findViewById(R.id.tv_ad_free_row);
        TextView tvAdFreeRowAmount = row.findViewById(R.id.tv_ad_free_row_amount);
        ivAdFreeRow.setImageResource(R.drawable.point);
        if (isAdFreeActivity) {
            tvAdFreeRow.setText(adFreeConfig.getSlab().get(position).getBenefits() + " DAYS");
            tvAdFreeRowAmount.setText(adFreeConfig.getSlab().get(position).getCost() + " Points");
        } else {
            tvAdFreeRow.setText(adFreeConfig.getSlab().get(position).getBenefits() + " Points");
            tvAdFreeRowAmount.setText(adFreeConfig.getSlab().get(position).getCost() + " Rs");
        }
        // The final position is captured by the listener, so each row reports its own slab index.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSlab(position);
            }
        });
        linearLayout.addView(row);
    }

    private void onClickSlab(int position) {
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(isAdFreeActivity ? "Ad Free" : "Earn Points");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initData() {
        photoUrl = SharedPrefUtil.getString("photoUrl");
        userName = SharedPrefUtil.getString("userName");
        // If the extra is missing, this defaults to true, which means ad-free mode.
        isAdFreeActivity = getIntent().getBooleanExtra("type", true);
    }

    private void loadData() {
        // An empty URL shows the placeholder drawable. Otherwise Picasso loads the image, resizes
        // it to 125x125 with a center crop and makes it circular.
        if (!photoUrl.equalsIgnoreCase("")) {
            AppApplication.getInstance().getPicasso().load(photoUrl).resize(125, 125).centerCrop()
                    .transform(new CircleTransform())
                    .into(ivProfilePic);
        } else {
            ivProfilePic.setImageResource(R.drawable.profile_black);
        }

        tvUserName.setText(userName);
    }

    private void fetchData() {
        BaseUtil.showDialog(this, "Fetching Data....", false);
        // The capacity is 1 because only the user id is sent.
        Map<String, String> params = new HashMap<>(1);
        params.put("uid", AppApplication.getInstance().getLoginSdk().getUserId());
        AppApplication.getInstance().getConfigManager().getData(0, "gk_paid", isAdFreeActivity ? "ads-free-slab-config" : "points-plan",
                params, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean success, String data) {
                        // The dialog is hidden before any branch, so no path leaves it showing.
                        BaseUtil.hideDialog();
                        // A failed call, empty data, a null parse and malformed JSON all end in
                        // showNoData. Rows from an earlier fetch are left in place.
                        if (success && !SupportUtil.isEmptyOrNull(data)) {
                            try {
                                adFreeConfig = ConfigManager.getGson().fromJson(data, AdsPointsSlabConfig.class);
                                if (adFreeConfig != null) {
                                    loadSlabData();
                                } else {
                                    showNoData();
                                }
                            } catch (JsonSyntaxException e) {
                                showNoData();
                                e.printStackTrace();
                            }
                        } else {
                            showNoData();
                        }
                    }
                });
    }


    private void showNoData() {
        Toast.makeText(this, "Error, Pleas try later.", Toast.LENGTH_SHORT).show();
    }

    private void loadSlabData() {
        // Rows of an earlier fetch (onStart runs on every return) are replaced.
        linearLayout.removeAllViews();
        int size = adFreeConfig.getSlab().size();
        for (int i = 0; i < size; i++) {
            addRows(i);
        }
        tvPoints.setText("Available points : " + adFreeConfig.getUser().getUserPoints());
        // The size check guards get(0) on an empty list. If the first slab already gives exactly
        // one unit (for example, benefits 1), the separate one-day shortcut is hidden.
        if (size > 0 && adFreeConfig.getSlab().get(0).getBenefits() == 1) {
            hideOneDayPoints();
        }
        // Stores the points under "userPoints" so the value persists after this screen closes.
        SharedPrefUtil.setInt("userPoints", adFreeConfig.getUser().getUserPoints());
    }

    private void hideOneDayPoints() {
        oneDayDivider.setVisibility(View.GONE);
        oneDayPoints.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the one-day points shortcut is handled, and it reuses the handler for slab 0.
        if (v.getId() == R.id.ll_one_day_ads_points) {
            onClickSlab(0);
        }
    }
}
