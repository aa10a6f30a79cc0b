/*
 * Lists the titles of one category's stored articles for a single day and opens a tapped one in
 * DescActivity. An eight-character date extra is turned from yyyyMMdd into yyyy-MM-dd before the
 * query. The query fills list on a background task, and the callback builds a plain ArrayAdapter
 * of titles in list order. This keeps each ListView position equal to its index in list, which the
 * click handler depends on.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.helper.task.TaskRunner;
import com.midanix.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.util.DbHelper;

import java.util.ArrayList;

/**
 * The articles of category "cat_id" dated "date" (yyyyMMdd, as the date picker gives it); a tap
 * opens one in the reader.
 */
public class MultipleArticleViewerActivity extends PageAdsAppCompactActivity {

    private final ArrayList<ListBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_article);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final int catId = getIntent().getIntExtra("cat_id", 0);
        final String query = getIntent().getStringExtra("query");
        String date = getIntent().getStringExtra("date");
        // An eight-character value is split 4-2-2 with hyphens between the parts; null or any
        // other length is passed to the query unchanged.
        if (date != null && date.length() == 8) {
            date = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
        }
        // A final copy is needed because date is reassigned above and the background lambda can
        // only capture a final value.
        final String day = date;
        final ListView listView = findViewById(R.id.listView);
        final TextView tvNoData = findViewById(R.id.tv_no_data);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, DescActivity.class);
            intent.putExtra("data", list.get(position).getId());
            intent.putExtra("cat_id", catId);
            // Passes on this screen's own web_view extra, true when absent.
            intent.putExtra("web_view", getIntent().getBooleanExtra("web_view", true));
            startActivity(intent);
        });
        final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
        TaskRunner.getInstance().executeAsync(() -> {
            dbHelper.callDBFunction(() -> {
                // The background task fills list, and nothing reads it until the callback runs. No
                // rows can be clicked before the adapter is set, so the click handler never sees a
                // half-filled list.
                list.addAll(dbHelper.fetchHomeDataByDate(day, query, catId, false, false));
                return null;
            });
            return null;
        }, result -> {
            ArrayList<String> titles = new ArrayList<>();
            for (ListBean bean : list) {
                titles.add(bean.getTitle());
            }
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
            // Shows the no-data view only when the day has no articles for this category.
            tvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        });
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
