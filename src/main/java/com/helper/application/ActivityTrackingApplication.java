package com.helper.application;

import android.app.Application;

/**
 * Base Application of the app. Subclasses say whether the build runs in debug mode.
 */
public abstract class ActivityTrackingApplication extends Application {

    public abstract boolean isDebugMode();
}
