/*
 * onResume and onRefreshFragment call loadData, which reads the category's rows from the database
 * in a background task and replaces the adapter's list. On the first load of an is_load page,
 * loadData starts the id fetch. fetchIds stores the new ids and then calls callIdFunc, which
 * downloads each article that has no content and counts them in pendingDownloads; the download
 * that brings the count to zero calls loadData again. The flags isFetched, isLoading and
 * isLastPage, together with pendingDownloads, gate onCustomLoadMore so that only one older page is
 * requested at a time. The network queue in AppData, keyed by category id, records whether this
 * category's id fetch has reached callIdFunc.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.task.TaskRunner;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.CategoryActivity;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.adapter.MoreArticlesAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.listeners.AppCallback;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Article list of one category (or sub-category) page, newest first, from the database. A page
 * with "is_load" fetches the category's latest ids once (through its CategoryActivity, if any;
 * callIdFunc follows), then downloads the content of every article that has no title yet; its
 * last row reached, it fetches the ids below the lowest shown.
 */
public class CategoryFragment extends BaseFragmentGK implements MoreArticlesAdapter.OnClick, MoreArticlesAdapter.OnLoadMore {

    private final ArrayList<ListBean> list = new ArrayList<>();
    private MoreArticlesAdapter adapter;
    private TextView tvNoData;
    private Activity activity;
    private int catId;
    private String query;
    /**
     * isFetched lets the first id fetch run once per fragment instance. isLoading is set by
     * fetchIds and cleared in callIdFunc's callback. isLastPage stops paging after an older page
     * comes back empty.
     */
    private boolean isLoad, isWebView, isFetched, isLoading, isLastPage;
    /**
     * Counts downloads started by callIdFunc that have not yet replied. Load-more waits until this
     * is zero, and the reply that brings it to zero reloads the list.
     */
    private int pendingDownloads;
    /**
     * Map from category id to CategoryBean, taken from AppData and handed to the adapter.
     */
    private HashMap<Integer, CategoryBean> categoryNames;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        activity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            catId = bundle.getInt("cat_id");
            query = bundle.getString("query");
            isLoad = bundle.getBoolean("is_load");
            // Defaults to true when the argument is absent; it is forwarded to DescActivity on
            // every row tap.
            isWebView = bundle.getBoolean("web_view", true);
        }
        tvNoData = view.findViewById(R.id.tv_no_data);
        RecyclerView recyclerView = view.findViewById(R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        categoryNames = AppData.getInstance().getCategoryNames();
        // Only an is_load page reports the names, and only to a host that implements
        // CategoryCallback.
        if (isLoad && activity instanceof AppCallback.CategoryCallback) {
            ((AppCallback.CategoryCallback) activity).onCategoryLoaded(categoryNames);
        }
        // The load-more listener is passed only for is_load pages, so other pages never request
        // older ids.
        adapter = new MoreArticlesAdapter(false, catId, list, this, isLoad ? this : null, activity, categoryNames);
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Each return to the foreground reloads from the database, which also picks up content
     * downloaded meanwhile; the id fetch itself stays gated by isFetched.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onRefreshFragment() {
        // adapter is null until onCreateView has run, so an earlier refresh does nothing and
        // onResume loads the data later.
        if (adapter != null) {
            loadData();
        }
    }

    /**
     * Replaces only this fragment's field; the adapter keeps the map it was built with and is not
     * given this one.
     */
    public void onCategoryLoaded(HashMap<Integer, CategoryBean> categoryData) {
        categoryNames = categoryData;
    }

    private void loadData() {
        // Filled in the background task and copied into list in the callback, so list is never
        // touched by the background task.
        final ArrayList<ListBean> rows = new ArrayList<>();
        final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
        TaskRunner.getInstance().executeAsync(() -> {
            dbHelper.callDBFunction(() -> {
                dbHelper.fetchHomeData(rows, query, catId, false, null);
                return null;
            });
            return null;
        }, result -> {
            list.clear();
            list.addAll(rows);
            adapter.notifyDataSetChanged();
            // The empty-state text shows whenever the database has no rows yet; a reload after the
            // downloads finish can hide it again.
            tvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            if (isLoad && !isFetched) {
                isFetched = true;
                // The category joins the network queue, so that its ids are fetched once.
                if (!AppData.getInstance().getNetworkQue().containsKey(catId)) {
                    AppData.getInstance().getNetworkQue().put(catId, false);
                }
                // With a CategoryActivity host, the request goes through that activity's
                // fetchLatestIds, starting from 0, which means the latest ids.
                if (activity instanceof CategoryActivity) {
                    ((CategoryActivity) activity).fetchLatestIds(0);
                } else if (!AppData.getInstance().getNetworkQue().get(catId)) {
                    // The key was added just above, so get cannot return null. A false flag means
                    // no fetch for this category has reached callIdFunc yet, so this page fetches
                    // the ids itself.
                    fetchIds(0);
                } else {
                    // A true flag means another page already fetched the ids, so only the missing
                    // content is downloaded.
                    callIdFunc();
                }
            }
        });
    }

    @Override
    public void onCustomLoadMore() {
        // Paging needs all of these: the first fetch done, no fetch in flight, no empty older page
        // seen, no downloads pending and at least one row to start from.
        if (isFetched && !isLoading && !isLastPage && pendingDownloads == 0 && !list.isEmpty()) {
            // The lowest shown id becomes the cursor. For example, rows 105, 98 and 101 give 98,
            // and the next request asks for ids below 98.
            int minId = list.get(0).getId();
            for (ListBean bean : list) {
                minId = Math.min(minId, bean.getId());
            }
            fetchIds(minId);
        }
    }

    /**
     * The category's ids below maxContentId (0: the latest), as CategoryActivity.fetchLatestIds
     * asks for them; stored, then callIdFunc downloads their content. An older page that brings
     * none is the last.
     */
    private void fetchIds(int maxContentId) {
        isLoading = true;
        SupportUtil.fetchArticleIds(catId, maxContentId, ids -> {
            // Recomputed on every reply, and only an older-page request can end paging. For
            // example, fetchIds(0) returning no ids leaves isLastPage false, while fetchIds(98)
            // returning none sets it true.
            isLastPage = maxContentId > 0 && ids.isEmpty();
            final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
            TaskRunner.getInstance().executeAsync(() -> {
                dbHelper.callDBFunction(() -> {
                    // The ids must be stored before callIdFunc runs, because callIdFunc finds the
                    // articles to download by querying the database for ids that still have no
                    // content.
                    dbHelper.insertArticleId(ids, catId);
                    return null;
                });
                return null;
            }, result -> callIdFunc());
        });
    }

    /**
     * Called once the new ids are stored: downloads the content of the articles that have none
     * yet, then lists them.
     */
    public void callIdFunc() {
        // Marks the category as fetched, but only if loadData has already added it to the queue.
        // The flag is set before any download finishes.
        if (AppData.getInstance().getNetworkQue().containsKey(catId)) {
            AppData.getInstance().getNetworkQue().put(catId, true);
        }
        final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
        // A one-element array lets the background lambda hand its result to the callback, while
        // the task itself returns null.
        final String[][] ids = new String[1][];
        TaskRunner.getInstance().executeAsync(() -> {
            dbHelper.callDBFunction(() -> {
                ids[0] = dbHelper.fetchLatestEmptyIds(query, catId);
                return null;
            });
            return null;
        }, result -> {
            // No download starts if the query returned no array or the fragment has no activity;
            // isLoading is cleared in both cases.
            if (ids[0] != null && activity != null) {
                // The whole batch is added before any download starts, so an early reply cannot
                // reach zero too soon. For example, 3 ids raise the count by 3 and only the third
                // reply triggers loadData. An empty array adds nothing and starts no reload.
                pendingDownloads += ids[0].length;
                for (String id : ids[0]) {
                    SupportUtil.downloadArticle(activity, id, (isSuccess, serverBean) -> {
                        // Success and failure both count down, so a failed download still lets the
                        // reload happen.
                        if (--pendingDownloads == 0) {
                            loadData();
                        }
                    }, catId, false, false);
                }
            }
            // Cleared once the downloads are started, not when they finish; pendingDownloads keeps
            // load-more waiting until they are done.
            isLoading = false;
        });
    }

    @Override
    public void onCustomItemClick(int position, int type) {
        // Positions past the end of the list are ignored.
        if (position < list.size()) {
            Intent intent = new Intent(activity, DescActivity.class);
            intent.putExtra("data", list.get(position).getId());
            intent.putExtra("query", query);
            intent.putExtra("cat_id", catId);
            intent.putExtra("web_view", isWebView);
            // cat_property is forwarded unchanged from this page's arguments, and is null if
            // absent.
            if (getArguments() != null) {
                intent.putExtra("cat_property", getArguments().getSerializable("cat_property"));
            }
            startActivity(intent);
        }
    }
}
