package com.onesignal;

/**
 * Stand-in for OneSignal 3's subscription state (see OneSignal): the device's player id and
 * whether it is subscribed.
 */
public class OSSubscriptionState {
    private final String userId;
    private final boolean subscribed;

    OSSubscriptionState(String userId, boolean subscribed) {
        this.userId = userId;
        this.subscribed = subscribed;
    }

    public String getUserId() {
        return userId;
    }

    public boolean getSubscribed() {
        return subscribed;
    }
}
