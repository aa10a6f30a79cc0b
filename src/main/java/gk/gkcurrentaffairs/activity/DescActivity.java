package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.helper.task.TaskRunner;
import com.midanix.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.stats.article.ArticleStatsCreator;
import gk.gkcurrentaffairs.stats.article.ArticleStatsModel;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;

/**
 * The article reader. The article is the bean in "item", or the one with id "data" among the
 * rows of "query" (by default "id=data"); one not yet in the database is downloaded first. Opening
 * it marks it read and records the view for the statistics; the menu toggles favourite and shares it.
 */
public class DescActivity extends PageAdsAppCompactActivity {

    private HomeBean bean;
    private int id, catId;
    private String query;
    private boolean isWebView;
    private TextView tvTitle, tvDesc;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desc);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitle = findViewById(R.id.tv_title);
        tvDesc = findViewById(R.id.tv_desc);
        webView = findViewById(R.id.webView);

        catId = getIntent().getIntExtra("cat_id", 0);
        isWebView = getIntent().getBooleanExtra("web_view", false);
        HomeBean item = (HomeBean) getIntent().getSerializableExtra("item");
        if (item != null) {
            bean = item;
            id = item.getId();
            showArticle();
        } else {
            id = getIntent().getIntExtra("data", 0);
            query = getIntent().getStringExtra("query");
            if (SupportUtil.isEmptyOrNull(query)) {
                query = DbHelper.COLUMN_ID + "=" + id;
            }
            loadData(true);
        }
    }

    private void loadData(final boolean download) {
        final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
        final ArrayList<HomeBean> rows = new ArrayList<>();
        final int[] index = new int[1];
        TaskRunner.getInstance().executeAsync(() -> {
            dbHelper.callDBFunction(() -> {
                index[0] = dbHelper.fetchDescData(rows, query, id, catId, true);
                return null;
            });
            return null;
        }, result -> {
            if (index[0] < rows.size() && rows.get(index[0]).getId() == id) {
                bean = rows.get(index[0]);
                showArticle();
            } else if (download) {
                SupportUtil.downloadArticle(this, "" + id, (isSuccess, serverBean) -> {
                    if (isSuccess) {
                        loadData(false);
                    } else {
                        tvTitle.setText("No Data");
                    }
                }, catId, false, true);
            } else {
                tvTitle.setText("No Data");
            }
        });
    }

    private void showArticle() {
        tvTitle.setText(bean.getTitle());
        if (isWebView) {
            webView.setVisibility(View.VISIBLE);
            webView.loadDataWithBaseURL(null, bean.getDesc(), "text/html", "UTF-8", null);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(SupportUtil.fromHtml(bean.getDesc()));
            tvDesc.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    menu.add(Menu.NONE, R.id.action_save_point, Menu.NONE, "Save Point");
                    menu.add(Menu.NONE, R.id.action_save_word, Menu.NONE, "Save Word");
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    if (item.getItemId() != R.id.action_save_point && item.getItemId() != R.id.action_save_word) {
                        return false;
                    }
                    saveSelection(item.getItemId() == R.id.action_save_point);
                    mode.finish();
                    return true;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }
            });
        }
        updateArticle(DbHelper.COLUMN_READ, DbHelper.INT_TRUE);
        ArticleStatsModel stats = new ArticleStatsModel();
        stats.setId(id);
        ArticleStatsCreator.saveStatsData(this, stats, true);
    }

    /**
     * The selected text saved as a point of this article, or as a word.
     */
    private void saveSelection(final boolean isPoint) {
        final CharSequence selected = tvDesc.getText().subSequence(tvDesc.getSelectionStart(), tvDesc.getSelectionEnd());
        final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
        TaskRunner.getInstance().executeAsync(() -> {
            dbHelper.callDBFunction(() -> {
                if (isPoint) {
                    dbHelper.insertPoint(null, null, bean, selected, catId);
                } else {
                    dbHelper.insertWord(selected, "");
                }
                return null;
            });
            return null;
        }, result -> SupportUtil.showToastCentre(this, isPoint ? "Point saved" : "Word saved"));
    }

    private void updateArticle(final String column, final int value) {
        final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
        TaskRunner.getInstance().executeAsync(() -> {
            dbHelper.callDBFunction(() -> {
                dbHelper.updateArticle(id, column, value, catId);
                return null;
            });
            return null;
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_desc, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (bean != null && itemId == R.id.action_fav) {
            bean.setFav(!bean.isFav());
            updateArticle(DbHelper.COLUMN_FAV, bean.isFav() ? DbHelper.INT_TRUE : DbHelper.INT_FALSE);
            SupportUtil.showToastCentre(this, bean.isFav() ? "Added to Favourites" : "Removed from Favourites");
            return true;
        } else if (bean != null && itemId == R.id.action_share) {
            SupportUtil.shareArticleUrl(bean.getTitle(), id, this, catId, isWebView);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
