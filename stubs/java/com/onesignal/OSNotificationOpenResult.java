package com.onesignal;

/**
 * Stand-in for OneSignal 3's result of tapping a notification (see OneSignal).
 */
public class OSNotificationOpenResult {
    public OSNotification notification;

    OSNotificationOpenResult(OSNotification notification) {
        this.notification = notification;
    }
}
