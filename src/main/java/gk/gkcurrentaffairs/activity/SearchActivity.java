/*
 * Searches stored article titles for a typed word and lists the matches, opening a tapped one in
 * DescActivity. search builds an escaped LIKE clause, adds a category filter when catId isn't 0,
 * and runs the query on a background task into a separate list. The callback then replaces the
 * shared list and shows or hides the not-found message. A click forwards this screen's category,
 * web_view and cat_property extras.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.task.TaskRunner;
import com.midanix.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.MoreArticlesAdapter;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;

/**
 * Finds the stored articles of category "data" whose title holds the typed word; a tap opens one.
 */
public class SearchActivity extends PageAdsAppCompactActivity implements MoreArticlesAdapter.OnClick {

    private final ArrayList<ListBean> list = new ArrayList<>();
    private MoreArticlesAdapter adapter;
    private EditText etSearch;
    private TextView tvNoData;
    private int catId;
    private boolean isWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Search");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The category id comes from the "data" extra. It is 0 when absent, and 0 searches across
        // every category.
        catId = getIntent().getIntExtra("data", 0);
        isWebView = getIntent().getBooleanExtra("web_view", true);
        etSearch = findViewById(R.id.et_search);
        tvNoData = findViewById(R.id.tv_no_data);
        RecyclerView recyclerView = findViewById(R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MoreArticlesAdapter(false, catId, list, this, null, this, AppData.getInstance().getCategoryNames());
        recyclerView.setAdapter(adapter);
        // The word is trimmed before searching, so text made only of spaces counts as empty.
        findViewById(R.id.bt_search).setOnClickListener(v -> search(etSearch.getText().toString().trim()));
    }

    private void search(final String word) {
        // An empty search returns early and leaves the previous results on screen.
        if (SupportUtil.isEmptyOrNull(word)) {
            return;
        }
        // sqlEscapeString quotes the pattern and doubles any single quote, so the word it's
        // becomes '%it''s%' and matches anywhere in the title.
        String query = DbHelper.COLUMN_TITLE + " LIKE " + DatabaseUtils.sqlEscapeString("%" + word + "%");
        if (catId != 0) {
            // With catId 5 the clause becomes COLUMN_CAT_ID=5 AND COLUMN_TITLE LIKE '%word%'.
            query = DbHelper.COLUMN_CAT_ID + "=" + catId + " AND " + query;
        }
        final String where = query;
        // The query fills a separate list so the adapter's list is only changed on the main-thread
        // callback.
        final ArrayList<ListBean> rows = new ArrayList<>();
        final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
        TaskRunner.getInstance().executeAsync(() -> {
            dbHelper.callDBFunction(() -> {
                dbHelper.fetchHomeData(rows, where, catId, false, null);
                return null;
            });
            return null;
        }, result -> {
            list.clear();
            list.addAll(rows);
            adapter.notifyDataSetChanged();
            // The message is set on every search but shown only when nothing matched.
            tvNoData.setText("No article found for \"" + word + "\"");
            tvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onCustomItemClick(int position, int type) {
        Intent intent = new Intent(this, DescActivity.class);
        intent.putExtra("data", list.get(position).getId());
        intent.putExtra("cat_id", catId);
        intent.putExtra("web_view", isWebView);
        // cat_property is passed on exactly as this screen received it, including null.
        intent.putExtra("cat_property", getIntent().getSerializableExtra("cat_property"));
        startActivity(intent);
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
