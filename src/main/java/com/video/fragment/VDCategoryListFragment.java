/*
 * Fetches the child categories of one parent from the get-video-category endpoint and lists their
 * titles. onCreateView builds the list and starts loadData. The callback refills two parallel
 * lists, models for taps and titles for the adapter, then shows the empty-state view if nothing
 * came back. A tap builds the next fragment from the category's type through SupportUtil, passes
 * the category id as cat_id, and replaces this fragment in its container on the back stack.
 */
package com.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrelor.YTPlayer;
import com.config.config.ConfigManager;
import com.google.gson.reflect.TypeToken;
import com.video.R;
import com.video.VideoContentSdk;
import com.video.adapter.VDTitleAdapter;
import com.video.model.VDCategoryModel;
import com.video.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The video categories under the parent of the "cat_id" argument (0 = top); a tap opens the
 * category's sub categories or, for type 2, its contents in this fragment's place.
 */
public class VDCategoryListFragment extends Fragment {
    /**
     * Same order and length as titles, so a row's adapter position indexes the model it shows.
     */
    private final List<VDCategoryModel> list = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private VDTitleAdapter adapter;
    private View tvNoData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vd_fragment_list, container, false);
        tvNoData = view.findViewById(R.id.tv_no_data);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VDTitleAdapter(titles, new VDTitleAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                openCategory(list.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
        loadData();
        return view;
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        // Missing arguments mean the top level, parent 0, as when VDCategoryActivity adds the
        // first list.
        params.put("parent_id", String.valueOf(getArguments() == null ? 0 : getArguments().getInt("cat_id")));
        VideoContentSdk.getInstance().getConfigManager().getData(ConfigManager.GET, YTPlayer.HOST, "get-video-category", params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String data) {
                // Both lists are cleared before parsing, so a failed response shows the empty view
                // and a repeated load does not duplicate rows.
                list.clear();
                titles.clear();
                if (status && data != null) {
                    // The body is parsed as a JSON array of categories.
                    List<VDCategoryModel> models = ConfigManager.getGson().fromJson(data, new TypeToken<List<VDCategoryModel>>() {
                    }.getType());
                    for (VDCategoryModel model : models) {
                        list.add(model);
                        titles.add(model.getTitle());
                    }
                }
                adapter.notifyDataSetChanged();
                tvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void openCategory(VDCategoryModel model) {
        Fragment fragment = SupportUtil.getFragmentForType(model.getType());
        Bundle bundle = new Bundle();
        bundle.putInt("cat_id", model.getId());
        fragment.setArguments(bundle);
        // getId() is the id of the container this fragment sits in, so the next list takes its
        // place. addToBackStack lets Back return here, where onCreateView runs again and reloads
        // the data.
        getParentFragmentManager().beginTransaction().replace(getId(), fragment).addToBackStack(null).commit();
    }
}
