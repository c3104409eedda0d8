/*
 * Persists app users in Realm, one row per providerId, with fields for the credentials, tokens and
 * profile details of several login providers. Static finders query the default Realm by
 * providerId, by provider code plus account id, or by the current club's account.
 * deleteByProviderId removes matching rows and clears the session. fromGladstoneJson,
 * updateFromBlJson and updateFromLegendJson fill an instance from a provider's JSON and stamp its
 * code ("gs", "bl" or "legend"); the constructor defaults the code to "mf". The single-row finders
 * return managed objects, and the list finders return detached copies.
 */
package com.albelix.modal;

import android.util.Log;

import com.albelix.dennehys.R;
import com.albelix.myfitapplib.App;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.com_albelix_modal_AppUserRealmProxyInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import session.SessionState;

import app.settings.AppSettings;
import app.settings.Club;

import org.json.JSONException;
import org.json.JSONObject;

import io.realm.internal.RealmObjectProxy;

public class AppUser extends RealmObject implements com_albelix_modal_AppUserRealmProxyInterface {

    public String accountId;
    public String address;
    public String avatarUrl;
    public String emailAddress;
    public String firstName;
    public String gender;
    public String lastName;
    public String phoneNumber;
    /**
     * Primary key: save replaces an existing row with the same providerId instead of adding a
     * second one. mf users are looked up under "mf-" plus the account id.
     */
    @PrimaryKey
    public String providerId;
    /**
     * Provider code string such as "mf", "gs", "bl" or "legend"; the finders filter on it.
     */
    public String providerType;
    public String refreshToken;
    public String role;
    public String sessionKey;
    /**
     * Filled from the Identity Swipe value in the bl response.
     */
    public String swipeCode;
    public String token;
    public String tokenValue;
    public String userId;
    public String username;

    /**
     * Numeric provider ids, kept separately from the string codes stored in providerType.
     */
    public enum AppUserProviderType {
        NONE(0),
        GLADSTONE(1),
        INTRATECH(2),
        BRIGHTLIME(3),
        LEGEND(4),
        EASYSOLUTION(5);
        
        public final int value;

        AppUserProviderType(int value) {
            this.value = value;
        }

        /**
         * A linear search over the constants, where an unknown number falls back to NONE instead
         * of throwing. Example: fromInt(3) gives BRIGHTLIME, and fromInt(9) gives NONE.
         */
        public static AppUserProviderType fromInt(int value) {
            AppUserProviderType[] types = values();
            for (AppUserProviderType type : types) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return NONE;
        }

        public int getValue() {
            return this.value;
        }
    }

    public void save() {
        // providerType is compared with equals, so it must be non-null; the constructor sets it to
        // "mf". Saving an mf user drops the cached current user from AppSettings.
        if (realmGet$providerType().equals("mf")) {
            Log.d("APP_USER", "cleared User");
            AppSettings.getInstance().currentUser = null;
        }
        Realm _realm = Realm.getDefaultInstance();
        // If copyToRealmOrUpdate throws, the commit is never reached, and finally cancels the open
        // transaction before closing the Realm.
        try {
            _realm.beginTransaction();
            // Inserts or replaces the row by providerId. Realm stores a copy, so an unmanaged
            // object passed in stays unmanaged.
            _realm.copyToRealmOrUpdate(this);
            _realm.commitTransaction();
        } finally {
            if (_realm.isInTransaction()) {
                _realm.cancelTransaction();
            }
            _realm.close();
        }
    }

    public static AppUser findMfUserByProviderId() {
        // Without an account id there is no key to build, so null is returned without opening
        // Realm.
        String accountId = AppSettings.getAccountId();
        if (accountId != null) {
            // Example: account id "42" gives the key "mf-42".
            String providerId = "mf-" + accountId;
            Realm _realm = Realm.getDefaultInstance();
            // checkIfValid throws IllegalStateException if this Realm instance is already closed.
            _realm.checkIfValid();
            RealmQuery<AppUser> query = _realm.where(AppUser.class);
            query.equalTo("providerId", providerId);
            // findFirst returns null when nothing matches; a match is a live managed object tied
            // to this Realm instance.
            AppUser user = query.findFirst();
            return user;
        }
        return null;
    }

