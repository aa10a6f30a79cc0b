package com.onesignal;

/**
 * Stand-in for OneSignal 3's subscription observer (see OneSignal).
 */
public interface OSSubscriptionObserver {
    void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges);
}
