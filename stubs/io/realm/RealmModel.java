// Stand-in for Realm Java's io.realm.RealmModel: marks the classes the Realm stand-in stores.
package io.realm;

public interface RealmModel {
}
