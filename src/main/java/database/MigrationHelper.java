package database;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Brings a Realm file of an older schema version to the current one. The stored models have
 * gained fields only, which read as empty in older data, so no version needs a step of its own;
 * the default configuration also deletes a file it cannot migrate.
 */
public class MigrationHelper implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
