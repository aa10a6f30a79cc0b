package com.billing;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app store's billing service (purchases and subscriptions), which can't be had
 * here. It owns nothing, so every check and every purchase answers unpaid. Only a test may mark a
 * product as owned, by code among the tests (the package-private set below).
 */
public class BillingStore {

    public interface PurchaseCallback {
        void onPurchaseResult(boolean isPurchased, String message);
    }

    static final Set<String> OWNED = new HashSet<>();

    public static boolean isPurchased(Context context, String productId) {
        return OWNED.contains(productId);
    }

    public static void purchase(Context context, String productId, PurchaseCallback callback) {
        if (isPurchased(context, productId)) {
            callback.onPurchaseResult(true, "Purchased");
        } else {
            callback.onPurchaseResult(false, "Purchase not completed: the store is not available");
        }
    }
}
