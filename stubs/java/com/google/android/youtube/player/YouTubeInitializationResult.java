package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API (not served): why a player could not start.
 */
public enum YouTubeInitializationResult {
    DEVELOPER_KEY_INVALID
}