    public static AppUser findMfUserFromSession() {
        Club club = AppSettings.getInstance().getCurrentClub();
        // A missing club, or a null or empty account id, ends the lookup with null.
        if (club == null || club.getAccountId() == null || club.getAccountId().length() == 0) {
            return null;
        }
        String accountId = club.getAccountId();
        Realm _realm = Realm.getDefaultInstance();
        _realm.checkIfValid();
        RealmQuery<AppUser> query = _realm.where(AppUser.class);
        // Consecutive equalTo calls are combined with AND, so the row must be an mf user of this
        // account.
        query.equalTo("providerType", "mf");
        query.equalTo("accountId", accountId);
        AppUser appUser = query.findFirst();
        return appUser;
    }

    public static ArrayList<AppUser> findAllMfUsers() {
        AppSettings.getInstance();
        String accountId = AppSettings.getAccountId();
        // Returns null, not an empty list, when there is no account id. findMfUsersByAccountId
        // returns an empty list when nothing matches.
        if (accountId != null) {
            return findMfUsersByAccountId(accountId);
        }
        return null;
    }

    public static ArrayList<AppUser> findMfUsersByAccountId(String accountId) {
        Realm _realm = Realm.getDefaultInstance();
        _realm.checkIfValid();
        RealmQuery<AppUser> query = _realm.where(AppUser.class);
        query.equalTo("providerType", "mf");
        query.equalTo("accountId", accountId);
        RealmResults<AppUser> result = query.findAll();
        ArrayList<AppUser> data = new ArrayList<>();
        try {
            Iterator it = result.iterator();
            while (it.hasNext()) {
                AppUser appUser = (AppUser) it.next();
                // copyFromRealm detaches each row. The copies stay readable after the Realm is
                // closed in finally, which the managed results would not.
                data.add(_realm.copyFromRealm(appUser));
            }
            return data;
        } catch (NullPointerException e) {
            return data;
        } finally {
            // Runs on every path, including both returns.
            _realm.close();
        }
    }

    public static AppUser findGladstoneUserByAccountId(String accountId) {
        Realm _realm = Realm.getDefaultInstance();
        _realm.checkIfValid();
        RealmQuery<AppUser> query = _realm.where(AppUser.class);
        // Matches Gladstone rows, which fromGladstoneJson stamps "gs".
        query.equalTo("providerType", "gs");
        query.equalTo("accountId", accountId);
        AppUser user = query.findFirst();
        // A row without a userId counts as not found.
        if (user == null || user.realmGet$userId() == null) {
            return null;
        }
        return user;
    }

    public static AppUser findByProviderId(String provider_id) {
        // A null id is answered directly, without opening a Realm.
        if (provider_id == null) {
            return null;
        }
        Realm _realm = Realm.getDefaultInstance();
        _realm.checkIfValid();
        RealmQuery<AppUser> query = _realm.where(AppUser.class);
        query.equalTo("providerId", provider_id);
        AppUser user = query.findFirst();
        return user;
    }

