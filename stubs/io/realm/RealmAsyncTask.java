// Stand-in for Realm Java's io.realm.RealmAsyncTask: handle of an executeTransactionAsync call.
package io.realm;

public interface RealmAsyncTask {
    void cancel();

    boolean isCancelled();
}
