/*
 * The constructor starts fetchAndActivate at once. The listener hears true only on success and is
 * tied to the activity, so it is dropped if that activity stops first. Reads return the active
 * values: defaults or the last activated set until a fetch activates.
 */
package gk.gkcurrentaffairs.util;

import android.app.Activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Map;

/**
 * Fetches the remote config once and reads its values.
 */
public class AppRemoteConfig {
    private final FirebaseRemoteConfig remoteConfig;

    public interface Listener {
        void onComplete(boolean success);
    }

    public AppRemoteConfig(Activity activity, Listener listener) {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity, task -> listener.onComplete(task.isSuccessful()));
    }

    public Map<String, ?> getConfigValueMap() {
        return remoteConfig.getAll();
    }

    public String getString(String key) {
        return remoteConfig.getString(key);
    }
}