    public static void deleteByProviderId(String provider_id) {
        Realm _realm = Realm.getDefaultInstance();
        // The legend member list is cleared before the query, whether or not any row matches.
        App.instance.legendMembers.clear();
        _realm.checkIfValid();
        RealmQuery<AppUser> query = _realm.where(AppUser.class);
        query.equalTo("providerId", provider_id);
        final RealmResults<AppUser> result = query.findAll();
        // The results are live and empty after the delete, so the count and first type are read now.
        final boolean found = result.size() > 0;
        final String firstProviderType = found ? result.first().realmGet$providerType() : null;
        // executeTransaction commits after execute returns and cancels the transaction if it
        // throws.
        _realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Iterator it = result.iterator();
                while (it.hasNext()) {
                    AppUser appUser = (AppUser) it.next();
                    appUser.deleteFromRealm();
                }
            }
        });
        // The session is cleared only when at least one row was deleted. requireNonNull throws if
        // SessionState.getInstance() returns null.
        if (found) {
            Objects.requireNonNull(SessionState.getInstance());
            SessionState.currentSession = null;
            if ("gs".equals(firstProviderType)) {
                Objects.requireNonNull(SessionState.getInstance());
                SessionState.currentSession = null;
            }
        }
        _realm.close();
    }

    public static AppUser fromGladstoneJson(JSONObject json) {
        // The constructor sets "mf", and the next line replaces it. Writing the fields directly
        // works here because the new object is unmanaged.
        AppUser user = new AppUser();
        user.providerType = "gs";
        try {
            // Each read sits in its own try, so a missing key leaves only that part null.
            user.tokenValue = json.getString("tokenValue");
        } catch (JSONException e) {
        }
        try {
            // The key is "firstNames". If it is missing, getString throws and lastName is skipped
            // as well. optString returns an empty string instead of throwing when lastName is
            // absent.
            user.firstName = json.getString("firstNames");
            user.lastName = json.optString("lastName");
        } catch (JSONException e) {
        }
        try {
            user.userId = json.getString("id");
        } catch (JSONException e) {
        }
        // The id is the one required value. Example: JSON with tokenValue but no id returns null.
        if (user.userId != null) {
            return user;
        }
        return null;
    }

    public String getDisplayName() {
        // Starts from the localized R.string.me text and replaces it with whichever name parts are
        // non-empty. Example: first "Ana" and last "Ruiz" give "Ana Ruiz"; first null and last
        // "Ruiz" give "Ruiz"; two empty parts keep the resource text.
        String displayName = App.instance.getResources().getString(R.string.me);
        if (realmGet$firstName() != null && !realmGet$firstName().isEmpty()) {
            displayName = realmGet$firstName();
            if (realmGet$lastName() != null && !realmGet$lastName().isEmpty()) {
                displayName = displayName + " " + realmGet$lastName();
            }
        } else if (realmGet$lastName() != null && !realmGet$lastName().isEmpty()) {
            displayName = realmGet$lastName();
        }
        return displayName;
    }

    /**
     * The user's id on the server; the identity requests send it as "id".
     */
    public String getId() {
        return realmGet$userId();
    }

    /**
     * Returns the same value as getId.
     */
    public String getUserId() {
        return realmGet$userId();
    }

    public String getUsername() {
        return realmGet$username();
    }

    /**
     * No password is stored: provider logins keep their secret in emailAddress (the Legend login
     * stores its code there, and the splash profile sync sends emailAddress as "password").
     */
    public String getPassword() {
        return realmGet$emailAddress();
    }

    public String getEmailAddress() {
        return realmGet$emailAddress();
    }

    public void setEmailAddress(String emailAddress) {
        realmSet$emailAddress(emailAddress);
    }

    public String getProviderId() {
        return realmGet$providerId();
    }

    public void setProviderId(String providerId) {
        realmSet$providerId(providerId);
    }

    public String getProviderType() {
        return realmGet$providerType();
    }

    public void setProviderType(String providerType) {
        realmSet$providerType(providerType);
    }

    public String getRefreshToken() {
        return realmGet$refreshToken();
    }

    public void setRefreshToken(String refreshToken) {
        realmSet$refreshToken(refreshToken);
    }

    public void setToken(String token) {
        realmSet$token(token);
    }

    public void setAccountId(String accountId) {
        realmSet$accountId(accountId);
    }

    public AppUser() {
        // Managed proxy instances need their object context injected before use
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Default provider code; the JSON update methods and fromGladstoneJson overwrite it.
        realmSet$providerType("mf");
    }

    /**
     * The keys in this response are capitalised and case-sensitive. On a managed instance, the
     * realmSet$ calls need an open write transaction.
     */
    public void updateFromBlJson(JSONObject json) {
        try {
            realmSet$token(json.getString("Token"));
        } catch (JSONException e) {
        }
        try {
            realmSet$userId(json.getString("UserId"));
        } catch (JSONException e) {
        }
        try {
            // getJSONObject throws when Identity is missing, which skips all three name fields.
            // Inside it, a missing FirstName also skips LastName and Swipe.
            JSONObject identityJson = json.getJSONObject("Identity");
            if (identityJson != null) {
                realmSet$firstName(identityJson.getString("FirstName"));
                realmSet$lastName(identityJson.getString("LastName"));
                realmSet$swipeCode(identityJson.getString("Swipe"));
            }
        } catch (JSONException e) {
        }
        // Set after the try blocks, so the row is marked "bl" even when every key was missing.
        realmSet$providerType("bl");
    }

    public void updateFromLegendJson(JSONObject json) {
        try {
            realmSet$username(json.getString("username"));
        } catch (JSONException e) {
        }
        try {
            // The Legend ContactIdentifier is stored as userId, so getId and getUserId return it.
            realmSet$userId(json.getString("ContactIdentifier"));
        } catch (JSONException e) {
        }
        // As in the bl update, the provider code is stamped even if both keys were missing.
        realmSet$providerType("legend");
    }

    /**
     * On unmanaged instances these accessors read and write the fields directly. Realm's proxy
     * subclass overrides them for managed rows, which is why the methods above call them rather
     * than the fields.
     */
    @Override
    public String realmGet$avatarUrl() {
        return this.avatarUrl;
    }

    @Override
    public String realmGet$emailAddress() {
        return this.emailAddress;
    }

    @Override
    public String realmGet$firstName() {
        return this.firstName;
    }

    @Override
    public String realmGet$gender() {
        return this.gender;
    }

    @Override
    public String realmGet$lastName() {
        return this.lastName;
    }

    @Override
    public String realmGet$phoneNumber() {
        return this.phoneNumber;
    }

    @Override
    public String realmGet$providerId() {
        return this.providerId;
    }

    @Override
    public String realmGet$providerType() {
        return this.providerType;
    }

    @Override
    public String realmGet$token() {
        return this.token;
    }

    @Override
    public String realmGet$userId() {
        return this.userId;
    }

    @Override
    public String realmGet$username() {
        return this.username;
    }

    @Override
    public String realmGet$accountId() {
        return this.accountId;
    }

    @Override
    public String realmGet$address() {
        return this.address;
    }

    @Override
    public String realmGet$role() {
        return this.role;
    }

    @Override
    public String realmGet$swipeCode() {
        return this.swipeCode;
    }

    @Override
    public String realmGet$tokenValue() {
        return this.tokenValue;
    }

    @Override
    public String realmGet$refreshToken() {
        return this.refreshToken;
    }

    @Override
    public String realmGet$sessionKey() {
        return this.sessionKey;
    }

    @Override
    public void realmSet$avatarUrl(String value) {
        this.avatarUrl = value;
    }

    @Override
    public void realmSet$emailAddress(String value) {
        this.emailAddress = value;
    }

    @Override
    public void realmSet$firstName(String value) {
        this.firstName = value;
    }

    @Override
    public void realmSet$gender(String value) {
        this.gender = value;
    }

    @Override
    public void realmSet$lastName(String value) {
        this.lastName = value;
    }

    @Override
    public void realmSet$phoneNumber(String value) {
        this.phoneNumber = value;
    }

    @Override
    public void realmSet$providerId(String value) {
        this.providerId = value;
    }

    @Override
    public void realmSet$providerType(String value) {
        this.providerType = value;
    }

    @Override
    public void realmSet$token(String value) {
        this.token = value;
    }

    @Override
    public void realmSet$userId(String value) {
        this.userId = value;
    }

    @Override
    public void realmSet$username(String value) {
        this.username = value;
    }

    @Override
    public void realmSet$accountId(String value) {
        this.accountId = value;
    }

    @Override
    public void realmSet$address(String value) {
        this.address = value;
    }

    @Override
    public void realmSet$role(String value) {
        this.role = value;
    }

    @Override
    public void realmSet$swipeCode(String value) {
        this.swipeCode = value;
    }

    @Override
    public void realmSet$tokenValue(String value) {
        this.tokenValue = value;
    }

    @Override
    public void realmSet$refreshToken(String value) {
        this.refreshToken = value;
    }

    @Override
    public void realmSet$sessionKey(String value) {
        this.sessionKey = value;
    }
}
