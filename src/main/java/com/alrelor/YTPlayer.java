/*
 * Keeps one player object for the process, built by getInstance(context, apiKey) and filled in
 * through chained setters; YTBaseActivity, YTVideoAdapter and ApiCall read the API key, typeface
 * and ConfigManager from it through getInstance() with no arguments, which returns null until the
 * first form has run. openPlaylistMultipleIds ranks the given ids and starts the playlist screen,
 * passing them as Gson JSON in the "data" extra with HOST as "api_host".
 */
package com.alrelor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

import com.alrelor.activity.playlist.YTPlaylistVideoActivity;
import com.alrelor.model.YTOtherProperty;
import com.alrelor.model.YTPlaylistVideoModel;
import com.config.config.ConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the YouTube playlist library: keeps the API key and the ConfigManager that reaches
 * the playlist metadata host, and opens the playlist screen.
 */
public class YTPlayer {

    public enum VideoType {
        OPEN_INTERNAL_PLAYER
    }

    /** Host alias of the config's host map that serves the playlist metadata. */
    public static final String HOST = "host_video_other";

    /**
     * Set only by the first getInstance(context, apiKey); later calls get the same object and
     * their own context and API key are ignored, so the first key wins.
     */
    private static YTPlayer ytPlayer;
    private final Context context;
    private final String apiKey;
    private ConfigManager configManager;
    private VideoType playerType;
    private Typeface typeface;

    private YTPlayer(Context context, String apiKey) {
        // The application context keeps the singleton from holding an activity, and starting an
        // activity from it needs FLAG_ACTIVITY_NEW_TASK, which openPlaylistMultipleIds adds.
        this.context = context.getApplicationContext();
        this.apiKey = apiKey;
    }

    public static YTPlayer getInstance(Context context, String apiKey) {
        if (ytPlayer == null) {
            ytPlayer = new YTPlayer(context, apiKey);
        }
        return ytPlayer;
    }

    public static YTPlayer getInstance() {
        return ytPlayer;
    }

    public YTPlayer setConfigManager(ConfigManager configManager) {
        this.configManager = configManager;
        return this;
    }

    public YTPlayer setPlayerType(VideoType playerType) {
        this.playerType = playerType;
        return this;
    }

    public YTPlayer setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public String getApiKey() {
        return apiKey;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * Opens the list of the given playlists (comma separated ids), ranked in the given order.
     */
    public void openPlaylistMultipleIds(String playlistIds, String title, String thumbnailUrl) {
        YTOtherProperty property = new YTOtherProperty();
        property.setVideo_playlist_ids(playlistIds);
        List<YTPlaylistVideoModel> models = new ArrayList<>();
        // Blank pieces are skipped and each rank is the list size plus one, so ranks run 1, 2, 3
        // with no gaps; " a, ,b" splits into " a", " " and "b" and gives (a, 1) and (b, 2).
        for (String id : playlistIds.split(",")) {
            if (id.trim().length() > 0) {
                models.add(new YTPlaylistVideoModel(id.trim(), models.size() + 1));
            }
        }
        property.setYtPlaylistVideoModels(models);
        Intent intent = new Intent(context, YTPlaylistVideoActivity.class);
        intent.putExtra("playerName", title);
        intent.putExtra("api_host", HOST);
        intent.putExtra("data", ConfigManager.getGson().toJson(property));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
