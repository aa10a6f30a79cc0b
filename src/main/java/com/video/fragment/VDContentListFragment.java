/*
 * Lists the items of one video category, fetched from get-video-content with the category id and,
 * when set, the user id. Loading follows VDCategoryListFragment: parallel model and title lists
 * are cleared and refilled in the network callback, then the empty-state view is toggled. A tap
 * dispatches on the item's type string. A quiz goes to the app's OnMCQOpen with its quiz category,
 * sub category and advanced flag, a PDF goes to OnPDFOpen with its file and title, and a video
 * opens the YouTube playlist player.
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
import com.alrelor.YTUtility;
import com.alrelor.adapter.YTVideoModel;
import com.alrelor.util.YTType;
import com.config.config.ConfigManager;
import com.google.gson.reflect.TypeToken;
import com.video.R;
import com.video.VideoContentSdk;
import com.video.adapter.VDTitleAdapter;
import com.video.model.VDContentModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The items of the video category of the "cat_id" argument; a tap plays a video, and hands a
 * quiz or a PDF to the app's OnMCQOpen / OnPDFOpen.
 */
public class VDContentListFragment extends Fragment {
    /**
     * Kept in step with titles, so the adapter position of a tapped row indexes its model here.
     */
    private final List<VDContentModel> list = new ArrayList<>();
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
                openContent(list.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
        loadData();
        return view;
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        // Without arguments the request asks for category 0.
        params.put("cat_id", String.valueOf(getArguments() == null ? 0 : getArguments().getInt("cat_id")));
        // user_id is added only when the app has set one on VideoContentSdk.
        if (VideoContentSdk.getInstance().getUserId() != null) {
            params.put("user_id", VideoContentSdk.getInstance().getUserId());
        }
        VideoContentSdk.getInstance().getConfigManager().getData(ConfigManager.GET, YTPlayer.HOST, "get-video-content", params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String data) {
                // Refilled from scratch on each response, so reloading after Back does not
                // duplicate rows, and a failure leaves the list empty with the empty view shown.
                list.clear();
                titles.clear();
                if (status && data != null) {
                    List<VDContentModel> models = ConfigManager.getGson().fromJson(data, new TypeToken<List<VDContentModel>>() {
                    }.getType());
                    for (VDContentModel model : models) {
                        list.add(model);
                        titles.add(model.getTitle());
                    }
                }
                adapter.notifyDataSetChanged();
                tvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void openContent(VDContentModel model) {
        VideoContentSdk sdk = VideoContentSdk.getInstance();
        // A quiz or PDF whose handler the app has not set falls through the later checks and, not
        // being a video, opens nothing.
        if (VDContentModel.TYPE_MCQ.equals(model.getType()) && sdk.getOnMCQOpen() != null) {
            sdk.getOnMCQOpen().onMcqOpen(model.getMcqCatId(), model.getSubCatId(), model.getIsAdvanced(), getActivity());
        } else if (VDContentModel.TYPE_PDF.equals(model.getType()) && sdk.getOnPDFOpen() != null) {
            sdk.getOnPDFOpen().onPdfOpen(model.getPdf(), model.getTitle());
        } else if (VDContentModel.TYPE_VIDEO.equals(model.getType())) {
            // The player screen takes its API key from the playlist library.
            YTPlayer.getInstance(getActivity(), sdk.getGoogleApiKey());
            // The player opens a playlist, so the single video is wrapped in a list of one.
            ArrayList<YTVideoModel> videos = new ArrayList<>(1);
            videos.add(new YTVideoModel(model.getTitle(), model.getVideoId(), YTType.VIDEO));
            YTUtility.openInternalYoutubePlaylistPlayer(getActivity(), YTPlayer.HOST, model.getTitle(), 0, videos);
        }
    }
}
