/*
 * Brings the app through its splash startup into a signed-in state against a local backend, then
 * opens the main screen when asked.
 */
package app.messages;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import backend.BackendServer;
import backend.MessageEndpoints;

import com.albelix.home.MainActivity;
import com.albelix.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import testsupport.Backend;

import static org.robolectric.Shadows.shadowOf;

/** The app started behind its licence check: the startup signs in user u-1 of club account acc-1 (messages on). */
public final class SignedInApp {
    public static final String USER = "u-1";

    private SignedInApp() {
    }

    /** Starts the backend and runs the startup until it opens the main screen (not yet created). */
    public static BackendServer start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = Backend.start(app);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class);
        // Marking the licence check done before setup lets the splash go straight on to sign-in.
        splash.get().licenceCheckDone = true;
        splash.setup();
        // The main looper is idled in 200 ms steps until the startup has queued the next activity;
        // it is only peeked, so openMain can still take it.
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        return server;
    }

    /** Opens the main screen the startup asked for; it starts the message sync. Waits for its subscriptions. */
    public static MainActivity openMain() {
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Three subscriptions at the backend mark the message sync as ready.
        Backend.waitFor(() -> MessageEndpoints.subscribers.size() == 3);
        return activity;
    }
}
