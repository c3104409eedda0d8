// Stand-in for Realm Java's io.realm.internal.Capabilities (what the calling thread can do). It extends
// capabilities.ThreadCapabilities, the name the app's PCMessage casts it to.
package io.realm.internal;

import capabilities.ThreadCapabilities;

public interface Capabilities extends ThreadCapabilities {
    boolean canDeliverNotification();

    void checkCanDeliverNotification(String exceptionMessage);
}
