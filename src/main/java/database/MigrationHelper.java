package database;

import io.realm.RealmMigration;

/**
 * The migration the app's Realm configurations name. The stored models have gained fields only,
 * which read as empty in older data, so no schema version needs a step of its own.
 */
public class MigrationHelper implements RealmMigration {
}
