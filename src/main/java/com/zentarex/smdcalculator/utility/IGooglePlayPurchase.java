/*
 * Callbacks that GooglePlayPurchase sends to each registered listener with the purchase result.
 */
package com.zentarex.smdcalculator.utility;

public interface IGooglePlayPurchase {

    void boughtProduct();

    void productAlreadyOwned();
}
