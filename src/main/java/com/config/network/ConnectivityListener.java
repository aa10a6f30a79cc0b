/*
 * Receives the config-loaded flag and connection state together.
 */
package com.config.network;

public interface ConnectivityListener {
    void onNetworkStateChanged(boolean isConfigLoaded, boolean isConnected);
}
