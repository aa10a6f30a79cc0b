package com.appfeature;

import android.app.Activity;

import com.appfeature.interfaces.RemoteCallback;
import com.appfeature.interfaces.VersionCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's version check and remote features, both read from remote config. init() fetches it;
 * the remote callbacks are then told, and the version callbacks too when the key
 * "<package with . as _>_version_code" names a version above the running one.
 */
public class AppsFeature {
    private static AppsFeature appsFeature;
    private final String versionKey;
    private final int versionCode;
    private final List<VersionCallback> versionCallbacks = new ArrayList<>();
    private final Map<Integer, RemoteCallback> remoteCallbacks = new HashMap<>();

    private AppsFeature(Activity activity, int versionCode) {
        this.versionKey = activity.getPackageName().replaceAll("\\.", "_") + "_version_code";
        this.versionCode = versionCode;
    }

    public static AppsFeature getInstance(Activity activity, int versionCode) {
        if (appsFeature == null) {
            appsFeature = new AppsFeature(activity, versionCode);
        }
        return appsFeature;
    }

    public void addVersionCallback(VersionCallback versionCallback) {
        versionCallbacks.add(versionCallback);
    }

    /**
     * A callback added again under the same key replaces the earlier one.
     */
    public void addRemoteCallback(int key, RemoteCallback remoteCallback) {
        remoteCallbacks.put(key, remoteCallback);
    }

    public void init() {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                return;
            }
            for (RemoteCallback remoteCallback : remoteCallbacks.values()) {
                remoteCallback.onRemoteConfigLoaded();
            }
            int latestVersionCode = getLatestVersionCode(remoteConfig.getString(versionKey));
            if (latestVersionCode > versionCode) {
                for (VersionCallback versionCallback : versionCallbacks) {
                    versionCallback.onNewVersionAvailable(latestVersionCode);
                }
            }
        });
    }

    private static int getLatestVersionCode(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
