package com.billing;

/**
 * Test-only: marks products as owned in the billing stand-in, which otherwise answers unpaid.
 */
public class OwnedProducts {

    public static void own(String productId) {
        BillingStore.OWNED.add(productId);
    }

    public static void clear() {
        BillingStore.OWNED.clear();
    }
}
