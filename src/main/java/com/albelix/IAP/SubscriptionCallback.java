/*
 * Only logs the product id and whether the store reported it paid; it changes no stored state.
 */
package com.albelix.IAP;

import android.util.Log;

/**
 * Takes the store's answer for one subscription; an unpaid one stays pending for the next start.
 */
public class SubscriptionCallback {
    public void onResult(IAPSubscription subscription, boolean paid) {
        Log.d("IAP", subscription.productId + (paid ? " paid" : " not paid, still pending"));
    }
}
