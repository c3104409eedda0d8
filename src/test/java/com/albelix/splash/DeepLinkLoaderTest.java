/*
 * Checks how ModuleLoaderActivity handles incoming view links. A module link resolves to the
 * loader, which loads module info from the test backend named in settings. It then hands off to
 * MainActivity, which opens the module's own screen. With the licence check on, a refused licence
 * shows a dialog and nothing starts. A link naming no module goes straight to the dashboard
 * without any module request. Each test starts and stops its own backend.
 */
package com.albelix.splash;

import android.content.Intent;
import android.net.Uri;

import backend.BackendServer;

import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.Gs;
import com.albelix.home.MainActivity;
import com.albelix.module.Module;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.settings.AppSettings;
import parcel.ParcelUtils;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkLoaderTest {

    private static ModuleLoaderActivity open(String link) {
        return Robolectric.buildActivity(ModuleLoaderActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
    }

    /** The screen the main screen opens for the module a link names. */
    private static Intent moduleScreen(Intent link) {
        // The loader must choose the LoadModuleInfo task. After it starts its next activity,
        // MainActivity is built from that intent, and whatever MainActivity starts is returned.
        ModuleLoaderActivity loader = Robolectric.buildActivity(ModuleLoaderActivity.class, link).setup().get();
        assertEquals(ModuleLoaderActivity.SplashScreenTask.LoadModuleInfo, loader.task);
        Backend.waitFor(() -> shadowOf(loader).peekNextStartedActivity() != null);
        return shadowOf(Robolectric.buildActivity(MainActivity.class, shadowOf(loader).getNextStartedActivity()).setup().get()).getNextStartedActivity();
    }

    @Test
    public void aTappedModuleLinkOpensTheModulesScreenBehindTheLicenceCheck() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        // Pointing the API URL at the local server makes module lookups reach the test backend.
        AppSettings.getInstance().getEditor().putString("SHARED_PREFERENCE_SL_API_URL", server.url() + "/api").commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("myfitapp://app/module/12")).addCategory(Intent.CATEGORY_BROWSABLE);
        // Confirms that a browsable link of this scheme resolves to the loader.
        assertEquals(ModuleLoaderActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);

        Intent list = moduleScreen(link);
        assertEquals(GSActivityScheduleList.class.getName(), list.getComponent().getClassName());
        assertEquals("Classes", ((Module) ParcelUtils.unwrap(list.getParcelableExtra("Module_PARCEL_KEY"))).getName());
        // The incoming link is passed on to the module screen as appUrl.
        assertEquals("myfitapp://app/module/12", list.getStringExtra("appUrl"));
        // Module 13 is a web module, so MainActivity opens the web view with that module's page
        // URL.
        Intent page = moduleScreen(new Intent(Intent.ACTION_VIEW, Uri.parse("myfitapp://app/module/13")));
        assertEquals(ActivityWebView.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/hours", ((WebModule) ParcelUtils.unwrap(page.getParcelableExtra("Module_PARCEL_KEY"))).getWebViewUrl());

        // Once the licence check on start is enabled, module 12 is refused: the dialog shows and
        // no activity starts.
        AppSettings.getInstance().getEditor().putBoolean("EnableLicenceCheckOnAppStart", true).commit();
        ModuleLoaderActivity refused = open("myfitapp://app/module/12");
        Backend.waitFor(() -> Gs.dialog().startsWith("No licence"));
        assertNull(shadowOf(refused).getNextStartedActivity());
        server.stop();
    }

    @Test
    public void aLinkWithNoModuleOpensTheDashboard() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        AppSettings.getInstance().getEditor().putString("SHARED_PREFERENCE_SL_API_URL", server.url() + "/api").commit();

        Intent dashboard = shadowOf(open("https://app.example.com/news")).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), dashboard.getComponent().getClassName());
        // The dashboard opens with CLEAR_TOP. Built from that intent, MainActivity starts nothing
        // further, and no module request reached the server.
        assertTrue((dashboard.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class, dashboard).setup().get()).getNextStartedActivity());
        assertTrue(server.received.stream().noneMatch(r -> r.contains("/modules/")));
        server.stop();
    }
}
