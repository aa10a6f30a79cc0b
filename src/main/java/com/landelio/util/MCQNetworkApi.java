/*
 * Routes network requests and banner ads through the MCQSdk singleton, and guards each call
 * against a missing SDK instance. callApi forwards to the SDK's ConfigManager, or reports failure
 * to the callback when the SDK or its manager is absent. The login check may prompt the host app
 * to log in before it answers.
 */
package com.landelio.util;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.midanix.AdsSDK;
import com.config.config.ConfigManager;
import com.landelio.MCQSdk;

import java.util.Map;

public class MCQNetworkApi {
    public static void callApi(int requestMethod, String endPoint, String domain, Map<String, String> additionalParams, ConfigManager.OnNetworkCall onNetworkCall) {
        // This shorter overload keeps caching off.
        callApi(requestMethod, endPoint, domain, additionalParams, false, onNetworkCall);
    }

    public static void callApi(int requestMethod, String endPoint, String domain, Map<String, String> additionalParams, boolean isCacheEnabled, ConfigManager.OnNetworkCall onNetworkCall) {
        if (isValidSdk() && MCQSdk.getInstance().getConfigManager() != null) {
            MCQSdk.getInstance().getConfigManager().getData(requestMethod, endPoint, domain, additionalParams, isCacheEnabled, onNetworkCall);
        } else if (onNetworkCall != null) {
            onNetworkCall.onComplete(false, "");
        }
    }

    public static void setSmartBannerAdsOnViewForChild(RelativeLayout relativeLayout, Activity activity) {
        // Ads are skipped when the SDK is set up for children.
        if (isValidSdk() && !MCQSdk.getInstance().isForChild())
            setSmartBannerAdsOnView(relativeLayout, activity);
    }

    public static void setSmartBannerAdsOnView(RelativeLayout relativeLayout, Activity activity) {
        if (isValidSdk() && AdsSDK.getInstance() != null)
            AdsSDK.getInstance().setAdoptiveBannerAdsOnView(relativeLayout, activity);
    }

    public static boolean isValidLoginDetails() {
        if (isValidSdk()) {
            // Asks the host app to log in only when details are missing and a callback exists; the
            // details are read again afterwards, so a callback that sets them synchronously makes
            // this method return true.
            if (MCQSdk.getInstance().getLoginDetails() == null && MCQSdk.getInstance().getLoginCallback() != null) {
                MCQSdk.getInstance().getLoginCallback().onLoginStatus();
            }
        }
        return isValidSdk() && MCQSdk.getInstance().getLoginDetails() != null;
    }

    private static boolean isValidSdk() {
        return MCQSdk.getInstance() != null;
    }

    public static String getUserId() {
        // Returns an empty string, not null, when there is no SDK instance or no login details.
        return isValidSdk() && MCQSdk.getInstance().getLoginDetails() != null ? MCQSdk.getInstance().getLoginDetails().getUserId() : "";
    }
}
