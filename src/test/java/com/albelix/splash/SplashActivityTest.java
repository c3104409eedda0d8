/*
 * Drives the splash activity's start-up chain against a local test backend and checks which
 * requests it sends, in what order, and where it stops: on a flash error, on the main screen or on
 * the rooted-device screen. Each test starts a fresh server in setUp. Any change a test makes to
 * the seeded config before building the activity alters the steps the chain takes. The helpers
 * drop event-log posts so the asserted lists hold only chain requests. assertMainOpened checks
 * both the launched intent and the closing event left in the local event queue.
 */
package com.albelix.splash;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.albelix.dennehys.R;
import com.albelix.home.MainActivity;
import com.albelix.home.RootedDeviceActivity;
import com.albelix.modal.AppUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import app.settings.AppSettings;
import app.settings.Club;
import io.realm.Realm;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private BackendServer server;
    private JSONObject config;

    @Before
    public void setUp() throws Exception {
        server = Backend.start(RuntimeEnvironment.getApplication());
        // This is the nested object inside the server's seed, not a copy, so a test's put or
        // remove here changes what the server serves for the rest of that test.
        config = server.seed.getJSONObject("core").getJSONObject("config");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Behind the licence check, by the test's own call. */
    private static SplashActivity startBehindCheck() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        // The flag is set on the activity before setup() runs onCreate, so the chain starts as if
        // the licence check had passed and never sends POST /api/licence/check, as the request
        // lists of these tests show.
        controller.get().licenceCheckDone = true;
        return controller.setup().get();
    }

    /** The requests of the chain, without event-log posts. */
    private List<String> calls() {
        // received records each request as "METHOD path"; event-log posts are filtered out here so
        // the request lists compared in the tests contain only the chain's own calls.
        return server.received.stream().filter(r -> !r.contains("/logEvent/")).collect(Collectors.toList());
    }

    private static void waitForError(SplashActivity splash, String title) {
        // The error is only read once the flash message is visible, because the chain runs its
        // requests off the main thread and shows the error later.
        Backend.waitFor(() -> splash.flashMessage.getVisibility() == View.VISIBLE);
        assertEquals(title, ((TextView) splash.findViewById(R.id.flash_message_title)).getText().toString());
    }

    private static void retry(SplashActivity splash) {
        splash.findViewById(R.id.flash_message_button).performClick();
    }

    private static void assertMainOpened(SplashActivity splash, String lastTask) throws Exception {
        Backend.waitFor(() -> splash.hasExecutedTask(lastTask));
        // Waiting for the task alone is not enough; idling the main looper a further second lets a
        // start of the main activity posted with a short delay run before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Both flags together make the main activity start a new task and clear the old one, so
        // the splash is not left behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        JSONArray queue = new JSONArray(RuntimeEnvironment.getApplication()
                .getSharedPreferences("KinesisEventLog", 0).getString("queue", "[]"));
        // If nothing was queued, the default "[]" gives length 0, index -1 throws, and the test
        // fails.
        JSONObject closed = queue.getJSONObject(queue.length() - 1);
        // The last queued event must be of type 6 and must carry the same tasksExecuted list the
        // activity recorded.
        assertEquals(6, closed.getInt("eventType"));
        assertEquals(splash.tasksExecuted.toString(), closed.getJSONObject("data").getJSONArray("tasksExecuted").toString());
    }

    @Test
    public void startRunsConfigInstallationUserThenStopsOnTheLicenceRefusalAndRetryChecksAgain() {
        // Without the pre-set flag the chain runs up to the licence check, which this backend
        // refuses.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitForError(splash, "No licence");
        assertEquals(Arrays.asList("GET /config", "POST /api/appInstallations", "POST /api/users", "POST /api/licence/check"),
                calls());
        retry(splash);
        // A retry sends only the licence check again, as a fifth request, rather than restarting
        // the whole chain.
        Backend.waitFor(() -> calls().size() == 5 && splash.flashMessage.getVisibility() == View.VISIBLE);
        assertEquals("POST /api/licence/check", calls().get(4));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Even after the looper idles, nothing is started, so a licence refusal blocks the main
        // screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void behindTheCheckTheChainLinksThePendingIdentitySyncsClubsAndOpensMainAfterTheRefusedProfileSync() throws Exception {
        // A frequency of 1 makes the chain include the profile sync, which this backend refuses
        // with "No profile".
        config.put("syncProfileFrequency", 1);
        AppUser pending = new AppUser();
        pending.userId = "m-5";
        pending.providerId = "legend-5";
        pending.providerType = "legend";
        pending.username = "lena@example.com";
        pending.save();
        // The pending map is keyed by the saved user's providerId, so the chain links that
        // identity through POST /api/identity/external and then empties the map.
        AppSettings.getInstance().getEditor().putString("sl_external_user_login_pending_users", "{\"legend-5\":1}").commit();
        SplashActivity splash = startBehindCheck();
        waitForError(splash, "No profile");
        assertEquals(Arrays.asList("GET /config", "POST /api/appInstallations", "POST /api/users", "GET /api/users/u-1/profile",
                "POST /api/conversations/createMissing", "POST /api/identity/external", "POST /api/clubs/sync",
                "POST /api/partner/mf-acc-1/profile/1"), calls());
        assertTrue(AppSettings.isMissingConversationsCreated("u-1"));
        assertEquals(0, AppSettings.getInstance().getPendingLoginUsers().size());
        assertEquals(server.url() + "/gs", AppSettings.getInstance().getGsApi());
        assertEquals("7", AppSettings.getInstance().getCurrentClub().getProviderId());
        // After the profile refusal, a retry opens the main screen without any further request;
        // the count stays at 8.
        retry(splash);
        assertMainOpened(splash, "completed");
        assertEquals(8, calls().size());
    }

    @Test
    public void withoutAClubTheUsersClubsAreFetchedAndMainOpensForTheClubSearch() throws Exception {
        config.remove("currentClub");
        // With no current club and fetchUserClubs set, the chain fetches the user's clubs instead
        // of syncing clubs, and ends on the clubSearch task.
        config.put("fetchUserClubs", true);
        SplashActivity splash = startBehindCheck();
        assertMainOpened(splash, "clubSearch");
        assertEquals(Arrays.asList("GET /config", "POST /api/appInstallations", "POST /api/users", "GET /api/user/clubs",
                "GET /api/users/u-1/profile"), calls());
        assertEquals(2, Club.findAll().size());
        // Two clubs are stored, but none is made the default; the id stays 0.
        assertEquals(0, AppSettings.getInstance().getDefaultClubId());
    }

    @Test
    public void aClubWithoutAccountIdGetsItAndAFailedFetchIsRetried() throws Exception {
        Club club = new Club();
        club.id = 1;
        club.name = "Dennehys Main Club";
        // An empty accountId on the stored default club makes the chain ask GET
        // /api/clubs/1/account before creating the user.
        club.accountId = "";
        Club.saveClub(club);
        AppSettings.getInstance().setDefaultClubId(1);
        config.remove("currentClub");
        AppUser user = new AppUser();
        user.userId = "u-old";
        user.providerType = "mf";
        user.providerId = "mf-";
        user.save();
        JSONArray clubs = server.seed.getJSONObject("core").getJSONArray("clubs");
        // Removing the first seeded club makes the account lookup fail with "Unknown club". It is
        // put back before the retry, so the second lookup succeeds and the account request appears
        // twice.
        Object known = clubs.remove(0);
        SplashActivity splash = startBehindCheck();
        waitForError(splash, "Unknown club");
        clubs.put(known);
        retry(splash);
        Backend.waitFor(() -> splash.hasExecutedTask("completed"));
        assertEquals(Arrays.asList("GET /config", "POST /api/appInstallations", "GET /api/clubs/1/account",
                "GET /api/clubs/1/account", "POST /api/users", "POST /api/conversations/createMissing", "POST /api/clubs/sync"), calls());
        // The account id from the successful lookup is written onto club 1 in Realm.
        assertEquals("acc-1", Realm.getDefaultInstance().where(Club.class).equalTo("id", 1).findFirst().getAccountId());
    }

    @Test
    public void aRootedDeviceGetsTheRootedScreenAndNoStep() {
        // The "test-keys" build tag marks the device as rooted. The splash then only starts
        // RootedDeviceActivity: it builds no flash message and sends no request.
        ShadowBuild.setTags("test-keys");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RootedDeviceActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(splash.flashMessage);
        assertTrue(calls().isEmpty());
    }
}
