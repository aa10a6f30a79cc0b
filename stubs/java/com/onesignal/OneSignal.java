package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the OneSignal 3 push SDK (a push service, which can't be had here). It keeps the
 * handlers and observers it is given. init() registers the device once under a player id, kept
 * in its own preferences, and tells the subscription observers of that change after init
 * returns, as the service's answer would. notificationReceived / notificationOpened hand a
 * notification to the app's handlers, as a push arriving or being tapped would.
 */
public class OneSignal {

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static class Builder {
        private final Context context;
        private NotificationReceivedHandler notificationReceivedHandler;
        private NotificationOpenedHandler notificationOpenedHandler;

        private Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            notificationReceivedHandler = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            notificationOpenedHandler = handler;
            return this;
        }

        /**
         * How a notification shows while the app is open; the stand-in shows none.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        /**
         * The stand-in's device never turns its notifications off.
         */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        /**
         * The stand-in asks for no location.
         */
        public Builder autoPromptLocation(boolean autoPrompt) {
            return this;
        }

        public void init() {
            OneSignal.init(this);
        }
    }

    private static Builder builder;
    private static final List<OSSubscriptionObserver> subscriptionObservers = new ArrayList<>();

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static void addSubscriptionObserver(OSSubscriptionObserver observer) {
        subscriptionObservers.add(observer);
    }

    private static void init(final Builder initBuilder) {
        builder = initBuilder;
        final SharedPreferences preferences = initBuilder.context.getSharedPreferences("onesignal", Context.MODE_PRIVATE);
        if (preferences.getString("player_id", null) != null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String playerId = UUID.randomUUID().toString();
                preferences.edit().putString("player_id", playerId).apply();
                OSSubscriptionStateChanges changes = new OSSubscriptionStateChanges(
                        new OSSubscriptionState(null, false), new OSSubscriptionState(playerId, true));
                for (OSSubscriptionObserver observer : new ArrayList<>(subscriptionObservers)) {
                    observer.onOSSubscriptionChanged(changes);
                }
            }
        });
    }

    public static void notificationReceived(OSNotification notification) {
        if (builder != null && builder.notificationReceivedHandler != null) {
            builder.notificationReceivedHandler.notificationReceived(notification);
        }
    }

    public static void notificationOpened(OSNotification notification) {
        if (builder != null && builder.notificationOpenedHandler != null) {
            builder.notificationOpenedHandler.notificationOpened(new OSNotificationOpenResult(notification));
        }
    }
}
