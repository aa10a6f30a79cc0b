package com.appfeature.interfaces;

/**
 * Told each time the app's remote config has been fetched and activated, so its values
 * (FirebaseRemoteConfig.getString) are the latest.
 */
public interface RemoteCallback {
    void onRemoteConfigLoaded();
}
