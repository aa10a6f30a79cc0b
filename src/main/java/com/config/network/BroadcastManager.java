/*
 * Wraps LocalBroadcastManager so that one receiver can be registered for an action and removed
 * later. It also sends in-app broadcasts that carry a single boolean under EXTRA_STATUS, which
 * receivers read with getBooleanExtra.
 */
package com.config.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * In-app (local) broadcasts of an action.
 */
public class BroadcastManager {

    public static final String EXTRA_STATUS = "status";
    private final Context context;
    private final BroadcastReceiver receiver;

    public BroadcastManager(Context context, BroadcastReceiver receiver) {
        this.context = context;
        this.receiver = receiver;
    }

    public void register(String action) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(action));
    }

    /**
     * Removes the receiver from every action it was registered for, not just the last one.
     */
    public void unregister() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static void sendBroadcast(Context context, String action, boolean status) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action).putExtra(EXTRA_STATUS, status));
    }
}
