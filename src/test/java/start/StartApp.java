/*
 * Starts the splash screen and follows every activity the app launches, printing the visible texts
 * of each screen. It stops once the server has seen no new request for 100 rounds in a row. It
 * then prints the request log, renders the last screen's decor view to a PNG under target and
 * stops the server. @Config sets the app's own application class, so its startup code runs, and
 * native graphics mode lets the decor view be drawn into a real bitmap.
 */
package start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.albelix.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import testsupport.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as its users start it, under Robolectric, against the backend stand-in.
 * Not part of the normal test run; README names the command (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = com.albelix.myfitapplib.App.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BackendServer server = Backend.start(app);
        System.out.println("backend stand-in at " + server.url());

        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(current);
        // quiet counts rounds in a row without a new server request. seen starts at −1 so the
        // first round always counts as a change.
        int quiet = 0;
        int seen = -1;
        // Each round idles the main looper, then sleeps 20 ms, so 100 quiet rounds take at least 2
        // seconds. A new activity also resets the count.
        while (quiet < 100) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            // A start can be recorded on the current activity or on the application, so both are
            // checked, the activity first.
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents without a component are skipped, because no activity class can be built from
            // them.
            if (next != null && next.getComponent() != null) {
                current = Robolectric.buildActivity(activityClass(next), next).setup().get();
                print(current);
                quiet = 0;
            }
            // A round with the same request count as the last one adds 1 to quiet, and any new
            // request resets it to 0.
            quiet = server.received.size() == seen ? quiet + 1 : 0;
            seen = server.received.size();
            Thread.sleep(20);
        }
        print(current);
        System.out.println("requests: " + server.received);
        File png = new File("target/start-" + current.getClass().getSimpleName() + ".png");
        View decor = current.getWindow().getDecorView();
        // Both sides are at least 1 because createBitmap rejects a zero size, which a decor view
        // that was never laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Loads the class named by the intent's component. The cast is unchecked.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getName() + " shows " + texts);
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE is skipped together with its
     * children. Non-empty TextView texts are kept in tree order.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
