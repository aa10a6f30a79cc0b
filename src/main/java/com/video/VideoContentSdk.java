/*
 * Process-wide singleton holding what the video screens need: the ConfigManager their fragments
 * call, the API key passed to the player, a lazily built Picasso, the user id sent with content
 * requests, and the app's quiz and PDF handlers. The first getInstance with arguments creates it.
 * Later calls, even with other arguments, return that same instance, and the no-argument
 * getInstance returns null until then.
 */
package com.video;

import android.content.Context;
import android.content.Intent;

import com.config.config.ConfigManager;
import com.squareup.picasso.Picasso;
import com.video.activity.VDCategoryActivity;
import com.video.util.OnMCQOpen;
import com.video.util.OnPDFOpen;

/**
 * Entry of the video content library: its lists (com.video.fragment) load through this
 * ConfigManager and hand quizzes and PDFs back to the app's OnMCQOpen and OnPDFOpen.
 */
public class VideoContentSdk {
    private static VideoContentSdk videoContentSdk;
    private final Context context;
    private final ConfigManager configManager;
    private final String googleApiKey;
    private OnPDFOpen onPDFOpen;
    private OnMCQOpen onMCQOpen;
    /**
     * Sent as user_id with content requests only when not null.
     */
    private String userId;
    private Picasso picasso;

    private VideoContentSdk(Context context, ConfigManager configManager, String googleApiKey) {
        // Keeps the application context so the singleton does not hold on to the activity it was
        // created from.
        this.context = context.getApplicationContext();
        this.configManager = configManager;
        this.googleApiKey = googleApiKey;
    }

    public static VideoContentSdk getInstance(Context context, ConfigManager configManager, String googleApiKey) {
        if (videoContentSdk == null) {
            videoContentSdk = new VideoContentSdk(context, configManager, googleApiKey);
        }
        return videoContentSdk;
    }

    public static VideoContentSdk getInstance() {
        return videoContentSdk;
    }

    /**
     * Opens the video content screen: the video categories.
     */
    public void openVideoContent(Context context) {
        context.startActivity(new Intent(context, VDCategoryActivity.class));
    }

    public Context getContext() {
        return context;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public String getGoogleApiKey() {
        return googleApiKey;
    }

    public Picasso getPicasso() {
        // Built on first use from the application context and reused afterwards.
        if (picasso == null) {
            picasso = new Picasso.Builder(context).build();
        }
        return picasso;
    }

    public OnPDFOpen getOnPDFOpen() {
        return onPDFOpen;
    }

    public void setOnPDFOpen(OnPDFOpen onPDFOpen) {
        this.onPDFOpen = onPDFOpen;
    }

    public OnMCQOpen getOnMCQOpen() {
        return onMCQOpen;
    }

    public void setOnMCQOpen(OnMCQOpen onMCQOpen) {
        this.onMCQOpen = onMCQOpen;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
