package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing's Purchase, which no registry here serves.
 * BillingClient never makes one: only a test's own call does.
 */
public class Purchase {

    private final int purchaseState;
    private final String purchaseToken;

    public Purchase(int purchaseState, String purchaseToken) {
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return false;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getDeveloperPayload() {
        return "";
    }

    public static class PurchaseState {
        public static final int PURCHASED = 1;
    }
}
