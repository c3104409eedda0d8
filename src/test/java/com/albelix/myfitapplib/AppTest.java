/*
 * Boots the real App under Robolectric with a local test backend started for each test, then
 * checks what start-up leaves behind. That covers migration flags and the copied Realm file, the
 * session-start event, notification channels, the legacy club import, crash-report attachments,
 * consent resending, request signing and font caching. setUp brings the backend up before the test
 * sends anything, and tearDown stops it. The preferences handle is the shared AppSettings one, so
 * values written through it are the ones the app itself reads.
 */
package com.albelix.myfitapplib;

import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Looper;

import backend.BackendServer;

import com.albelix.locationFinder.Location;
import com.microsoft.appcenter.crashes.Crashes;
import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.settings.AppSettings;
import app.settings.Club;
import de.FavouritesDbHelper;
import de.PushSubscriptionRequest;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Preference key the tests poll. True means the user consent still has to be sent to the
     * backend.
     */
    private static final String DIRTY = "SHARED_PREFERENCE_USER_CONSENT_DIRTY_KEY";
    private BackendServer server;
    private App app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Robolectric has already run App.onCreate by the time the application is handed out, so
        // the first test only inspects its results.
        app = (App) RuntimeEnvironment.getApplication();
        server = Backend.start(app);
        prefs = AppSettings.getInstance().getPreferences();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void onCreateCopiesTheRealmOnceImportsClubsStartsASessionAndListensForTheNetwork() throws Exception {
        assertTrue(app.getSharedPreferences("com.myfitapp.migration", 0).getBoolean("migrate_3_25", false));
        assertTrue(new File(app.getFilesDir(), "com.myfitapp.realm").exists());
        assertTrue(prefs.getBoolean("AppdidMigrate", false));
        assertNotNull(AppSettings.getInstance().getSessionId());
        // The first event queued in the KinesisEventLog preference must be the session start, type
        // 1.
        JSONObject start = new JSONArray(app.getSharedPreferences("KinesisEventLog", 0).getString("queue", "[]")).getJSONObject(0);
        assertEquals(1, start.getInt("eventType"));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals("News", notifications.getNotificationChannel("NEWS").getName());
        assertEquals("Messages", notifications.getNotificationChannel("PERSONAL_COMM").getName());
        boolean registered = false;
        // A receiver counts only if it is the very instance the app holds, compared by reference.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            registered |= wrapper.broadcastReceiver == app.networkReceiver;
        }
        assertTrue(registered);
    }

    @Test
    public void aStartWithoutStoredClubsImportsTheLegacyClubsAndTheirActiveClub() {
        // Seeds the legacy favourites table with clubs 1 and 2 and sets active_club to 2 in
        // CONFIG. It then runs onCreate again, so the import finds no stored clubs and brings over
        // both, with "City" (id 2) as the current club.
        SQLiteDatabase legacy = new FavouritesDbHelper(app).getWritableDatabase();
        for (Object[] club : new Object[][]{{1, "Main"}, {2, "City"}}) {
            legacy.execSQL("INSERT INTO " + Location.TABLE + "(id, klubName) VALUES (?, ?)", club);
        }
        legacy.close();
        app.getSharedPreferences("CONFIG", 0).edit().putInt("active_club", 2).commit();
        app.onCreate();
        assertEquals(2, Club.findAll().size());
        assertEquals("City", AppSettings.getInstance().getCurrentClub().name);
    }

    @Test
    public void aCrashReportCarriesTheAppInfoAndIconAndLogsAppCrash() throws Exception {
        // The exception escapes a background thread, so the crash handler installed at start-up
        // receives it. join() waits for that handler before the last recorded send is read.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        crashing.join();
        @SuppressWarnings("unchecked")
        List<ErrorAttachmentLog> attachments = (List<ErrorAttachmentLog>) Crashes.sent.get(Crashes.sent.size() - 1)[1];
        assertEquals("AppInfo.txt", attachments.get(0).getFileName());
        JSONObject info = new JSONObject(new String(attachments.get(0).getData(), "UTF-8"));
        assertEquals(AppSettings.getAppId(), info.getString("appid"));
        assertEquals("", info.getString("slAppInstallationId"));
        assertEquals("ic_launcher.jpeg", attachments.get(1).getFileName());
        assertTrue(attachments.get(1).getData().length > 0);
        // The crash is also sent asynchronously as an event of type 3 whose crashLog holds the
        // exception message, hence the polling.
        Backend.waitFor(() -> server.events.stream().anyMatch(e -> e.optInt("eventType") == 3));
        JSONObject crash = server.events.stream().filter(e -> e.optInt("eventType") == 3).findFirst().get();
        assertTrue(crash.getJSONObject("data").getString("crashLog").contains("boom"));
    }

    @Test
    public void aRefusedConsentStaysDirtyUntilTheSessionUpdateRegistersAndIsResentTenSecondsAfterStart() {
        // The request with null leaves consent dirty. Only the session update registers the
        // installation, giving id "1", and clears the flag.
        new PushSubscriptionRequest(null).execute();
        Backend.waitFor(() -> prefs.getBoolean(DIRTY, false));
        app.sendUserSessionUpdate();
        Backend.waitFor(() -> !prefs.getBoolean(DIRTY, true));
        assertEquals("1", AppSettings.getInstance().getInstallationId());
        prefs.edit().putBoolean(DIRTY, true).commit();
        // Advances the main looper clock by ten seconds so the resend scheduled at start runs
        // without real waiting and clears the flag set by hand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Backend.waitFor(() -> !prefs.getBoolean(DIRTY, true));
        // The first POST is the refused request, the register call and second POST follow the
        // session update, and the last POST is the delayed resend.
        assertEquals(Arrays.asList("POST /AppInstallation/addSubscription", "GET /push/register.php",
                "POST /AppInstallation/addSubscription", "POST /AppInstallation/addSubscription"), server.received);
    }

    @Test
    public void theHttpClientSignsWithTheConfigKeysAndHeadsTheRequest() throws Exception {
        // The echo route returns the request headers as JSON, so the test sees exactly what the
        // app's client added.
        server.route("GET", "/echo", r -> BackendServer.Response.ok(new JSONObject(r.headers)));
        // The config is fetched with a plain client, then its data object is applied, so the app's
        // client signs with those keys.
        String config = new OkHttpClient().newCall(new Request.Builder()
                .url(server.url() + "/config?appId=" + AppSettings.getAppId()).build()).execute().body().string();
        AppSettings.getInstance().applyConfig(new JSONObject(config).getJSONObject("data"));
        JSONObject headers = new JSONObject(app.getHttpClient().newCall(new Request.Builder()
                .url(server.url() + "/echo?b=2&a=1").build()).execute().body().string());
        // The first eight characters of x-amz-date are the date stamp that the credential scope in
        // the authorization header must repeat.
        String date = headers.getString("x-amz-date").substring(0, 8);
        assertTrue(headers.getString("authorization").startsWith("AWS4-HMAC-SHA256 Credential=AKIDSTANDIN0001/" + date
                + "/eu-west-1/execute-api/aws4_request, SignedHeaders=host;x-amz-date, Signature="));
        assertEquals(AppSettings.getAppId(), headers.getString("appid"));
        assertEquals(AppSettings.getDeviceUuid(), headers.getString("deviceid"));
        assertEquals(AppSettings.getInstance().getSessionId(), headers.getString("sessionid"));
    }

    @Test
    public void fontsLoadFromTheRawResourcesAndAreCached() {
        // A bold face that differs from the default typeface shows the font really loaded. Asking
        // again returns the same cached instance, while another name gets its own typeface.
        Typeface bold = app.loadFont("Helvetica-Bold");
        assertNotSame(Typeface.DEFAULT, bold);
        assertSame(bold, app.loadFont("Helvetica-Bold"));
        assertNotSame(bold, app.loadFont("fontawesome-webfont"));
    }
}
