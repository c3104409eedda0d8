package com.albelix.IAP;

/**
 * Confirms bought subscriptions with the app store. No store is part of this build, so the answer
 * is always "not paid" and the subscription stays pending.
 */
public class InAppHelper {
    public void processSubscription(IAPSubscription subscription, SubscriptionCallback callback) {
        callback.onResult(subscription, false);
    }
}
