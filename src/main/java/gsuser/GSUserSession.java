/*
 * Lazy process-wide session. The first getUser reads the "gs" user from Realm and caches it, and
 * isLoggedIn and getToken answer from that cache until reload runs again.
 */
package gsuser;

import com.albelix.modal.AppUser;

import io.realm.Realm;

/**
 * The GS member who is logged in: the stored user of provider type "gs". Cached until reload().
 */
public class GSUserSession {
    private static GSUserSession instance;

    private AppUser user;
    private boolean loaded;

    public static GSUserSession getInstance() {
        if (instance == null) {
            instance = new GSUserSession();
        }
        return instance;
    }

    public void reload() {
        Realm realm = Realm.getDefaultInstance();
        AppUser stored = realm.where(AppUser.class).equalTo("providerType", "gs").findFirst();
        // copyFromRealm gives an unmanaged copy that can be read off the Realm thread. loaded is
        // set even when no user is found, so a logged-out state is cached too and a later login
        // only shows after reload.
        user = stored == null ? null : realm.copyFromRealm(stored);
        loaded = true;
    }

    public AppUser getUser() {
        if (!loaded) {
            reload();
        }
        return user;
    }

    public boolean isLoggedIn() {
        return getUser() != null;
    }

    /** The GS API token of the logged-in member, or null. */
    public String getToken() {
        return isLoggedIn() ? user.realmGet$tokenValue() : null;
    }
}
