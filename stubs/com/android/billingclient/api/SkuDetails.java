package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing's SkuDetails, which no registry here serves.
 * It holds only the product id.
 */
public class SkuDetails {

    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
