package testsupport;

import android.content.Context;
import android.os.Looper;

import backend.BackendServer;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in for a test and points the app's base-URL setting at it. */
public final class Backend {
    private Backend() {
    }

    public static BackendServer start(Context context) throws Exception {
        BackendServer server = BackendServer.start();
        // commit() writes synchronously, so the setting is stored before start returns.
        context.getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE).edit()
                .putString("settings_base_url", server.url()).commit();
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        // A condition already true on entry returns at once, without idling the looper or checking
        // the deadline.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            // Idling runs the main-thread tasks posted so far, such as callbacks from background
            // requests. The short sleep lets those background threads progress between checks.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
