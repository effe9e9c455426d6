package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing's BillingClientStateListener, which no registry here serves.
 */
public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
