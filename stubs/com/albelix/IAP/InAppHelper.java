package com.albelix.IAP;

/**
 * Stand-in for the app-store billing check: it confirms bought subscriptions with the store. No
 * store is part of this build, so the answer is always "not paid" and the subscription stays
 * pending.
 */
public class InAppHelper {
    public void processSubscription(IAPSubscription subscription, SubscriptionCallback callback) {
        callback.onResult(subscription, false);
    }
}
