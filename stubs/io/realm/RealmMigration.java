// Stand-in for Realm Java's io.realm.RealmMigration (the in-memory store never migrates, so it calls none).
package io.realm;

/**
 * Declares no migrate method here, unlike Realm Java's migrate(realm, oldVersion, newVersion).
 */
public interface RealmMigration {
}
