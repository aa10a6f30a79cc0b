/*
 * Shows either one package's tests or one exam's package list, depending on whether a Package came
 * in the intent. In package mode the mocks list backs the adapter. loadMocks fills it from the
 * server, numbers each test and merges its local status from the database, and onResume merges
 * that status again when the user returns from a test. A tap goes through openMock, which checks
 * the purchase, downloads when needed and opens the test. In list mode the subscribe button is
 * hidden, and a new PackageAdapter is set once the packages arrive.
 */
package gk.mokerlib.paid.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.PackageAdapter;
import gk.mokerlib.paid.adapter.PaidMockAdapter;
import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.model.MockInfo;
import gk.mokerlib.paid.model.Package;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.SupportNetworkUtil;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * With a package ("data"): its mock tests, and its purchase. With a category id ("cat_id") only:
 * the packages of that exam. A test that is not free opens only once the package is bought.
 */
public class PackageActivity extends AppCompatActivity {

    /**
     * Cleared and refilled in place rather than reassigned, since the field is final and was
     * handed to the adapter.
     */
    private final List<MockInfo> mocks = new ArrayList<>();
    private Package pack;
    private RecyclerView recyclerView;
    private SupportNetworkUtil networkUtil;
    private DbHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_package);
        networkUtil = new SupportNetworkUtil(this);
        dbHelper = MockerPaidSdk.getInstance().getDbHelper();
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A null here, when there is no "data" extra, selects the package-list branch below.
        pack = (Package) getIntent().getSerializableExtra("data");
        if (pack != null) {
            TextView tvTitle = findViewById(R.id.tv_title_head);
            // The transition name is the shared prefix plus the package title. A shared-element
            // transition pairs views only when both screens use the same name.
            tvTitle.setTransitionName(getString(R.string.transition_actionbar_title) + pack.getTitle());
            tvTitle.setText(pack.getTitle());
            if (pack.getShortDescription() != null) {
                ((TextView) findViewById(R.id.tv_desc)).setText(Html.fromHtml(pack.getShortDescription()));
            }
            findViewById(R.id.bt_subscribe).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SupportUtil.purchasePackage(PackageActivity.this, pack.getId());
                }
            });
            recyclerView.setAdapter(new PaidMockAdapter(this, dbHelper, mocks, new PaidMockAdapter.OnCustomClick() {
                @Override
                public void onCustomClick(int position, boolean isRefreshClick) {
                    openMock(mocks.get(position), isRefreshClick);
                }
            }));
            loadMocks();
        } else {
            findViewById(R.id.bt_subscribe).setVisibility(View.GONE);
            // A missing "cat_id" falls back to 0, which is sent as the exam id "0".
            loadPackages(getIntent().getIntExtra("cat_id", 0));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a test may have changed download or attempt status in the database, so it
        // is read again. This is skipped in list mode and before the first load arrives.
        if (pack != null && !mocks.isEmpty()) {
            dbHelper.updateMockStatus(mocks);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void loadMocks() {
        networkUtil.getMockList(pack.getId(), new PaidResponse.Callback<List<MockInfo>>() {
            @Override
            public void onSuccess(List<MockInfo> response) {
                mocks.clear();
                mocks.addAll(response);
                // Positions follow the server's order, so the third test gets 2.
                for (int i = 0; i < mocks.size(); i++) {
                    mocks.get(i).setPosition(i);
                }
                dbHelper.updateMockStatus(mocks);
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                SupportUtil.showToastCentre(PackageActivity.this, e.getMessage());
            }
        });
    }

    private void loadPackages(int examId) {
        // The "image" extra is passed through to the adapter and may be null.
        final String image = getIntent().getStringExtra("image");
        networkUtil.getPackages(String.valueOf(examId), new PaidResponse.Callback<List<Package>>() {
            @Override
            public void onSuccess(List<Package> response) {
                recyclerView.setAdapter(new PackageAdapter(PackageActivity.this, response, image, false));
            }

            @Override
            public void onError(Exception e) {
                SupportUtil.showToastCentre(PackageActivity.this, e.getMessage());
            }
        });
    }

    /**
     * A locked test asks for the purchase. An open one is downloaded first when it is not yet
     * here or a new download is asked for.
     */
    private void openMock(final MockInfo mock, boolean isRefresh) {
        // Free tests skip the purchase check. A test that is not free, in a package that is not
        // bought, stops here with a toast.
        if (!mock.isFree() && !SupportUtil.isPackagePurchased(this, pack.getId())) {
            SupportUtil.showToastCentre(this, "Subscribe to this package to open the test.");
            return;
        }
        // A refresh tap forces a new download even for a test that is already here.
        if (mock.isDownloaded() && !isRefresh) {
            SupportUtil.openMock(mock.getId(), this, mock.getTitle(), pack.getExamId(), false);
            return;
        }
        networkUtil.downloadMock(mock, new PaidResponse.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                // Marks the in-memory entry so that the next tap opens the test without
                // downloading.
                mock.setDownloaded(true);
                SupportUtil.openMock(mock.getId(), PackageActivity.this, mock.getTitle(), pack.getExamId(), false);
            }

            @Override
            public void onError(Exception e) {
                SupportUtil.showToastCentre(PackageActivity.this, e.getMessage());
            }
        });
    }
}
