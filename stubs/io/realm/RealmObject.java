// Stand-in for Realm Java's io.realm.RealmObject: base of the stored models.
package io.realm;

public abstract class RealmObject implements RealmModel {

    public final void deleteFromRealm() {
        if (!Realm.isManaged(this)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        Realm.delete(this);
    }

    public final boolean isManaged() {
        return Realm.isManaged(this);
    }
}
