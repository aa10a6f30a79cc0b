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
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.fragment.DatePickerDialog;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The stored articles of the category cat_id (and query) dated date ("yyyyMMdd"); another day can
 * be picked, and a tap opens the article.
 */
public class ArticleCalenderActivity extends PageAdsAppCompactActivity implements DatePickerDialog.DateSelectListener {

    private final ArrayList<ListBean> list = new ArrayList<>();
    private TitleListAdapter adapter;
    private RelativeLayout rlProgress;
    private TextView tvTitle;
    private String title, query;
    private int catId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_list);
        title = getIntent().getStringExtra("Title");
        catId = getIntent().getIntExtra("cat_id", 0);
        query = getIntent().getStringExtra("query");
        boolean isWebView = getIntent().getBooleanExtra("web_view", false);
        tvTitle = findViewById(R.id.tv_title);
        rlProgress = findViewById(R.id.rl_progress);
        findViewById(R.id.bt_date).setVisibility(android.view.View.VISIBLE);
        findViewById(R.id.bt_date).setOnClickListener(v -> DatePickerDialog.newInstance(this,
                CategoryActivity.DEFAULT_MINIMUM_DATE, catId, false, this).show());
        adapter = new TitleListAdapter(this, list, new TitleListAdapter.RowText() {
            @Override
            public String getTitle(Object item) {
                return ((ListBean) item).getTitle();
            }

            @Override
            public String getSubTitle(Object item) {
                return ((ListBean) item).getDate();
            }
        }, (position, isDelete) -> SupportUtil.openArticle(this, list.get(position).getId(), catId, isWebView), false);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        try {
            loadData(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(
                    new SimpleDateFormat("yyyyMMdd", Locale.US).parse(getIntent().getStringExtra("date"))));
        } catch (ParseException e) {
            loadData(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        }
    }

    /**
     * @param date "yyyy-MM-dd"
     */
    private void loadData(String date) {
        tvTitle.setText(title + " : " + date);
        DbHelper dbHelper = AppApplication.getInstance().getDBObject();
        TaskRunner.getInstance().executeAsync(() -> {
            ArrayList<ListBean> result = new ArrayList<>();
            dbHelper.callDBFunction(() -> {
                result.addAll(dbHelper.fetchHomeDataByDate(date, query, catId, false));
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

    @Override
    public void onSelectDateClick(Date date, String formatDate) {
        loadData(formatDate);
    }

    @Override
    public void onSelectDatePDFClick(Calendar calendar, String formatDate) {
        loadData(formatDate);
    }
}
