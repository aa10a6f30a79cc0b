package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API (not served): the player a YouTubePlayerView hands
 * to its listener.
 */
public interface YouTubePlayer {

    void loadVideo(String videoId);

    void loadPlaylist(String playlistId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
