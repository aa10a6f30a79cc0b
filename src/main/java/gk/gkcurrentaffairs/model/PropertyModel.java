/*
 * Gson maps the JSON key video_playlist_ids to one string, kept exactly as received without
 * splitting.
 */
package gk.gkcurrentaffairs.model;

import com.google.gson.annotations.SerializedName;

/**
 * Extra properties of a category (other_properties JSON).
 */
public class PropertyModel {
    @SerializedName("video_playlist_ids")
    private String videoPlaylistIds;

    public String getVideoPlaylistIds() {
        return videoPlaylistIds;
    }

    public void setVideoPlaylistIds(String videoPlaylistIds) {
        this.videoPlaylistIds = videoPlaylistIds;
    }
}
