/*
 * A Realm record of one store subscription, keyed by purchase token, with pending true until it is
 * cleared.
 */
package com.albelix.IAP;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

/**
 * A subscription bought in the app store, kept until the store confirms it as paid.
 */
public class IAPSubscription extends RealmObject {
    @PrimaryKey
    public String purchaseToken;
    public String productId;
    public boolean pending = true;

    /** The subscriptions still pending, or null when there are none. */
    public ArrayList<IAPSubscription> getAllPendingSubscription() {
        // Queries the default Realm for every pending record and returns unmanaged copies made
        // with copyFromRealm, so the list can be used after the Realm closes. Callers must handle
        // null, since an empty result returns null instead of an empty list.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<IAPSubscription> results = realm.where(IAPSubscription.class).equalTo("pending", true).findAll();
        if (results.size() == 0) {
            return null;
        }
        ArrayList<IAPSubscription> subscriptions = new ArrayList<>();
        for (IAPSubscription subscription : results) {
            subscriptions.add(realm.copyFromRealm(subscription));
        }
        return subscriptions;
    }
}
