/*
 * Covers a failed link of a pending external login. A member with user id u-1 is saved in setUp.
 * The test saves a legend-type user with provider id 14, marks it pending in settings and runs one
 * sync against the server. The only request expected is the identity link, and provider 14 must
 * still be pending after the link fails.
 */
package de;

import app.settings.AppSettings;

import backend.BackendServer;

import com.albelix.modal.AppUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import testsupport.Backend;

import static com.albelix.legend.LegendLoginActivityTest.startSynced;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ExternalIdentityCallbackTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startSynced();
        AppUser member = new AppUser();
        member.providerId = "mf-acc-1";
        member.userId = "u-1";
        member.save();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The linked case is UserSessionSyncTest's; here the link fails (no user id). sync() clears busy itself when no provider login follows, so it is set again. */
    @Test
    public void aFailedLinkKeepsThePendingUserAndEndsBusy() {
        AppUser user = new AppUser();
        user.providerId = "14";
        user.providerType = "legend";
        user.save();
        // Pending users are stored as a JSON object keyed by provider id, so {"14":1} marks
        // provider 14 as waiting to be linked.
        AppSettings.getInstance().getEditor().putString("sl_external_user_login_pending_users", "{\"14\":1}").commit();
        UserSessionSync sync = new UserSessionSync();
        sync.sync();
        sync.busy = true;
        Backend.waitFor(() -> !sync.busy);
        assertEquals(Collections.singletonList("14"), AppSettings.getInstance().getPendingLoginUsers());
        // The server saw exactly one request, so no provider login followed the failed link.
        assertEquals(Collections.singletonList("POST /api/identity/external"), server.received);
    }
}
