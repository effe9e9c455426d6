/*
 * Sells one in-app product through the Play Billing library and reports the outcome to registered
 * IGooglePlayPurchase listeners. The constructor builds the billing client with this object as its
 * purchase listener and starts the connection at once. openGooglePlay then looks up the product's
 * details and opens the purchase screen, and the library reports the result through
 * onPurchasesUpdated. A completed purchase is acknowledged and announced with boughtProduct, while
 * an item already owned is announced with productAlreadyOwned.
 */
package com.zentarex.smdcalculator.utility;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zentarex.smdcalculator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Buy a single in-app product through the Google Play Billing library and notify the listeners.
 */
public class GooglePlayPurchase implements PurchasesUpdatedListener {

    private AppCompatActivity activity;
    private ShortToast shortToast;
    private BillingClient billingClient;
    /**
     * Listeners are called in the order they were added.
     */
    private ArrayList<IGooglePlayPurchase> listeners = new ArrayList<>();
    private String sku;

    public GooglePlayPurchase(AppCompatActivity activity, String sku) {
        this.activity = activity;
        this.sku = sku;
        shortToast = new ShortToast(activity.getApplicationContext());
        initializeBillingClient();
    }

    public void addListener(IGooglePlayPurchase listener) {
        listeners.add(listener);
    }

    public void openGooglePlay() {
        // isReady is false until the connection started in the constructor has been set up, so
        // until then this shows the error toast instead of opening the purchase screen.
        if (billingClient.isReady()) {
            List<String> skuList = new ArrayList<>();
            skuList.add(sku);
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    // The query asks for the single sku, so the first returned detail is the one
                    // used.
                    if (skuDetailsList != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                        // launchBillingFlow takes an Activity, which is why the activity is kept
                        // alongside the application context used elsewhere.
                        billingClient.launchBillingFlow(activity, flowParams);
                    }
                }
            });
        } else {
            shortToast.setText(activity.getString(R.string.error));
            shortToast.show();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Only the first purchase is checked, and other response codes, such as a cancelled
        // purchase, notify no listener.
        if (purchases != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Purchase purchase = purchases.get(0);
            // Purchases in the pending state allowed by enablePendingPurchases are not PURCHASED,
            // so they are neither acknowledged nor announced here.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                acknowledgePurchase(purchase);
                // Listeners are told right away, because the acknowledgement request runs
                // asynchronously and its result is ignored.
                boughtProduct();
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            productAlreadyBought();
        }
    }

    private void acknowledgePurchase(Purchase purchase) {
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken())
                    .setDeveloperPayload(purchase.getDeveloperPayload()).build();
            billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                }
            });
        }
    }

    private void initializeBillingClient() {
        // setListener(this) routes every purchase result to onPurchasesUpdated, and
        // enablePendingPurchases lets Play report purchases that have not been paid yet.
        billingClient = BillingClient.newBuilder(activity.getApplicationContext())
                .enablePendingPurchases()
                .setListener(this)
                .build();
        // Both connection callbacks are empty, so readiness is checked only later through isReady
        // in openGooglePlay.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void boughtProduct() {
        for (IGooglePlayPurchase listener : listeners) {
            listener.boughtProduct();
        }
    }

    private void productAlreadyBought() {
        for (IGooglePlayPurchase listener : listeners) {
            listener.productAlreadyOwned();
        }
    }
}
