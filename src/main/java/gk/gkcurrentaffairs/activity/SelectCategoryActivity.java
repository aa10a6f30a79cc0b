/*
 * Lets the user pick one or more subcategories of a category loaded over the network, then
 * downloads questions for those subcategories and opens a mock test. onCreate reads the intent
 * extras, prepares the list and requests the categories. The list callback stores the results and
 * builds an adapter backed by a parallel boolean selection array. In single-select mode a tap
 * immediately starts the download for that one id. In multi-select mode the submit button collects
 * every checked id first. handleMCQ turns the collected ids into an SQL IN clause and opens the
 * test once the download reports that it loaded.
 */
package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.PageAdsAppCompactActivity;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.listeners.MCQTest;
import com.landelio.util.MCQUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.SelectCatAdapter;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;

public class SelectCategoryActivity extends PageAdsAppCompactActivity implements View.OnClickListener, SelectCatAdapter.OnCustomClick {
    private CategoryProperty categoryProperty;
    private ArrayList<MCQCategoryBean> categoryBeen;
    private int catId = 0, idFirst, idSec, image;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private String title, imageUrl, HOST;
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    /**
     * catSel is parallel to categoryBeen, so index i marks whether item i is checked; it stays
     * null until the list has loaded.
     */
    private boolean isServerOne, isMultiple, catSel[];
    private String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_cat);
        getDataFromArg();
        initViews();
        loadData();
    }


    private void loadData() {
        if (categoryProperty != null) {
            MCQCategoryProperty mcqCategoryProperty = MCQUtil.getCatProperty(categoryProperty.getHost(), catId);
            mcqCategoryProperty.setImageRes(AppData.getInstance().getImageRes());
            // Filter sent with the list request, e.g. catId 12 gives "cat_id=12".
            String qry = "cat_id="+catId;
            AppApplication.getInstance().getMcqTestHandler().fetchMockCategoryList(mcqCategoryProperty,catId, image,qry,categoryProperty.getHost(),"", new MCQNetworkListListener<MCQCategoryBean>() {
                @Override
                public void onSuccess(ArrayList<MCQCategoryBean> categoryBeans) {
                    // A null or empty result leaves catSel null and sets no adapter, so pressing
                    // submit afterwards only shows the "Please select Category" toast.
                    if (categoryBeans != null && categoryBeans.size() > 0) {
                        categoryBeen = categoryBeans;
                        setUpList();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    Logger.e(e.toString());
                }

                @Override
                public void onDataRefresh(boolean isLoaded) {

                }
            });
        }
    }

    /**
     * The intent must carry "cat_property", because its image fields are read here without a null
     * check, before loadData's own check runs.
     */
    private void getDataFromArg() {
        categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        // With no extra present the screen defaults to multi-select.
        isMultiple = getIntent().getBooleanExtra("data", true);

        catId = getIntent().getIntExtra("cat_id", 0);
        idFirst = getIntent().getIntExtra("position", 0);
        image = categoryProperty.getImageResId();
        imageUrl = categoryProperty.getImageUrl();

        title = getIntent().getStringExtra("Title");
        //noinspection ConstantConditions
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only category id 6 uses "translater_host"; every other id uses "gk_main_host".
        isServerOne = catId != 6;
        HOST = isServerOne ? "gk_main_host" : "translater_host";
    }

    private void initViews() {
        mRecyclerView = findViewById(R.id.itemsRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // The submit button is wired and shown only in multi-select mode; in single-select mode a
        // tap alone starts the test.
        if (isMultiple) {
            findViewById(R.id.bt_submit).setOnClickListener(this);
            findViewById(R.id.bt_submit).setVisibility(View.VISIBLE);
        }
    }

    private void setUpList() {
        // A fresh array is built on every load, so any earlier selection is dropped and the array
        // length always matches the new list.
        catSel = new boolean[categoryBeen.size()];
        for (int i = 0; i < catSel.length; i++)
            catSel[i] = false;

        // catSel is handed to the adapter here and later flipped in place by onCustomItemClick
        // before notifyDataSetChanged.
        mAdapter = new SelectCatAdapter(categoryBeen, this, catSel,
                imageUrl);
        ((SelectCatAdapter) mAdapter).setMultiSelect(isMultiple);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onCustomItemClick(int position) {
        if (isMultiple) {
            // XOR with true toggles the flag, so a second tap on the same row unchecks it.
            catSel[position] ^= true;
            mAdapter.notifyDataSetChanged();
        }else {
            // Only the tapped id goes into the query.
            selectedIds.clear();
            selectedIds.add(categoryBeen.get(position).getCategoryId());
            handleMCQ();
        }
    }

    private String getQuery() {
        // E.g. selected ids 3 and 7 give "<sub-cat column> IN (3,7)".
        return DbHelper.COLUMN_SUB_CAT_ID + " IN " + toString(selectedIds.toArray());
    }

    private void handleMCQ() {
        query = getQuery();
        // The callback's own query argument is what gets forwarded to the test, and nothing opens
        // when isLoaded is false.
        SupportUtil.downloadNormalMcqQue20(categoryProperty.getHost(), catId, query, new MCQTest.DownloadWithQuery() {
            @Override
            public void openMCQ(boolean isLoaded, String query) {
                if (isLoaded) {
                    openMCQActivity(query);
                }
            }
        });
    }

    private void openMCQActivity(String query) {
        AppApplication.getInstance().openMockTest(categoryProperty, catId, query, getMockHomeBean(), false);
        // Finishing removes the picker, so going back from the test skips this screen.
        finish();
    }

    /**
     * Practice settings: no negative marking, one mark per question, answers visible, and zero
     * test time and total marks.
     */
    private MCQMockHomeBean getMockHomeBean() {
        MCQMockHomeBean mockHomeBean = new MCQMockHomeBean();
        mockHomeBean.setNegativeMarking(0.0d);
        mockHomeBean.setTestMarks(0);
        mockHomeBean.setSeeAnswer(true);
        mockHomeBean.setTestTime(0);
        mockHomeBean.setQuestMarks(1.0d);
        mockHomeBean.setTitle(title);
        mockHomeBean.setId(catId);
        return mockHomeBean;
    }

    @Override
    public void onClick(View view) {
        selectedIds.clear();
        // Walks catSel in index order, so ids are collected in list order; catSel is null if the
        // list never loaded, which leads to the toast below.
        if (catSel != null && catSel.length > 0) {
            for (int i = 0; i < catSel.length; i++) {
                if (catSel[i]) {
                    selectedIds.add(categoryBeen.get(i).getCategoryId());
                }
            }
        }
        if (selectedIds.size() > 0) {
            handleMCQ();
        } else {
            Toast.makeText(this, "Please select Category", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Formats like Arrays.toString but with parentheses and no spaces, as SQL IN expects: [3, 7]
     * becomes "(3,7)", an empty array becomes "()", and null becomes "null".
     */
    public String toString(Object[] a) {
        if (a == null)
            return "null";
        int iMax = a.length - 1;
        if (iMax == -1)
            return "()";

        StringBuilder b = new StringBuilder();
        b.append('(');
        // The loop has no exit condition; it ends through the return at the last index, which the
        // empty check above guarantees exists.
        for (int i = 0; ; i++) {
            b.append(String.valueOf(a[i]));
            if (i == iMax)
                return b.append(')').toString();
            b.append(",");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.paid_share_menu, menu);
        return true;
    }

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

}
