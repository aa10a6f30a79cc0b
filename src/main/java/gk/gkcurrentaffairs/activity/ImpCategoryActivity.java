/*
 * Shows the stored articles of one category that the server marks as important, and downloads any
 * of them not stored yet. onCreate sets up the list and asks SupportUtil.getImpCount, and its
 * callback starts downloadMissing. downloadMissing reads the id list kept in AppPreferences, finds
 * which ids the database already holds on a background task, starts one download per missing id
 * and then reloads. loadData reads the rows off the main thread and swaps them into the shared
 * list on the callback. It runs on every onResume and after each download, so the "New" marks are
 * refreshed when the user comes back from an article.
 */
package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.google.gson.reflect.TypeToken;
import com.helper.task.TaskRunner;
import com.midanix.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.TitleListAdapter;
import gk.gkcurrentaffairs.bean.ImpCatListBean;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Important updates: the articles whose ids the server lists (get-important-update-ids), stored
 * under the category cat_id. Ids not stored yet are downloaded; once one is read, the home screen's
 * unread count drops (the result of request 2244).
 */
public class ImpCategoryActivity extends PageAdsAppCompactActivity {

    /**
     * The adapter holds this same list object, so it is only refilled in place (clear, then
     * addAll) on the main-thread callback and never replaced.
     */
    private final ArrayList<ImpCatListBean> list = new ArrayList<>();
    private TitleListAdapter adapter;
    private RelativeLayout rlProgress;
    private DbHelper dbHelper;
    private int catId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_list);
        // Falls back to 0 when the extra is missing, and the value goes straight into the SQL
        // where clause.
        catId = getIntent().getIntExtra("cat_id", 0);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("Title"));
        rlProgress = findViewById(R.id.rl_progress);
        dbHelper = AppApplication.getInstance().getDBObject();
        adapter = new TitleListAdapter(this, list, new TitleListAdapter.RowText() {
            @Override
            public String getTitle(Object item) {
                return ((ImpCatListBean) item).getTitle();
            }

            @Override
            public String getSubTitle(Object item) {
                // An unread row reads as its date followed by two spaces and "New"; a read row
                // shows the date alone.
                return ((ImpCatListBean) item).getDate() + (((ImpCatListBean) item).isRead() ? "" : "  New");
            }
        }, (position, isDelete) -> openArticle(list.get(position)), false);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The count handed to the callback is not used; it only makes downloadMissing wait until
        // getImpCount has finished.
        SupportUtil.getImpCount(count -> downloadMissing());
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        // Rows are collected into a fresh list on the background thread, so the shared list is
        // never changed off the main thread.
        TaskRunner.getInstance().executeAsync(() -> {
            List<ImpCatListBean> result = new ArrayList<>();
            dbHelper.callDBFunction(() -> {
                dbHelper.fetchImpCatData(result, DbHelper.COLUMN_CAT_ID + "=" + catId, catId);
                return null;
            });
            return result;
        }, result -> {
            list.clear();
            list.addAll(result);
            adapter.notifyDataSetChanged();
            // Passes an empty message when there are rows, which hides the progress view, and "No
            // Data" when the query found nothing.
            SupportUtil.hideProgressBar(rlProgress, list.size() > 0 ? "" : "No Data");
        });
    }

    /**
     * Downloads each listed id that the database doesn't hold yet, then shows the list again.
     */
    private void downloadMissing() {
        // The preference holds a JSON array of ids. Gson returns null for a null or empty string,
        // and that case, like an empty array, just shows what is already stored.
        List<Integer> ids = ConfigManager.getGson().fromJson(AppPreferences.getImpUpdates(this),
                new TypeToken<List<Integer>>() {
                }.getType());
        if (ids == null || ids.size() == 0) {
            loadData();
            return;
        }
        TaskRunner.getInstance().executeAsync(() -> {
            List<Integer> stored = new ArrayList<>();
            dbHelper.callDBFunction(() -> {
                // The list's toString form is reused as an SQL list: ids [3, 7] become "(3, 7)",
                // giving COLUMN_ID IN (3, 7).
                stored.addAll(dbHelper.filterArticleId(DbHelper.COLUMN_ID + " IN " + ids.toString()
                        .replace('[', '(').replace(']', ')'), catId));
                return null;
            });
            return stored;
        }, stored -> {
            for (Integer id : ids) {
                // Each id the database lacks gets its own download, and each download's callback
                // reloads the list, whether it succeeded or not.
                if (!stored.contains(id)) {
                    SupportUtil.downloadArticle(this, String.valueOf(id),
                            (isSuccess, bean) -> loadData(), catId, false, false);
                }
            }
            // Reloads straight away so the stored rows appear before any download finishes.
            loadData();
        });
    }

    /**
     * The article screen marks the article read.
     */
    private void openArticle(ImpCatListBean bean) {
        // The result is set before the article opens, so whoever started this screen gets
        // RESULT_OK when it finishes.
        setResult(RESULT_OK);
        SupportUtil.openArticle(this, bean.getId(), catId, false);
    }
}
