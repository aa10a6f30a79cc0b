/*
 * Drives the embedded YouTube player: init() lets the subclass bind its views, forwards panel
 * state changes to the abstract onPanelStateChanged, opens the panel in its start state and starts
 * initializing the player with YTPlayer's API key. Initialization is asynchronous, so playVideo
 * may run before a player exists; it stores the model, and onInitializationSuccess plays the
 * stored one once the player arrives.
 */
package com.alrelor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alrelor.R;
import com.alrelor.YTPlayer;
import com.alrelor.adapter.YTVideoModel;
import com.alrelor.util.YTType;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.helper.util.BaseUtil;
import com.slidinguppanel.SlidingUpPanelLayout;

/**
 * Hosts the YouTube player in the drag view of a sliding panel. A subclass binds the views in
 * initYTPlayer, calls init() after setContentView, then playVideo.
 */
public abstract class YTBaseActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    /**
     * Read in onCreate, so a subclass must set it before calling super.onCreate for the panel to
     * start expanded.
     */
    protected boolean isSinglePlayVideo;
    protected LinearLayout dragView;
    protected YouTubePlayerView playerView;
    protected ScrollView scrollView;
    private SlidingUpPanelLayout.PanelState startState;
    private YouTubePlayer player;
    private YTVideoModel videoModel;

    public abstract void onPanelStateChanged(SlidingUpPanelLayout.PanelState newState);

    public abstract void initYTPlayer();

    public abstract void onInitializationSuccess();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A single video opens with the player panel pulled up.
        startState = isSinglePlayVideo ? SlidingUpPanelLayout.PanelState.EXPANDED : SlidingUpPanelLayout.PanelState.COLLAPSED;
    }

    protected void init() {
        initYTPlayer();
        SlidingUpPanelLayout slidingLayout = findViewById(R.id.sliding_layout);
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                YTBaseActivity.this.onPanelStateChanged(newState);
            }
        });
        slidingLayout.setPanelState(startState);
        // YTPlayer.getInstance() must already have been created with an API key, or this throws
        // NullPointerException.
        playerView.initialize(YTPlayer.getInstance().getApiKey(), this);
    }

    /**
     * Plays the video, or the whole playlist, as soon as the player is ready.
     */
    protected void playVideo(YTVideoModel model) {
        // Stored even when the player is not ready yet, so onInitializationSuccess can play it
        // later.
        videoModel = model;
        if (player != null && model != null) {
            // A PLAYLIST model's videoId holds a playlist id and loadPlaylist plays the whole
            // list; any other type, a null one included, loads a single video.
            if (model.getYtType() == YTType.PLAYLIST) {
                player.loadPlaylist(model.getVideoId());
            } else {
                player.loadVideo(model.getVideoId());
            }
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        player = youTubePlayer;
        onInitializationSuccess();
        // A restored player keeps what it was playing, so the stored model is loaded only on a
        // fresh start.
        if (!wasRestored) {
            playVideo(videoModel);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        BaseUtil.showToast(this, "Player error: " + result);
    }
}
