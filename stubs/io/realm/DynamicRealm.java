// Stand-in for Realm Java's io.realm.DynamicRealm: only the type RealmMigration.migrate receives.
package io.realm;

public class DynamicRealm {
    private DynamicRealm() {
    }
}
