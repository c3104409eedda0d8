/*
 * Opens the module loader screen with VIEW deep links while a backend server from startSynced
 * runs, and checks both outcomes. A known module id starts the main screen with the module and the
 * link attached. An unknown id shows an error dialog and starts nothing. The server is started
 * before each test and stopped after it, so no server outlives its test.
 */
package de;

import android.content.Intent;
import android.net.Uri;

import backend.BackendServer;

import com.albelix.home.MainActivity;
import com.albelix.module.Module;
import com.albelix.splash.ModuleLoaderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Backend;

import static com.albelix.legend.LegendLoginActivityTest.dialogText;
import static com.albelix.legend.LegendLoginActivityTest.startSynced;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkResponseListenerTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startSynced();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the loader through its full lifecycle with a VIEW intent for the link, the way the
     * system delivers a tapped deep link.
     */
    private static ModuleLoaderActivity load(String link) {
        return Robolectric.buildActivity(ModuleLoaderActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
    }

    @Test
    public void aLoadedModuleOpensOnTheMainScreenAndAFailureShowsTheError() {
        ModuleLoaderActivity loader = load("myfitapp://app/module/12");
        // The module arrives asynchronously, so the test waits until a start intent is queued.
        // peek leaves the intent in place for getNextStartedActivity to take.
        Backend.waitFor(() -> shadowOf(loader).peekNextStartedActivity() != null);
        Intent opened = shadowOf(loader).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The module travels as a Parceler parcel under Module_PARCEL_KEY. The server's data is
        // expected to name module 12 Classes.
        assertEquals("Classes", ((Module) Parcels.unwrap(opened.getParcelableExtra("Module_PARCEL_KEY"))).getName());
        assertEquals("myfitapp://app/module/12", opened.getStringExtra("appUrl"));

        ModuleLoaderActivity missing = load("myfitapp://app/module/99");
        // For module 99 the outcome is a dialog rather than an activity start, so the wait is on
        // the latest dialog.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Unknown module: There is no module 99.", dialogText());
        assertEquals(null, shadowOf(missing).getNextStartedActivity());
    }
}
