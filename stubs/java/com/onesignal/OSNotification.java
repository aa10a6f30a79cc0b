package com.onesignal;

/**
 * Stand-in for OneSignal 3's notification (see OneSignal): its id on the device and its payload.
 */
public class OSNotification {
    public int androidNotificationId;
    public OSNotificationPayload payload = new OSNotificationPayload();
}
