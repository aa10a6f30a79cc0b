package com.video.util;

import android.app.Activity;

/**
 * Opens a quiz of the video content lists; the app implements it.
 */
public interface OnMCQOpen {
    void onMcqOpen(int catId, int subCatId, int isAdvanced, Activity activity);
}
