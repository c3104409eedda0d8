/*
 * Each static helper opens the default Realm, does its work and closes it again; findAll copies
 * the query results into an ArrayList before closing, and saveClub writes inside a transaction
 * keyed by the id primary key.
 */
package app.settings;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

/**
 * Realm model for a club the app knows, keyed by its id. The server config stores the current club
 * here, and the legacy import stores the clubs of older app versions.
 */
public class Club extends RealmObject {

    @PrimaryKey
    public int id;
    public String name;
    public String accountId;
    public String zip;
    public String city;
    public String providerId;

    public int realmGet$id() {
        return id;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getProviderId() {
        return providerId;
    }

    public static ArrayList<Club> findAll() {
        Realm realm = Realm.getDefaultInstance();
        ArrayList<Club> clubs = new ArrayList<>(realm.where(Club.class).findAll());
        realm.close();
        return clubs;
    }

    /**
     * Inserts the club, or replaces the stored club with the same id.
     */
    public static void saveClub(Club club) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // An existing row with the same id is overwritten, so saving a club twice never stores a
        // second copy.
        realm.copyToRealmOrUpdate(club);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * The ids of all stored clubs, comma separated, e.g. "3,7"; "" when none are stored.
     */
    public static String getClubIdList() {
        StringBuilder ids = new StringBuilder();
        // Ids come in findAll's order, with a comma before every id but the first.
        for (Club club : findAll()) {
            if (ids.length() > 0) ids.append(',');
            ids.append(club.id);
        }
        return ids.toString();
    }
}
