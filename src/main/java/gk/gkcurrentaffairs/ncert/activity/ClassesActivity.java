/*
 * The screen keeps the path it has walked as two parallel stacks of ids and titles; open pushes,
 * back pops, and showLevel redraws whatever is on top. Each redraw clears the list, reads the rows
 * already stored for that id, then asks the server for fresh ones and reads the stored rows again
 * when it answers. Depth decides both what a tap does and which table loadData reads.
 */
package gk.gkcurrentaffairs.ncert.activity;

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
import gk.gkcurrentaffairs.bean.SubjectModel;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * NCERT of the book type booktype: its classes, then a class's subjects (both are sub-category
 * titles of their parent, kept in the subjects table), then a subject's book PDFs; a book opens
 * as a PDF. Back goes up one level.
 */
public class ClassesActivity extends PageAdsAppCompactActivity {

    /**
     * The index of the intent's booktype in this array picks the entry of ncertIdArray used as the
     * first level.
     */
    private static final String[] BOOK_TYPES = {"NCERT Books", "NCERT Solution English"};
    /**
     * Depth of the open level: 1 the classes (children of the book type), 2 a class's subjects,
     * 3 a subject's books.
     */
    private static final int DEPTH_BOOKS = 3;

    /**
     * Shared with the adapter, so every change here is followed by notifyDataSetChanged.
     */
    private final ArrayList<SubjectModel> list = new ArrayList<>();
    /**
     * parentIds and parentTitles grow and shrink together, so their size is the current depth.
     */
    private final ArrayList<Integer> parentIds = new ArrayList<>();
    private final ArrayList<String> parentTitles = new ArrayList<>();
    private TitleListAdapter adapter;
    private RelativeLayout rlProgress;
    private TextView tvTitle;
    private DbHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_list);
        dbHelper = AppApplication.getInstance().getDBObject();
        tvTitle = findViewById(R.id.tv_title);
        rlProgress = findViewById(R.id.rl_progress);
        adapter = new TitleListAdapter(this, list, new TitleListAdapter.RowText() {
            @Override
            public String getTitle(Object item) {
                return ((SubjectModel) item).getTitle();
            }

            @Override
            public String getSubTitle(Object item) {
                return ((SubjectModel) item).isDownloaded() ? "Downloaded" : "";
            }
        }, (position, isDelete) -> onItemClick(list.get(position)), false);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // indexOf gives -1 for a missing or unknown booktype, clamped to 0: "NCERT Solution
        // English" picks entry 1, null picks entry 0.
        int type = Math.max(0, Arrays.asList(BOOK_TYPES).indexOf(getIntent().getStringExtra("booktype")));
        open(SettingPreference.getIds(this, "ncertIdArray")[type], getIntent().getStringExtra("Title"));
    }

    private void onItemClick(SubjectModel bean) {
        // At depth 3 the rows are books, so a tap opens the PDF instead of pushing another level.
        if (parentIds.size() == DEPTH_BOOKS) {
            AppApplication.getInstance().onPdfOpen(bean.getPdf(), bean.getTitle());
        } else {
            open(bean.getId(), bean.getTitle());
        }
    }

    private void open(int id, String title) {
        parentIds.add(id);
        parentTitles.add(title);
        showLevel();
    }

    private void showLevel() {
        int id = parentIds.get(parentIds.size() - 1);
        tvTitle.setText(parentTitles.get(parentTitles.size() - 1));
        // Emptied before loading so the previous level's rows do not show under the new title.
        list.clear();
        adapter.notifyDataSetChanged();
        SupportUtil.showProgressBar(rlProgress);
        // Shows stored rows at once; the network callbacks below load again after the server
        // answers.
        loadData(id);
        if (parentIds.size() == DEPTH_BOOKS) {
            TaskRunner.getInstance().executeAsync(() -> {
                // A one-element array lets the inner lambda hand out a value, since a lambda may
                // only capture effectively final locals.
                int[] maxId = new int[1];
                dbHelper.callDBFunction(() -> {
                    maxId[0] = dbHelper.fetchMaxBookId(id);
                    return null;
                });
                return maxId[0];
            }, maxId -> SupportUtil.fetchBooksPdfName(id, maxId, (isSuccess, data) -> loadData(id)));
        } else {
            SupportUtil.fetchSubjectTitle(id, (isSuccess, data) -> loadData(id), this);
        }
    }

    private void loadData(int id) {
        // Captured when the load starts, so the result can be checked against the depth at
        // delivery.
        int level = parentIds.size();
        TaskRunner.getInstance().executeAsync(() -> {
            ArrayList<SubjectModel> result = new ArrayList<>();
            dbHelper.callDBFunction(() -> {
                if (level == DEPTH_BOOKS) {
                    dbHelper.fetchBooksPdfNames(result, id);
                } else {
                    dbHelper.fetchSubjectData(result, id);
                }
                return null;
            });
            return result;
        }, result -> {
            // A result that arrives after the user has moved to another depth is dropped.
            if (level == parentIds.size()) {
                list.clear();
                list.addAll(result);
                adapter.notifyDataSetChanged();
                SupportUtil.hideProgressBar(rlProgress, list.size() > 0 ? "" : "No Data");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // At depth 1 back leaves the screen; deeper, it pops one level and reloads the parent from
        // the database and the server.
        if (parentIds.size() > 1) {
            parentIds.remove(parentIds.size() - 1);
            parentTitles.remove(parentTitles.size() - 1);
            showLevel();
        } else {
            super.onBackPressed();
        }
    }
}
