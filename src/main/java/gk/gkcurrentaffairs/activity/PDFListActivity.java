/*
 * Lists a category's articles from the database after syncing their ids from the server.
 * fetchLatestIds gets the ids through SupportUtil.fetchArticleIds, stores them and looks up the
 * stored ids with no content yet on a background task, then downloads each of those. loadData runs
 * on every onResume and after every download. A tap looks up the article's stored path off the
 * main thread and hands it to openItem. Subclasses override openItem and isPdf, as
 * NewsPaperActivity does to open web pages without the Downloaded mark.
 */
package gk.gkcurrentaffairs.activity;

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
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;

/**
 * The PDF articles of the category in cat_property: new ids and then their content come from the
 * server into the database; a tap downloads (once) and opens the PDF, and a downloaded one is
 * marked so.
 */
public class PDFListActivity extends PageAdsAppCompactActivity {

    private final ArrayList<ListBean> list = new ArrayList<>();
    private DbHelper dbHelper;
    private int catId;
    private TitleListAdapter adapter;
    private RelativeLayout rlProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_list);
        CategoryProperty categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        // The screen needs the cat_property extra, since its id and title are read without a null
        // check.
        catId = categoryProperty.getId();
        ((TextView) findViewById(R.id.tv_title)).setText(categoryProperty.getTitle());
        rlProgress = findViewById(R.id.rl_progress);
        dbHelper = AppApplication.getInstance().getDBObject();
        adapter = new TitleListAdapter(this, list, new TitleListAdapter.RowText() {
            @Override
            public String getTitle(Object item) {
                return ((ListBean) item).getText();
            }

            @Override
            public String getSubTitle(Object item) {
                // The "Downloaded" tag appears only in PDF mode, and only for rows whose flag is
                // set.
                return ((ListBean) item).getDate() + (isPdf() && ((ListBean) item).isTrue() ? "  Downloaded" : "");
            }
        }, (position, isDelete) -> onItemClick(list.get(position)), false);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        fetchLatestIds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        TaskRunner.getInstance().executeAsync(() -> {
            ArrayList<ListBean> result = new ArrayList<>();
            dbHelper.callDBFunction(() -> {
                // isPdf() is passed into the query, so subclasses can read the rows differently.
                dbHelper.fetchHomeData(result, DbHelper.COLUMN_CAT_ID + "=" + catId, catId, isPdf(), null);
                return null;
            });
            return result;
        }, result -> {
            list.clear();
            list.addAll(result);
            adapter.notifyDataSetChanged();
            SupportUtil.hideProgressBar(rlProgress, list.size() > 0 ? "" : "No Data");
        });
    }

    private void onItemClick(ListBean bean) {
        TaskRunner.getInstance().executeAsync(() -> {
            String[] pdf = new String[1];
            dbHelper.callDBFunction(() -> {
                // One-slot array: the lambda cannot assign a local variable, so the path is passed
                // out through it.
                pdf[0] = dbHelper.getUrlForPDF(bean.getId());
                return null;
            });
            return pdf[0];
        }, pdf -> {
            // A null or empty path does nothing, so tapping an article whose content has not
            // arrived yet is ignored.
            if (!SupportUtil.isEmptyOrNull(pdf)) {
                openItem(pdf, bean.getText());
            }
        });
    }

    /**
     * @param path the article's text: for a PDF article its "id/file" path (DbHelper.insertArticle)
     */
    protected void openItem(String path, String title) {
        // Hands the path and title to the application object, which opens the PDF.
        AppApplication.getInstance().onPdfOpen(path, title);
    }

    /**
     * The category's article ids, then the content of each stored id that has none yet.
     */
    private void fetchLatestIds() {
        SupportUtil.fetchArticleIds(catId, 0, ids -> {
            TaskRunner.getInstance().executeAsync(() -> {
                String[][] emptyIds = new String[1][];
                dbHelper.callDBFunction(() -> {
                    // The ids are inserted before the empty-id lookup, so ids that were just
                    // received count as lacking content and get downloaded.
                    dbHelper.insertArticleId(ids, catId);
                    emptyIds[0] = dbHelper.fetchLatestEmptyIds(DbHelper.COLUMN_CAT_ID + "=" + catId, catId);
                    return null;
                });
                return emptyIds[0];
            }, emptyIds -> {
                // A null result means there is nothing to download, but the list is still reloaded
                // below.
                if (emptyIds != null) {
                    for (String id : emptyIds) {
                        // Every download reloads the list when it finishes, so rows fill in one by
                        // one.
                        SupportUtil.downloadArticle(this, id, (isSuccess, bean) -> loadData(),
                                catId, isPdf(), false);
                    }
                }
                loadData();
            });
        });
    }

    /**
     * True here; subclasses that list other content return false, which changes the query, the
     * download and the subtitle.
     */
    protected boolean isPdf() {
        return true;
    }
}
