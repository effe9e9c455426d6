package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing's BillingResult, which no registry here serves.
 */
public class BillingResult {

    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
