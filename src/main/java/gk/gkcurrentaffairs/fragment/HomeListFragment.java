/*
 * Shows the home screen as a RecyclerView of titled sections that can be dragged into a new order,
 * and fills two of those sections with server data once the app config is ready. On view creation
 * it first migrates the stored per-title ranks. It then builds the adapter and SwipeDragHelper,
 * and then either fetches home data at once or waits for the package's config-loaded broadcast.
 * Fetched data replaces entries in the shared AppData map and is pushed into the adapter, while
 * onStart reloads the saved section order into rankList. Taps either open a category or, in
 * change-position mode, prompt a drag.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.droidhelios.swipedrag.SwipeDragHelper;
import com.google.gson.reflect.TypeToken;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.adapter.HomeListAdapter;
import gk.gkcurrentaffairs.bean.CatRankBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.HomePageExtraData;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeListFragment extends BaseFragmentGK implements HomeListAdapter.OnCustomClick {
    private RecyclerView mRecyclerView;
    private HomeListAdapter mAdapter;
    /**
     * Kept as one instance: updateList clears and refills it rather than reassigning it, and this
     * same object is passed to the adapter and to AppData.
     */
    private List<String> rankList;
    private SwipeDragHelper swipeDragHelper;
    private Activity activity;

    public HomeListFragment() {
        rankList = new ArrayList<>(AppConstant.HOME_TITLE_ARRAY.length);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
        mRecyclerView = new RecyclerView(activity);
        // Order matters: ranks are migrated before the adapter exists, and initView must run
        // before registerReceiverConfig because the fetch passes swipeDragHelper and its callback
        // writes to mAdapter.
        handleRankUpdate();
        initView();
        registerReceiverConfig();
        return mRecyclerView;
    }

    @Override
    public void onRefreshFragment() {
        // Re-checks the config on each refresh, so home data is fetched again whenever the config
        // is already loaded.
        registerReceiverConfig();
    }

    private void registerReceiverConfig() {
        if (activity != null) {
            if (!AppApplication.getInstance().getConfigManager().isConfigLoaded()) {
                // The action is the package name plus "_config_loaded"; when it arrives, the
                // receiver below runs the fetch.
                activity.registerReceiver(broadcastReceiver, new IntentFilter(activity.getPackageName() + "_config_loaded"));
            }else {
                fetchHomePageData();
            }
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fetchHomePageData();
        }
    };

    private void fetchHomePageData() {
        if (activity != null) {
            SupportUtil.getHomeData(activity, swipeDragHelper, new SupportUtil.OnHomePageExtraData() {
                @Override
                public void onHomePageExtraData(HomePageExtraData extraData) {
                    // A null result is dropped, so the adapter keeps whatever sections and sliders
                    // it already shows.
                    if (extraData != null) {
                        handleHomePageData(extraData);
                    }
                }
            });
        }
    }

    private void handleHomePageData(HomePageExtraData extraData) {
        if (AppData.getInstance() != null && AppData.getInstance().getHomePageDataMap() != null) {
            // Each getter reads the current entry's last item before put replaces that entry, so
            // only the sections this package's home has are replaced.
            if (AppData.getInstance().getHomePageDataMap().containsKey(AppConstant.HOME_TITLE_ARRAY[2])) {
                AppData.getInstance().getHomePageDataMap().put(AppConstant.HOME_TITLE_ARRAY[2], getExamTargetList(extraData));
            }
            if (AppData.getInstance().getHomePageDataMap().containsKey(AppConstant.HOME_TITLE_ARRAY[3])) {
                AppData.getInstance().getHomePageDataMap().put(AppConstant.HOME_TITLE_ARRAY[3], getPDFCourseList(extraData));
            }
        }

        // Skipped if the adapter was never built, though the AppData map has still been updated
        // above.
        if (mAdapter != null) {
            mAdapter.setImagePath(extraData.getImagePath());
            mAdapter.setSlidersBeanList(extraData.getSlidersBeanList());
            mAdapter.setListHashMap(AppData.getInstance().getHomePageDataMap());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The first three items come from the server ranks, so getCatRankBeans needs at least three
     * items. The fourth item is carried over from the map entry this list replaces: its last item,
     * the fourth of a full entry. If getCatRankBeans is null, only that carried-over item is
     * returned.
     */
    private List<CategoryProperty> getExamTargetList(HomePageExtraData extraData) {
        List<CategoryProperty> list = new ArrayList<>(4);
        for (int i = 0; i < 3; i++) {
            if (extraData.getCatRankBeans() != null) {
                CatRankBean catRankBean = extraData.getCatRankBeans().get(i);
                CategoryProperty categoryProperty = SupportUtil.getExamTargetCatProperty(catRankBean.getTitle(), catRankBean.getId(), extraData.getCategoryImagePath() + catRankBean.getImage(), i);
                list.add(categoryProperty);
            }
        }
        List<CategoryProperty> replaced = AppData.getInstance().getHomePageDataMap().get(AppConstant.HOME_TITLE_ARRAY[2]);
        list.add(replaced.get(replaced.size() - 1));
        return list;
    }

    /**
     * Built like getExamTargetList, but from the PDF course ranks and also passing each item's
     * category type; it has the same three-item need and carries over the last item of the
     * HOME_TITLE_ARRAY[3] entry.
     */
    private List<CategoryProperty> getPDFCourseList(HomePageExtraData extraData) {
        List<CategoryProperty> list = new ArrayList<>(4);
        for (int i = 0; i < 3; i++) {
            if (extraData.getPdfCourseRankBeans() != null) {
                CatRankBean catRankBean = extraData.getPdfCourseRankBeans().get(i);
                CategoryProperty categoryProperty = SupportUtil.getCatProperty(catRankBean.getTitle(), catRankBean.getId(), extraData.getCategoryImagePath() + catRankBean.getImage(), i, catRankBean.getCategoryType());
                list.add(categoryProperty);
            }
        }
        List<CategoryProperty> replaced = AppData.getInstance().getHomePageDataMap().get(AppConstant.HOME_TITLE_ARRAY[3]);
        list.add(replaced.get(replaced.size() - 1));
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.setActive(false);
        }
        // The receiver is registered only when the config was not yet loaded, and unregistering
        // one that was never registered throws IllegalArgumentException, which is caught here.
        try {
            if (activity != null) {
                activity.unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // Exceptions thrown while laying out children are printed instead of propagated.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mAdapter = new HomeListAdapter(rankList, this, activity);
        // The helper and adapter hold each other; the helper also supplies the list util that
        // reads and saves the section order.
        swipeDragHelper = SwipeDragHelper.Builder(mRecyclerView, mAdapter);
        mAdapter.setSwipeDragHelper(swipeDragHelper);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the saved section order each time the fragment starts.
        updateList();
    }

    private void updateList() {
        rankList.clear();
        // rankList is cleared first, so if the helper is not built yet the adapter is left with an
        // empty order.
        if (swipeDragHelper == null) {
            return;
        }
        List<String> list = getHomePageList();
        if (list == null) return;
        rankList.addAll(list);
        AppData.getInstance().setRankList(rankList);
        mAdapter.setListHashMap(AppData.getInstance().getHomePageDataMap());
        mAdapter.notifyDataSetChanged();
    }

    private List<String> getHomePageList() {
        // Reads the saved order through the helper's list util; when none is saved, the default
        // titles are saved so later starts read them back.
        List<String> list = swipeDragHelper.getListUtil().getRankList(new TypeToken<List<String>>() {
        });
        if (list == null) {
            list = Arrays.asList(SupportUtil.getHomeTitleArray(activity));
            swipeDragHelper.getListUtil().saveRankList(activity, list, new TypeToken<List<String>>() {
            });
        }
        return list;
    }

    @Override
    public void onCustomClick(int position, int layoutPosition, boolean changePosition) {
        // Negative positions, such as RecyclerView.NO_POSITION (-1), are ignored.
        if (layoutPosition < 0 || position < 0) return;
        if (changePosition) {
            openChangePositionDialog(position);
        } else {
            // The offline toast does not stop the category from opening on the next line.
            if(SupportUtil.isNotConnected(activity)){
                SupportUtil.showToastInternet(activity);
            }
            SupportUtil.openCategory(position,layoutPosition,activity);
        }
    }

    private void openChangePositionDialog(int position) {
        // Shows the hint only while the adapter is in change-position mode.
        if (!mAdapter.isActiveChangePosition) {
            return;
        }
        SupportUtil.showToastCentre(activity,"Drag and drop where you want.");
    }

    private String[] getListSwap() {
        // One label per rank after the first: a rankList of 5 gives "Move to 1 Position" through
        // "Move to 4 Position"; an empty rankList would make the array size -1.
        String[] items = new String[rankList.size() - 1];
        for (int i = 1; i < rankList.size(); i++) {
            items[i - 1] = "Move to " + i + " Position";
        }
        return items;
    }

    private void updatePositionPrefs(int from, int to) {
        // Stores rank i for the title at index i, then swaps two ranks: with from 1 and to 3, the
        // title at index 3 gets rank 1 and the title at index 1 gets rank 3. rankList needs at
        // least HOME_TITLE_ARRAY.length items.
        for (int i = 0; i < AppConstant.HOME_TITLE_ARRAY.length; i++) {
            AppPreferences.setHomeRank(activity, i, rankList.get(i));
        }
        AppPreferences.setHomeRank(activity, from, rankList.get(to));
        AppPreferences.setHomeRank(activity, to, rankList.get(from));
        updateList();
    }

    private void handleRankUpdate() {
        //1. Check if app open for first time or not
        if (isRankNotUpdated()) {
            submitPreRank();
        } else {
            computeRankUpdate(3);
            computeRankUpdate(4);
        }
    }

    private void computeRankUpdate(int position) {
        //2. Check is app rank updated or not
        if (AppPreferences.getBoolean(activity, "home_rank_update_" + AppConstant.HOME_TITLE_ARRAY[position])) return;
        final int size = AppConstant.HOME_TITLE_ARRAY.length - 1;
        List<String> list = new ArrayList<>(size);
        Map<Integer, String> hashMap = new HashMap<>(size);
        // Maps stored rank to title for every title but the one being inserted, so the other
        // titles must hold distinct ranks 0 to size-1 for the loop below to fill every slot.
        for (String home : AppConstant.HOME_TITLE_ARRAY) {
            if (!home.equalsIgnoreCase(AppConstant.HOME_TITLE_ARRAY[position])) {
                hashMap.put(AppPreferences.getHomeRank(activity, home), home);
            }
        }
        for (int i = 0; i < size; i++) {
            list.add(hashMap.get(i));
        }
        int i = 0;
        List<String> newList = new ArrayList<>(AppConstant.HOME_TITLE_ARRAY.length);
        // Inserts the title just before the element at index position: for position 3, ranks 0 to
        // 2 stay, the inserted title takes rank 3, and each later title moves down one.
        for (String str : list) {
            if (i == position) {
                newList.add(AppConstant.HOME_TITLE_ARRAY[position]);
            }
            newList.add(str);
            i++;
        }
        Logger.e("AppPreferences.setHomeRank");
        for (int rank = 0; rank < AppConstant.HOME_TITLE_ARRAY.length; rank++) {
            AppPreferences.setHomeRank(activity, rank, newList.get(rank));
        }

        list.clear();
        newList.clear();
        hashMap.clear();

        // Marks this title as done so the shift is never applied twice.
        AppPreferences.setBoolean(activity, "home_rank_update_" +  AppConstant.HOME_TITLE_ARRAY[position], true);
    }

    private boolean isRankNotUpdated() {
        // submitPreRank gives the second title rank 1, so a stored rank of 0 for it is read as
        // ranks never having been written.
        return AppPreferences.getHomeRank(activity, AppConstant.HOME_TITLE_ARRAY[1]) == 0;
    }

    private void submitPreRank() {
        for (int i = 0; i < AppConstant.HOME_TITLE_ARRAY.length; i++) {
            // Ranks follow the array order, and every title's flag is set so computeRankUpdate
            // leaves a fresh install's order untouched.
            AppPreferences.setHomeRank(activity, i, AppConstant.HOME_TITLE_ARRAY[i]);
            AppPreferences.setBoolean(activity, "home_rank_update_" +  AppConstant.HOME_TITLE_ARRAY[i], true);
        }
    }
}
