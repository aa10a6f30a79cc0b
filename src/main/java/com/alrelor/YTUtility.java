/*
 * Static helpers that start the single-video player with a Parcelable YTVideoModel and a host
 * alias as extras, make the status bar transparent, and show or hide an empty-state view.
 */
package com.alrelor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alrelor.activity.playlist.YTPlaySingleVideoActivity;
import com.alrelor.adapter.YTVideoModel;
import com.alrelor.util.YTType;

import java.util.ArrayList;

public class YTUtility {

    /**
     * Draws the screen under a transparent status bar.
     */
    public static void setTranslucentColor(Window window) {
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds,
        // so the flag must be added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Plays the whole playlist in the internal player.
     */
    public static void openInternalYoutubeByPlaylistId(Activity activity, String host, String title, String playlistId) {
        openPlayer(activity, host, new YTVideoModel(title, playlistId, YTType.PLAYLIST));
    }

    /**
     * Plays the video at startIndex of the list in the internal player.
     */
    public static void openInternalYoutubePlaylistPlayer(Activity activity, String host, String title, int startIndex, ArrayList<YTVideoModel> list) {
        // startIndex must lie in 0 to list.size() - 1, or get throws IndexOutOfBoundsException;
        // only the chosen item is passed on, not the rest of the list.
        openPlayer(activity, host, list.get(startIndex));
    }

    private static void openPlayer(Activity activity, String host, YTVideoModel model) {
        Intent intent = new Intent(activity, YTPlaySingleVideoActivity.class);
        intent.putExtra("extra_property", model);
        intent.putExtra("api_host", host);
        activity.startActivity(intent);
    }

    /**
     * A null view is ignored, so screens without an empty-state layout can still call this.
     */
    public static void showNoData(View llNoData, int visibility) {
        if (llNoData != null) {
            llNoData.setVisibility(visibility);
        }
    }
}
