/*
 * Shows saved points in a list. onCreate builds the adapter and calls loadData, which reads every
 * point from the database in a background task and swaps the result into the shown list in the
 * callback. Deleting a row runs deletePoint in the background and then reloads the whole list, so
 * the screen shows the database's state instead of a locally patched copy.
 */
package gk.gkcurrentaffairs.editorial;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.task.TaskRunner;
import com.midanix.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.TitleListAdapter;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;

/**
 * The points saved from the article reader, newest first; Delete removes one.
 */
public class PointsActivity extends PageAdsAppCompactActivity {

    private final ArrayList<HomeBean> list = new ArrayList<>();
    private TitleListAdapter adapter;
    private RelativeLayout rlProgress;
    private DbHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_list);
        ((TextView) findViewById(R.id.tv_title)).setText("Saved Points");
        rlProgress = findViewById(R.id.rl_progress);
        dbHelper = AppApplication.getInstance().getDBObject();
        adapter = new TitleListAdapter(this, list, new TitleListAdapter.RowText() {
            @Override
            public String getTitle(Object item) {
                // The description is run through fromHtml, so any HTML markup in a saved point
                // shows as plain text in the row title.
                return SupportUtil.fromHtml(((HomeBean) item).getDesc()).toString();
            }

            @Override
            public String getSubTitle(Object item) {
                // The subtitle puts the source title and the date on two separate lines.
                return ((HomeBean) item).getTitle() + "\n" + ((HomeBean) item).getDate();
            }
        }, (position, isDelete) -> {
            // Only the delete action is handled; a plain tap on a row does nothing on this screen.
            if (isDelete) {
                // The position comes from the adapter built over this same list, so it indexes the
                // rows as they are currently shown.
                delete(list.get(position));
            }
        }, true);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        TaskRunner.getInstance().executeAsync(() -> {
            // A fresh list is filled inside the background task, so the shown list changes only in
            // the result callback, never while the task runs.
            ArrayList<HomeBean> result = new ArrayList<>();
            dbHelper.callDBFunction(() -> {
                dbHelper.fetchPointsData(result);
                return null;
            });
            return result;
        }, result -> {
            list.clear();
            list.addAll(result);
            adapter.notifyDataSetChanged();
            // An empty result shows "No Data"; otherwise the progress bar is hidden with an empty
            // message.
            SupportUtil.hideProgressBar(rlProgress, list.size() > 0 ? "" : "No Data");
        });
    }

    private void delete(HomeBean bean) {
        // The point is removed with deletePoint, and when that task finishes loadData fetches
        // everything again instead of removing the item from list.
        TaskRunner.getInstance().executeAsync(() -> {
            dbHelper.callDBFunction(() -> {
                dbHelper.deletePoint(bean);
                return null;
            });
            return null;
        }, result -> loadData());
    }
}
