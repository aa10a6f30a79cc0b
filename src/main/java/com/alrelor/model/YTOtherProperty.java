/*
 * Gson maps fields by their names, so the JSON that YTPlayer puts in the "data" extra carries
 * video_playlist_ids and ytPlaylistVideoModels under those exact keys.
 */
package com.alrelor.model;

import java.io.Serializable;
import java.util.List;

/**
 * The ids a playlist screen shows (comma separated), and the same ids with their ranks.
 */
public class YTOtherProperty implements Serializable {
    private String video_playlist_ids;
    /**
     * openPlaylistMultipleIds never sets it, so it stays null there and Gson leaves null fields
     * out of its JSON by default.
     */
    private String video_ids;
    private List<YTPlaylistVideoModel> ytPlaylistVideoModels;

    public String getVideo_playlist_ids() {
        return video_playlist_ids;
    }

    public void setVideo_playlist_ids(String video_playlist_ids) {
        this.video_playlist_ids = video_playlist_ids;
    }

    public String getVideo_ids() {
        return video_ids;
    }

    public void setVideo_ids(String video_ids) {
        this.video_ids = video_ids;
    }

    public List<YTPlaylistVideoModel> getYtPlaylistVideoModels() {
        return ytPlaylistVideoModels;
    }

    public void setYtPlaylistVideoModels(List<YTPlaylistVideoModel> ytPlaylistVideoModels) {
        this.ytPlaylistVideoModels = ytPlaylistVideoModels;
    }

}
