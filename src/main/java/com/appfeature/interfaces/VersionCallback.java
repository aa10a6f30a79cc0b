package com.appfeature.interfaces;

/**
 * Told when remote config names a newer version of the app than the running one.
 */
public interface VersionCallback {
    void onNewVersionAvailable(int latestVersionCode);
}
