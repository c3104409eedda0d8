// Stand-in for Realm's generated-proxy interface (io.realm.internal.RealmObjectProxy) under the name the
// app's models test for. The Realm stand-in makes no proxies, so no object implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
