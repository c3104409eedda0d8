/*
 * Tests the external login screen for a LegendModule against the test backend, starting from the
 * settings a config and club sync leave. Tests open the screen as the app does, through
 * LegendLoginActivity.launch from a host activity, then drive either the password form or a web
 * login result. A successful login runs a fixed request chain that ends with a saved user. The
 * tests check that chain in order with logging calls filtered out, along with the logged event
 * types, the dialogs shown and the activity result.
 */
package com.albelix.legend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import app.settings.AppSettings;
import app.settings.Club;

import backend.BackendServer;

import com.albelix.dennehys.R;
import com.albelix.modal.AppUser;
import com.albelix.module.LegendModule;
import com.albelix.module.LoginSettings;
import com.albelix.utils.SourceInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LegendLoginActivityTest {
    private BackendServer server;

    /** The settings the config and club sync leave: API URL, club 1 of account acc-1, Legend URLs. */
    public static BackendServer startSynced() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        Club club = new Club();
        club.id = 1;
        club.accountId = "acc-1";
        Club.saveClub(club);
        AppSettings.getInstance().getEditor().putString("SHARED_PREFERENCE_SL_API_URL", server.url() + "/api")
                .putInt("DEFAULT_CLUB_SHARED_PREFERENCE_KEY", 1)
                .putString("SHARED_PREFERENCE_LEGEND_CLIENT_KEY", "legend-client-1")
                .putString("SHARED_PREFERENCE_LEGEND_OAUTH_ACCESSTOKEN_URL", server.url() + "/legend/oauth/token").commit();
        return server;
    }

    /** Title and message of the dialog shown last. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Title and message joined by a colon; the latest dialog must exist and contain both
        // views.
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText() + ": "
                + ((TextView) dialog.findViewById(android.R.id.message)).getText();
    }

    @Before
    public void setUp() throws Exception {
        server = startSynced();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LegendLoginActivity open(int providerId, boolean migrationAlert, boolean licenceCheck) {
        // A bare host activity receives the started intent, which is then used to build the login
        // screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LegendModule module = new LegendModule();
        module.providerId = providerId;
        module.identityProviderId = 7;
        module.loginSettings = new LoginSettings();
        module.loginSettings.loginText = "Member login";
        SourceInfo source = new SourceInfo();
        source.setSourceType(3);
        LegendLoginActivity.launch(host, module, source, migrationAlert);
        // The licence-check extra is added to the intent that launch produced, since launch itself
        // takes no such flag.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(LegendLoginActivity.class, intent.putExtra("LICENCE_CHECK_ACTION", licenceCheck))
                .setup().get();
    }

    private List<String> calls() {
        // logEvent calls are dropped so the order of the real requests can be compared as a list.
        return server.received.stream().filter(c -> !c.contains("logEvent")).collect(Collectors.toList());
    }

    private List<Integer> eventTypes() {
        // optInt gives 0 for a logged event that has no eventType.
        return server.events.stream().map(e -> e.optInt("eventType")).collect(Collectors.toList());
    }

    /** Waits for the end of the chain; the user saved under providerId is linked as ext-1 for account acc-1. */
    private AppUser linked(String providerId) {
        // The user source post comes last in the chain, so the user is saved by the time it is
        // logged.
        Backend.waitFor(() -> calls().contains("POST /api/user/source"));
        AppUser user = AppUser.findByProviderId(providerId);
        assertEquals("L-4001", user.getId());
        assertEquals("lena@example.com", user.getUsername());
        // The refresh token field holds ext-1, the identity id that the later partnerProfile call
        // is addressed to.
        assertEquals("ext-1", user.getRefreshToken());
        assertEquals("acc-1", user.realmGet$accountId());
        assertEquals("legend", user.getProviderType());
        return user;
    }

    @Test
    public void launchShowsTheMigrationNoticeOnceThenAnEmailForm() {
        LegendLoginActivity login = open(12, true, false);
        // The migration notice shows on the first launch and marks the migration as done in the
        // settings.
        assertEquals("Please sign in again: " + login.getString(R.string.legend_force_logout_for_migration_message), dialogText());
        assertTrue(AppSettings.getInstance().isLegendOldLoginUserMigrated());
        assertEquals(login.getString(R.string.email_address_hint), login.getEmailField().getHint().toString());
        assertEquals("Member login", ((TextView) login.findViewById(R.id.login_title)).getText().toString());

        Dialog first = ShadowDialog.getLatestDialog();
        open(12, true, false);
        // A second launch with the alert flag shows no new dialog.
        assertSame(first, ShadowDialog.getLatestDialog());
    }

    private LegendLoginActivity logIn(int providerId, String password) {
        LegendLoginActivity login = open(providerId, false, false);
        login.getEmailField().setText("lena@example.com");
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void passwordLoginLinksTheIdentitySyncsTheProfileAndSavesTheUser() {
        LegendLoginActivity login = logIn(12, "legend123");
        linked("12");
        // The token request, the identity link, the partner profile for provider 12 and club 1,
        // the profile pushed to the identity, then the user source.
        assertEquals(Arrays.asList("POST /legend/oauth/token", "POST /api/identity/external", "POST /api/partner/12/profile/1",
                "POST /api/identity/ext-1/partnerProfile", "POST /api/user/source"), calls());
        Backend.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Events 42, 40 and 44 must all be logged; their order is not checked.
        Backend.waitFor(() -> eventTypes().containsAll(Arrays.asList(42, 40, 44)));
    }

    @Test
    public void wrongPasswordShowsTheServerAlertAndLogsTheError() {
        LegendLoginActivity login = logIn(12, "wrong");
        Backend.waitFor(() -> eventTypes().contains(43));
        assertEquals("Login failed: The email address or password is not correct.", dialogText());
        // A rejected password stops the chain after the token request, and the screen stays open.
        assertEquals(Arrays.asList("POST /legend/oauth/token"), calls());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aProfileThatCannotBeFetchedStillReportsTheUserSource() {
        // For provider 13 the profile fetch fails; the profile push to the identity is skipped,
        // but the user source is still posted.
        LegendLoginActivity login = logIn(13, "legend123");
        linked("13");
        assertEquals(Arrays.asList("POST /legend/oauth/token", "POST /api/identity/external", "POST /api/partner/13/profile/1",
                "POST /api/user/source"), calls());
        Backend.waitFor(login::isFinishing);
    }

    private static String jwt(String claims) {
        // URL-safe Base64 with no padding and no line breaks, as a JWT part uses; only the middle
        // part carries the claims, and the outer parts are fixed letters.
        int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
        return "h." + Base64.encodeToString(claims.getBytes(), flags) + ".s";
    }

    @Test
    public void webLoginResultLinksTheTokenUserAndABadTokenFailsTheLink() throws Exception {
        String token = jwt(new JSONObject().put("username", "lena@example.com").put("ContactIdentifier", "L-4001").toString());
        LegendLoginActivity login = open(12, false, false);
        // Neither request code 1 nor a request code 2 result without a Code starts any request.
        login.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("AuthToken", token).putExtra("Code", "x"));
        login.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("AuthToken", token));
        assertTrue(calls().isEmpty());
        // With a Code the chain runs without the token request, and the JWT itself is stored as
        // the user's token.
        login.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("AuthToken", token).putExtra("Code", "lena@example.com"));
        assertTrue(AppSettings.getInstance().isLegendOldLoginUserMigrated());
        assertEquals(token, linked("12").realmGet$token());
        assertEquals(Arrays.asList("POST /api/identity/external", "POST /api/partner/12/profile/1",
                "POST /api/identity/ext-1/partnerProfile", "POST /api/user/source"), calls());

        LegendLoginActivity second = open(15, false, false);
        // A token that is not a JWT gives an identity with no id, so linking fails and no user is
        // saved for provider 15.
        second.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("AuthToken", "not-a-token").putExtra("Code", "c"));
        Backend.waitFor(() -> eventTypes().contains(41));
        assertEquals("Identity not linked: The external identity has no id.", dialogText());
        assertNull(AppUser.findByProviderId("15"));
    }

    @Test
    public void leavingALicenceCheckReportsFalse() {
        List<Boolean> results = new ArrayList<>();
        // Collects every result the screen reports to the licence listener.
        AppSettings.getInstance().licenceCheckListener = results::add;
        // Going back on a screen opened without the licence flag reports nothing.
        open(12, false, false).onBackPressed();
        open(12, false, true).onBackPressed();
        LegendLoginActivity up = open(12, false, true);
        // The up button is handled: it finishes the screen and reports false, as back does.
        assertTrue(up.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(up.isFinishing());
        assertEquals(Arrays.asList(false, false), results);
    }
}
