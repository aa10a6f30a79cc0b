package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API (not served): the activity that hosts
 * YouTubePlayerViews. The stand-in's player needs nothing from it.
 */
public class YouTubeBaseActivity extends Activity {
}
