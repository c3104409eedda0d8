/*
 * Exercises the AppSettings singleton over SharedPreferences: applying a remote config, choosing
 * the default club and account, building the payment URL, and keeping the pending-login list. The
 * first test uses an order that matters: it stores a club, applies a full config, then forces a
 * sync to be due and applies a broken config. This shows that a failed apply neither records a
 * sync nor changes the current club.
 */
package app.settings;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    /**
     * The same instance is used by every test, so each test writes the preference keys it depends
     * on.
     */
    private final AppSettings settings = AppSettings.getInstance();

    @Test
    public void applyConfigStoresTheConfigAndMakesItsClubTheOnlyDefaultClubUntilAClubWithoutNameStopsIt() throws Exception {
        // A club saved before the config arrives; afterwards only one club remains, so applyConfig
        // replaces the stored clubs.
        Club old = new Club();
        old.id = 9;
        old.name = "Old";
        Club.saveClub(old);
        // The account comes from currentClub ("acc-1"), not from defaultAccountId ("acc-2"),
        // whenever a current club is present.
        settings.applyConfig(new JSONObject("{api: {url: 'http://h/api'}, aws: {appSync: {region: 'eu-west-1'}},"
                + " enableLicenceCheckOnAppStart: true, defaultAccountId: 'acc-2', currentClub: {id: 1, name: 'Main', accountId: 'acc-1'}}"));
        assertEquals("http://h/api", settings.getApiUrl());
        assertEquals("eu-west-1", settings.getPreferences().getString("SHARED_PREFERENCE_APP_SUNC_REGION", null));
        assertTrue(settings.getPreferences().getBoolean("EnableLicenceCheckOnAppStart", false));
        assertEquals(1, settings.getDefaultClubId());
        assertTrue(settings.isFixedClubApp());
        assertEquals(1, Club.findAll().size());
        assertEquals("acc-1", AppSettings.getAccountId());
        // A successful apply records the sync time, so no sync is due right after.
        assertFalse(settings.isConfigSyncDue());

        // Setting the last sync time to zero makes a sync due, so the check after the failed apply
        // shows that the failure did not record a new one.
        settings.getEditor().putLong("lastConfigSync", 0L).commit();
        try {
            // A club with no name makes applyConfig throw JSONException, and the club already
            // applied stays current.
            settings.applyConfig(new JSONObject("{currentClub: {id: 2}}"));
            fail();
        } catch (JSONException expected) {
        }
        assertTrue(settings.isConfigSyncDue());
        assertEquals("Main", settings.getCurrentClub().name);
    }

    @Test
    public void withoutAStoredDefaultClubTheDefaultAccountAndTheLegacyInstallationIdAreUsed() {
        settings.getEditor().putString("MFDefaultAccountId", "acc-2").commit();
        // No club with id 5 is stored, so the current club is null and the default id reads as 0,
        // while the account falls back to MFDefaultAccountId.
        settings.setDefaultClubId(5);
        assertNull(settings.getCurrentClub());
        assertEquals(0, settings.getDefaultClubId());
        assertEquals("acc-2", AppSettings.getAccountId());
        // The installation id sits only in a separate legacy preferences file; reading it copies
        // it into the main preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.myfitapp.config.legend", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_APP_INSTALLATION_ID", "inst-7").commit();
        assertEquals("inst-7", AppSettings.getStoredInstallationId());
        assertEquals("inst-7", settings.getPreferences().getString("SHARED_PREFERENCE_SL_APP_INSTALLATION_ID", null));
    }

    @Test
    public void thePaymentUrlJoinsTheGsApiWithTheEncodedPositiveAmounts() {
        settings.getEditor().putString("SHARED_PREFERENCE_GS_API", "http://h/gs").commit();
        // Of the amounts given, only 12 and 5.5 appear; the zero is left out, 5.5 is written with
        // two decimals as 5.50, and the space in "t 1" is form-encoded as "+".
        String url = AppSettings.getPaymentUrl(12, 5.5f, 0, "t 1", 7);
        assertTrue(url, url.startsWith("http://h/gs/pay?"));
        String[] query = url.substring(url.indexOf('?') + 1).split("&");
        // Sorting the parameters makes the check independent of the order in which the URL lists
        // them.
        Arrays.sort(query);
        assertEquals(Arrays.asList("bookingRef=12", "locale=" + java.util.Locale.getDefault(), "topUpId=t+1", "useCashless=5.50"),
                Arrays.asList(query));
    }

    @Test
    public void pendingLoginsAreRemovedOneByOne() {
        // Pending users are stored as the keys of a JSON object; the values are not read here.
        settings.getEditor().putString("sl_external_user_login_pending_users", "{\"a\": 1, \"b\": 1}").commit();
        assertEquals(Arrays.asList("a", "b"), settings.getPendingLoginUsers());
        settings.removePendingLoginUser("a");
        assertEquals(Arrays.asList("b"), settings.getPendingLoginUsers());
        settings.removePendingLoginUser("b");
        assertFalse(settings.hasPendingLoginUsers());
    }
}
