/*
 * Runs the whole user session sync against a local backend server, triggered by connectivity
 * broadcasts. The first sync has only a default club and an installation id and loads the current
 * session. The second sync has a pending external user and a provider user saved, and adds the
 * identity link and a provider login. reconnect sends the broadcast and waits until the sync
 * instance is idle, so each call covers one complete sync.
 */
package de;

import android.content.Intent;
import android.net.ConnectivityManager;

import backend.BackendServer;

import com.albelix.api.MFResponseError;
import com.albelix.modal.AppUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.settings.AppSettings;
import app.settings.Club;
import installation.AppInstallationRequest;
import network.ApiRequest;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserSessionSyncTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Saves a user with the given ids. The fourth argument goes into username and the fifth into
     * emailAddress.
     */
    private static AppUser user(String providerId, String providerType, String userId, String username, String secret) {
        AppUser user = new AppUser();
        user.providerId = providerId;
        user.providerType = providerType;
        user.userId = userId;
        user.username = username;
        user.emailAddress = secret;
        user.save();
        return user;
    }

    private static void reconnect() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The instance is checked for null first because the wait can begin before it is set.
        Backend.waitFor(() -> UserSessionSync.instance != null && !UserSessionSync.instance.busy);
    }

    @Test
    public void reconnectingFetchesTheSessionThenLinksThePendingIdentityAndLogsInAtTheProvider() throws Exception {
        server = Backend.start(RuntimeEnvironment.getApplication());
        AppSettings settings = AppSettings.getInstance();
        Club club = new Club();
        club.id = 1;
        club.name = "Dennehys Main Club";
        club.accountId = "acc-1";
        club.providerId = "7";
        Club.saveClub(club);
        settings.setDefaultClubId(1);
        // Both API base URLs point at the local server. The /api and /gs prefixes are the ones the
        // request paths checked at the end begin with.
        settings.getEditor().putString("SHARED_PREFERENCE_SL_API_URL", server.url() + "/api")
                .putString("SHARED_PREFERENCE_GS_API", server.url() + "/gs").commit();
        // The installation id is fetched and stored first, and the wait below holds the test until
        // it is saved, so no sync runs without one.
        new AppInstallationRequest(new ApiRequest.ResponseListener() {
            public void onSuccessResponse(ApiRequest request, Object id) {
                AppSettings.setAppInstallationId((String) id);
            }

            public void onErrorResponse(ApiRequest request, MFResponseError error) {
            }
        }).execute();
        Backend.waitFor(() -> AppSettings.getStoredInstallationId() != null);

        reconnect();
        // After the first sync the current user is the one the server reports, u-1.
        assertEquals("u-1", settings.getCurrentUser().getUserId());

        user("legend-5", "legend", "L-4001", "lena@example.com", "legend123");
        // Marking legend-5 pending and saving a gs user with provider id 7 gives the next sync
        // both an identity to link and a provider to log in to.
        settings.getEditor().putString("sl_external_user_login_pending_users", "{\"legend-5\":1}").commit();
        user("7", "gs", "5001", "member@example.com", "secret1");
        reconnect();
        // The provider login has finished once the provider-7 user has a stored token.
        Backend.waitFor(() -> AppUser.findByProviderId("7").tokenValue != null);
        assertTrue(server.received.contains("POST /api/identity/external"));
        assertTrue(server.received.contains("POST /gs/login"));
        // Once the link succeeds, the pending list must end up empty.
        Backend.waitFor(() -> !settings.hasPendingLoginUsers());
    }
}
