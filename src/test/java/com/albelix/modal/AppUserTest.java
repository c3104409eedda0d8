/*
 * Tests the stored-user model against a Realm under Robolectric. Each test starts with one saved
 * user of provider type "mf", account "42" and user id "u1". The tests cover the static finders,
 * how deletion affects the current session, and the two JSON import paths. The finders read stored
 * state and preferences, so the order of saves and preference writes inside a test decides what
 * each lookup returns.
 */
package com.albelix.modal;

import app.settings.AppSettings;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;
import session.SessionState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AppUserTest {
    /**
     * setUp rebuilds this for every test, so each test begins with exactly this stored "mf" user
     * before adding its own.
     */
    private AppUser mf;

    @Before
    public void setUp() {
        mf = user("mf-42", "mf", "u1");
    }

    /**
     * Every helper user gets account id "42". save() is what makes the record visible to the
     * static finders.
     */
    private static AppUser user(String providerId, String type, String userId) {
        AppUser user = new AppUser();
        user.setProviderId(providerId);
        user.setProviderType(type);
        user.setAccountId("42");
        user.realmSet$userId(userId);
        user.save();
        return user;
    }

    @Test
    public void findersLookUpStoredUsersByProviderAndAccount() {
        // The lookup returns null even though an "mf" user with account "42" is stored. It finds
        // that user only after the default account id preference holds "42".
        assertNull(AppUser.findMfUserByProviderId());
        AppSettings.getInstance().getPreferences().edit().putString("MFDefaultAccountId", "42").commit();
        assertEquals("u1", AppUser.findMfUserByProviderId().getUserId());

        AppUser gs = user("gs-42", "gs", null);
        // A "gs" user saved with a null userId is not found by account until a userId is set and
        // the user is saved again.
        assertNull(AppUser.findGladstoneUserByAccountId("42"));
        gs.realmSet$userId("g1");
        gs.save();
        assertEquals("gs-42", AppUser.findGladstoneUserByAccountId("42").getProviderId());
        assertEquals("gs", AppUser.findByProviderId("gs-42").getProviderType());
        // A null provider id gives null rather than an exception.
        assertNull(AppUser.findByProviderId(null));

        ApiUser apiUser = new ApiUser();
        apiUser.id = "a1";
        apiUser.realmSet$providerType(ApiUser.ApiUserProvider.GLADSTONE.toString());
        Realm realm = Realm.getDefaultInstance();
        // copyToRealmOrUpdate must run inside a write transaction, which is why executeTransaction
        // wraps it.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(apiUser));
        assertEquals("a1", ApiUser.findByProvider(ApiUser.ApiUserProvider.GLADSTONE).id);
        assertNull(ApiUser.findByProvider(ApiUser.ApiUserProvider.LEGEND));
    }

    @Test
    public void deletingAStoredUserEndsTheSession() {
        SessionState.currentSession = mf;
        // An id that matches no stored user leaves the current session as it was.
        AppUser.deleteByProviderId("mf-7");
        assertSame(mf, SessionState.currentSession);
        AppUser.deleteByProviderId("mf-42");
        assertNull(AppUser.findByProviderId("mf-42"));
        assertNull(SessionState.currentSession);
    }

    @Test
    public void providerJsonSetsOnlyTheFieldsItCarries() throws Exception {
        // The Gladstone parser maps "id" to the user id but leaves the last name unset. A payload
        // carrying only firstNames makes the parser return null.
        AppUser gs = AppUser.fromGladstoneJson(new JSONObject("{\"tokenValue\":\"t\",\"lastName\":\"L\",\"id\":\"9\"}"));
        assertEquals("gs", gs.getProviderType());
        assertEquals("9", gs.getUserId());
        assertNull(gs.realmGet$lastName());
        assertNull(AppUser.fromGladstoneJson(new JSONObject("{\"firstNames\":\"A\"}")));

        mf.realmSet$swipeCode("s0");
        mf.realmSet$lastName("Old");
        // The update switches the provider type to "bl" and takes FirstName from Identity. It
        // keeps the stored last name, which the payload lacks, and also keeps the stored swipe
        // code despite the Swipe value.
        mf.updateFromBlJson(new JSONObject("{\"Token\":\"t\",\"Identity\":{\"FirstName\":\"F\",\"Swipe\":\"s1\"}}"));
        assertEquals("bl", mf.getProviderType());
        assertEquals("F", mf.realmGet$firstName());
        assertEquals("Old", mf.realmGet$lastName());
        assertEquals("s0", mf.realmGet$swipeCode());
    }
}
