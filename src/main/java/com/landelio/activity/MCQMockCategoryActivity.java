/*
 * Lists the mock tests of the category passed as an MCQCategoryProperty extra, and finishes with
 * an error toast when that extra is missing. The list field is shared with the adapter, and
 * showList refills it in place. Pages come from MCQNetworkUtil.fetchMockList, keyed by the id of
 * the last shown test. onStart reloads the stored list from MCQDbUtil, so a test's new state
 * appears after returning. The isLoading and isLastPage flags gate onCustomLoadMore.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.adapter.MCQMockHeaderHomeAdapter;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.Logger;
import com.landelio.util.MCQClassUtil;
import com.landelio.util.MCQConstant;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbUtil;

import java.util.ArrayList;

/**
 * A category's mock tests with their state (Get Quiz, Attempt, Resume, Result): the stored ones,
 * refreshed from the server, more loaded at the end of the list. A test opens through its
 * instructions; one with a result opens its solutions.
 */
public class MCQMockCategoryActivity extends AppCompatActivity implements MCQMockHeaderHomeAdapter.OnClick, MCQMockHeaderHomeAdapter.OnLoadMore {

    /**
     * The adapter holds this same list object, so it is only cleared and refilled, never
     * reassigned.
     */
    private final ArrayList<MCQMockHomeBean> list = new ArrayList<>();
    private MCQCategoryProperty property;
    private MCQMockHeaderHomeAdapter adapter;
    private boolean isLoading, isLastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        property = (MCQCategoryProperty) getIntent().getSerializableExtra(MCQConstant.CAT_PROPERTY);
        // Returning here leaves adapter null, which is why onStart checks it before using
        // property.
        if (property == null) {
            MCQUtil.showErrorToastAndFinish(this, Logger.getClassPath(getClass(), "onCreate"), MCQConstant.INVALID_CAT_PROPERTY);
            return;
        }
        setContentView(R.layout.mcq_activity_mock_category);
        ((TextView) findViewById(R.id.tv_title)).setText(property.getTitle());
        RecyclerView recyclerView = findViewById(R.id.rv_mock);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MCQMockHeaderHomeAdapter(list, this, this, this, null, null);
        adapter.setImageUrl(property.getImageUrl());
        recyclerView.setAdapter(adapter);
        // The first page is requested with minId 0.
        loadMockList(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The adapter is null only when onCreate finished early. In that case property is also
        // null and must not be read.
        if (adapter != null) {
            showList(MCQDbUtil.getInstance(this).fetchMockList(property.getId()));
        }
    }

    /**
     * The rows are cleared and refilled rather than replaced, because the adapter keeps a
     * reference to this list.
     */
    private void showList(ArrayList<MCQMockHomeBean> mockList) {
        list.clear();
        list.addAll(mockList);
        adapter.notifyDataSetChanged();
    }

    private void loadMockList(int minId) {
        isLoading = true;
        // onSuccess does not reset isLoading; only onFailure and onDataRefresh end the loading
        // state.
        MCQNetworkUtil.getInstance(this).fetchMockList(property.getId(), property.getHost(), minId, new MCQNetworkListListener<MCQMockHomeBean>() {
            @Override
            public void onSuccess(ArrayList<MCQMockHomeBean> mockList) {
                // The delivered list replaces the shown rows rather than being appended to them.
                showList(mockList);
            }

            @Override
            public void onFailure(Exception e) {
                isLoading = false;
                MCQUtil.showToastCentre(MCQMockCategoryActivity.this, e.getMessage());
            }

            @Override
            public void onDataRefresh(boolean isLoaded) {
                isLoading = false;
                // The first load (minId 0) never marks the last page, even when it fails. A later
                // page, for example minId 57, that loads nothing sets isLastPage, which stops
                // further load-more calls.
                isLastPage = minId > 0 && !isLoaded;
            }
        });
    }

    @Override
    public void onCustomLoadMore() {
        if (!isLoading && !isLastPage && !list.isEmpty()) {
            // The last row's id becomes minId, so the next request continues from the end of the
            // list. When the list is empty, no request is sent.
            loadMockList(list.get(list.size() - 1).getId());
        }
    }

    @Override
    public void onCustomItemClick(int position, int actionId) {
        MCQMockHomeBean bean = list.get(position);
        // The query limits stored questions to this category and test. For category 5 and test 12
        // it is "cat_id=5 AND mock_test_id=12".
        MCQCategoryProperty catProperty = MCQUtil.getCatProperty(property, property.getId(),
                "cat_id=" + property.getId() + " AND mock_test_id=" + bean.getId());
        MCQTestProperty testProperty = new MCQTestProperty().setTestId(bean.getId()).setTestTitle(bean.getTitle())
                .setMockBean(bean).setCategoryProperty(catProperty);
        // Only a test that is both attempted and synced opens straight into its solutions. An
        // unattempted test, or an attempted one not yet synced, goes through the instruction
        // screen.
        if (bean.isAttempted() && bean.isSync()) {
            MCQSdk.getInstance().openMockTest(this, testProperty.setSolution(true));
        } else {
            MCQClassUtil.openInstructionActivity(this, testProperty);
        }
    }
}
