/*
 * Builds the paid home from two server lists, each held in a final field and shown by its own
 * adapter. onCreate sets both adapters on empty lists and asks once for the packages of the ids
 * from getExamIds. onResume asks for the user's attempted tests each time the screen returns, but
 * only when results are enabled. Each response clears and refills its list and notifies its
 * adapter. A tap on an attempted test reopens it through SupportUtil.openMock, either as the test
 * or as its overall result.
 */
package gk.mokerlib.paid.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.MyMockTestAdapter;
import gk.mokerlib.paid.adapter.PackageAdapter;
import gk.mokerlib.paid.bean.AdvanceMCQProperty;
import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.model.Package;
import gk.mokerlib.paid.model.ServerMockTestList;
import gk.mokerlib.paid.setting.SettingPreference;
import gk.mokerlib.paid.util.AdMCQHomePageType;
import gk.mokerlib.paid.util.SupportNetworkUtil;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The paid home: the packages of the user's exams (or of the exams the opener names) and the
 * tests the user has taken.
 */
public class PaidHomeActivity extends AppCompatActivity {

    /**
     * Refilled in place rather than replaced, because each adapter was built on these list
     * objects.
     */
    private final List<Package> packages = new ArrayList<>();
    private final List<ServerMockTestList> myTests = new ArrayList<>();
    private PackageAdapter packageAdapter;
    private MyMockTestAdapter myTestAdapter;
    private SupportNetworkUtil networkUtil;
    /**
     * Off only when the opener passes "is_result_enabled" as false. The attempted-tests section is
     * then hidden and never fetched.
     */
    private boolean isResultEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_home);
        MockerPaidSdk.getInstance().initOperations();
        networkUtil = new SupportNetworkUtil(this);
        isResultEnabled = getIntent().getBooleanExtra("is_result_enabled", true);

        RecyclerView rvPackages = findViewById(R.id.rv_packages);
        rvPackages.setLayoutManager(new LinearLayoutManager(this));
        packageAdapter = new PackageAdapter(this, packages, null, false);
        rvPackages.setAdapter(packageAdapter);

        RecyclerView rvMyTests = findViewById(R.id.rv_my_tests);
        rvMyTests.setLayoutManager(new LinearLayoutManager(this));
        myTestAdapter = new MyMockTestAdapter(this, myTests, new MyMockTestAdapter.OnCustomClick() {
            @Override
            public void onCustomClick(int position, int clickType) {
                ServerMockTestList test = myTests.get(position);
                // The last argument is true only for the global-result click type, which asks for
                // the overall result instead of the test.
                SupportUtil.openMock(test.getMockId(), PaidHomeActivity.this, test.getTitle(), test.getExamId(),
                        clickType == MyMockTestAdapter.OnCustomClick.CLICK_TYPE_GLOBAL_RESULT);
            }
        });
        rvMyTests.setAdapter(myTestAdapter);
        findViewById(R.id.tv_my_tests).setVisibility(isResultEnabled ? View.VISIBLE : View.GONE);
        rvMyTests.setVisibility(isResultEnabled ? View.VISIBLE : View.GONE);

        // The ids arrive as a single comma-joined string, for example "3,7".
        networkUtil.getPackages(getExamIds(), new PaidResponse.Callback<List<Package>>() {
            @Override
            public void onSuccess(List<Package> response) {
                packages.clear();
                packages.addAll(response);
                packageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                SupportUtil.showToastCentre(PaidHomeActivity.this, e.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the list after the user finishes a test
        // and comes back.
        if (isResultEnabled) {
            networkUtil.getUserMocks(new PaidResponse.Callback<List<ServerMockTestList>>() {
                @Override
                public void onSuccess(List<ServerMockTestList> response) {
                    myTests.clear();
                    myTests.addAll(response);
                    myTestAdapter.notifyDataSetChanged();
                }

                // A failure leaves the earlier list on screen and shows no message.
                @Override
                public void onError(Exception e) {
                }
            });
        }
    }

    /**
     * One exam when opened for it; else the exams the app named in a category property; else
     * the user's choice for the current parent id.
     */
    private String getExamIds() {
        // The presence of the extra decides, not its value.
        if (getIntent().hasExtra("exam_id")) {
            return String.valueOf(getIntent().getIntExtra("exam_id", 0));
        }
        AdvanceMCQProperty property = MockerPaidSdk.getInstance().getAdvanceMCQProperty();
        // The category property applies only when it is of type CATEGORY and names some exam ids.
        // A null or empty string falls through to the user's choice.
        if (property != null && property.getAdMCQHomePageType() == AdMCQHomePageType.CATEGORY
                && !TextUtils.isEmpty(property.getExamIds())) {
            return property.getExamIds();
        }
        // The comma-joined choice that the exam selection screen stored for this parent id.
        return SettingPreference.getSelectedExams(this, MockerPaidSdk.getInstance().getParentId());
    }
}
