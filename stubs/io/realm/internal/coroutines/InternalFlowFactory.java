// Stand-in for Realm Java's io.realm.internal.coroutines.InternalFlowFactory: only its constructor,
// which the app calls (no Kotlin flows are made from Realm objects here).
package io.realm.internal.coroutines;

public class InternalFlowFactory {
    private final boolean returnFrozenObjects;

    public InternalFlowFactory(boolean returnFrozenObjects) {
        this.returnFrozenObjects = returnFrozenObjects;
    }
}
