package com.onesignal;

import org.json.JSONObject;

/**
 * Stand-in for OneSignal 3's notification payload (see OneSignal): what the sender put in it.
 */
public class OSNotificationPayload {
    public String title;
    public String body;
    public JSONObject additionalData;
}
