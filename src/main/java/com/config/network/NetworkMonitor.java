/*
 * Passes system connectivity changes and the config-loaded event on to listeners. A receiver
 * registered in the constructor calls notifyListeners on each connectivity broadcast.
 * onConfigLoaded first runs the callbacks, dropping each one that returns true, and then notifies
 * the listeners as well. Every listener gets the config manager's loaded flag and the connection
 * state, read once per notification.
 */
package com.config.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.config.config.ConfigManager;
import com.config.util.ConfigUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tells its listeners when the connectivity changes and when the config has loaded.
 */
public class NetworkMonitor {

    public interface OnConfigLoadedCallback {
        /**
         * @return true to be removed after this call
         */
        boolean onConfigLoaded(boolean isInternetAvailable);
    }

    private final Context context;
    private final ConfigManager configManager;
    /**
     * Keyed by a caller-chosen int, so putting the same key again replaces the earlier listener
     * instead of adding a second one.
     */
    private final Map<Integer, ConnectivityListener> listeners = new HashMap<>();
    private final List<OnConfigLoadedCallback> configLoadedCallbacks = new ArrayList<>();

    public NetworkMonitor(Context context, ConfigManager configManager) {
        this.context = context;
        this.configManager = configManager;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notifyListeners();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void setConnectivityListener(int key, ConnectivityListener listener) {
        listeners.put(key, listener);
    }

    public void setOnConfigLoadedList(OnConfigLoadedCallback callback) {
        configLoadedCallbacks.add(callback);
    }

    public void onConfigLoaded() {
        boolean isConnected = ConfigUtil.isConnected(context);
        // Iterates over a copy, so a callback can be removed, or new ones added, during the loop
        // without a ConcurrentModificationException.
        for (OnConfigLoadedCallback callback : new ArrayList<>(configLoadedCallbacks)) {
            if (callback.onConfigLoaded(isConnected)) {
                configLoadedCallbacks.remove(callback);
            }
        }
        notifyListeners();
    }

    private void notifyListeners() {
        boolean isConnected = ConfigUtil.isConnected(context);
        // Iterates over a copy of the values, so a listener may set or replace listeners while it
        // is being notified.
        for (ConnectivityListener listener : new ArrayList<>(listeners.values())) {
            listener.onNetworkStateChanged(configManager.isConfigLoaded(), isConnected);
        }
    }
}
