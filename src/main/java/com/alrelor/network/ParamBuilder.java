package com.alrelor.network;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ParamBuilder {

    /**
     * The comma separated playlist and video ids whose metadata is asked for; an empty group is
     * left out.
     */
    public static Map<String, String> getMultiplePlayListVideo(String playlistIds, String videoIds) {
        Map<String, String> params = new HashMap<>(2);
        if (!TextUtils.isEmpty(playlistIds)) {
            params.put("playlist_ids", playlistIds);
        }
        if (!TextUtils.isEmpty(videoIds)) {
            params.put("video_ids", videoIds);
        }
        return params;
    }
}
