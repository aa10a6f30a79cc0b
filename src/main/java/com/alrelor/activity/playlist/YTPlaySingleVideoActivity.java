/*
 * Plays a single video handed in by the launching intent and keeps its title, host and model
 * across activity recreation. onCreate flags single-play mode before the base class runs, inflates
 * the layout and calls init. It then reads the intent, which starts playback, or restores the
 * saved fields, and sets up the toolbar last because it depends on the title. initYTPlayer points
 * the inherited view fields at this layout's views.
 */
package com.alrelor.activity.playlist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.helper.util.BaseUtil;
import com.slidinguppanel.SlidingUpPanelLayout;
import com.alrelor.R;
import com.alrelor.YTUtility;
import com.alrelor.activity.YTBaseActivity;
import com.alrelor.adapter.YTVideoModel;

public class YTPlaySingleVideoActivity extends YTBaseActivity {
    private String host;
    private String playerName;
    private YTVideoModel videoModel;

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each key is written only when its field is non-null; on restore a missing key reads back
        // as null.
        if(playerName != null) {
            outState.putString("playerName", playerName);
        }
        if (host != null) {
            outState.putString("api_host", host);
        }
        if (videoModel != null) {
            outState.putParcelable("extra_property", videoModel);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        YTUtility.setTranslucentColor(getWindow());
        // Set before super.onCreate so the base class's creation already sees single-play mode.
        isSinglePlayVideo = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yt_activity_youtube_single_video);
        init();
        // A fresh launch reads the intent and starts playback; a restore only refills the fields
        // and does not call playVideo here.
        if (savedInstanceState == null) {
            getBundle(getIntent());
        } else {
            host = savedInstanceState.getString("api_host");
            playerName = savedInstanceState.getString("playerName");
            videoModel = savedInstanceState.getParcelable("extra_property");
        }
        setupToolBar();
    }

    /**
     * A missing model or any exception while reading the extras shows a toast and closes the
     * activity; the title comes from the model, not the intent.
     */
    private void getBundle(Intent intent) {
        try {
            videoModel = intent.getParcelableExtra("extra_property");
            if(videoModel != null) {
                host = intent.getStringExtra("api_host");
                playerName = videoModel.getTitle();
                playVideo(videoModel);
            } else {
                BaseUtil.showToast(this, "Invalid Property");
                finish();
            }
        } catch (Exception e) {
            BaseUtil.showToast(this, "Invalid Property");
            finish();
        }
    }

    private void setupToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // A null or empty title hides the toolbar, so no back navigation listener is attached.
        if(!TextUtils.isEmpty(playerName)) {
            toolbar.setTitle(playerName);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Panel state changes are ignored on this screen.
     */
    @Override public void onPanelStateChanged(SlidingUpPanelLayout.PanelState newState) { }

    @Override public void initYTPlayer() {
        dragView = findViewById(R.id.dragView);
        playerView = findViewById(R.id.youtubePlayerView);
        scrollView = findViewById(R.id.scroll_view_video_detail);
    }

    @Override public void onInitializationSuccess() { }
}
