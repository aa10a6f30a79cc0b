/*
 * onCreateView reads the arguments, shows what the database already holds through loadData, and
 * straight away asks the server for fresh children through fetchData. A successful, non-empty
 * response is parsed into ServerCatListBean nodes, written with insertCategoryData in a background
 * task, kept in serverCatListBeans and followed by another loadData. A row tap passes the tapped
 * CategoryBean, the server list and categoryProperty to openSubCategory; the server list stays
 * null until a fetch has succeeded.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.task.TaskRunner;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.CategoryListAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sub-categories of a category, in their ranking order, from the database, refreshed from the
 * server (get-home-data); a tap opens the screen of the sub-category's type.
 */
public class CategoryListFragment extends BaseFragmentGK implements CategoryListAdapter.OnCustomClick {

    private final ArrayList<CategoryBean> list = new ArrayList<>();
    private CategoryListAdapter adapter;
    private TextView tvNoData;
    private Activity activity;
    /**
     * Taken from the cat_property argument, or built from the other arguments when that argument
     * is absent.
     */
    private CategoryProperty categoryProperty;
    /**
     * catId is the parent whose children are listed and requested; image is read from the image
     * argument and passed on to fetchCategoryDataWithRank.
     */
    private int catId, image;
    /**
     * The raw server nodes from the last successful fetch; null until then.
     */
    private List<ServerCatListBean> serverCatListBeans;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        activity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            catId = bundle.getInt("cat_id");
            image = bundle.getInt("image");
            categoryProperty = (CategoryProperty) bundle.getSerializable("cat_property");
            if (categoryProperty == null) {
                // The fallback takes its id and title from cat_id and Title, uses gk_main_host as
                // the host and sets the WebView flag from web_view, defaulting to true.
                categoryProperty = new CategoryProperty();
                categoryProperty.setId(catId);
                categoryProperty.setTitle(bundle.getString("Title"));
                categoryProperty.setHost("gk_main_host");
                categoryProperty.setWebView(bundle.getBoolean("web_view", true));
            }
        }
        tvNoData = view.findViewById(R.id.tv_no_data);
        RecyclerView recyclerView = view.findViewById(R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CategoryListAdapter(activity, list, this, R.layout.item_list_image_text,
                R.layout.ads_native_unified_card);
        recyclerView.setAdapter(adapter);
        loadData();
        // Local rows are shown first; the network refresh follows and lists the rows again once
        // the new data is stored.
        fetchData();
        return view;
    }

    @Override
    public void onRefreshFragment() {
        if (adapter != null) {
            loadData();
        }
    }

    private void loadData() {
        final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
        final ArrayList<CategoryBean> rows = new ArrayList<>();
        // This category's image resources from AppData, or null when AppData holds no map.
        final int[] imageRes = AppData.getInstance().getImageRes() == null ? null : AppData.getInstance().getImageRes().get(catId);
        TaskRunner.getInstance().executeAsync(() -> {
            dbHelper.callDBFunction(() -> {
                // A missing image url is passed as an empty string rather than null, and ascending
                // rank order is requested.
                rows.addAll(dbHelper.fetchCategoryDataWithRank(catId, imageRes, image,
                        SupportUtil.isEmptyOrNull(categoryProperty.getImageUrl()) ? "" : categoryProperty.getImageUrl(), " ASC"));
                return null;
            });
            return null;
        }, result -> {
            list.clear();
            list.addAll(rows);
            adapter.notifyDataSetChanged();
            tvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * The category's children from the server, as AppApplication.getCatData asks for the root ones;
     * stored with their type, properties and children, then listed again from the database.
     */
    private void fetchData() {
        // Holds two entries: the app's package name as id and the category as parent_id; for
        // example, catId 12 sends parent_id "12".
        Map<String, String> request = new HashMap<>(2);
        request.put("id", AppApplication.getInstance().getPackageName());
        request.put("parent_id", "" + catId);
        AppApplication.getInstance().getConfigManager().getData(0, "gk_main_host", "get-home-data", request,
                (success, response) -> {
                    // A failed or empty response leaves the current rows untouched.
                    if (success && !SupportUtil.isEmptyOrNull(response)) {
                        try {
                            List<ServerCatListBean> beans = ConfigManager.getGson().fromJson(response,
                                    new TypeToken<List<ServerCatListBean>>() {
                                    }.getType());
                            // An empty list is not stored, so the database keeps its rows when the
                            // server sends none.
                            if (beans != null && beans.size() > 0) {
                                final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
                                TaskRunner.getInstance().executeAsync(() -> {
                                    dbHelper.callDBFunction(() -> {
                                        dbHelper.insertCategoryData(beans);
                                        return null;
                                    });
                                    return null;
                                }, result -> {
                                    // Assigned only after the insert and together with the reload,
                                    // so the server list and the listed rows change at the same
                                    // time.
                                    serverCatListBeans = beans;
                                    loadData();
                                });
                            }
                        } catch (JsonSyntaxException e) {
                            // Malformed JSON is logged and skipped, and the stored rows stay as
                            // they were.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onCustomItemClick(int position) {
        // Positions past the end of the list are ignored; the position is also passed on to
        // openSubCategory.
        if (position < list.size()) {
            SupportUtil.openSubCategory(activity, serverCatListBeans, list.get(position), categoryProperty,
                    categoryProperty.getImageUrl(), position);
        }
    }
}
