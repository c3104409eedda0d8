// Stand-in for Realm Java's io.realm.internal.Capabilities (what the calling thread can do).
package io.realm.internal;

public interface Capabilities {
    boolean isMainThread();

    boolean canDeliverNotification();

    void checkCanDeliverNotification(String exceptionMessage);
}
