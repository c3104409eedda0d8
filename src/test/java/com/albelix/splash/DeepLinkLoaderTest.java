package com.albelix.splash;

import android.content.Intent;
import android.net.Uri;

import backend.BackendServer;

import com.albelix.home.MainActivity;
import com.albelix.module.Module;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.settings.AppSettings;
import parcel.ParcelUtils;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkLoaderTest {

    private static ModuleLoaderActivity open(String link) {
        return Robolectric.buildActivity(ModuleLoaderActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
    }

    @Test
    public void aModuleLinkOpensTheServersModuleAndAnyOtherLinkTheDashboard() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        AppSettings.getInstance().getEditor().putString("SHARED_PREFERENCE_SL_API_URL", server.url() + "/api").commit();

        Intent dashboard = shadowOf(open("https://app.example.com/news")).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), dashboard.getComponent().getClassName());
        assertTrue((dashboard.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(server.received.stream().noneMatch(r -> r.contains("/modules/")));

        ModuleLoaderActivity loader = open("https://app.example.com/module/12");
        assertEquals(ModuleLoaderActivity.SplashScreenTask.LoadModuleInfo, loader.task);
        Backend.waitFor(() -> shadowOf(loader).peekNextStartedActivity() != null);
        Intent module = shadowOf(loader).getNextStartedActivity();
        assertEquals("Classes", ((Module) ParcelUtils.unwrap(module.getParcelableExtra("Module_PARCEL_KEY"))).getName());
        assertEquals("https://app.example.com/module/12", module.getStringExtra("appUrl"));
        assertTrue(server.received.contains("GET /api/modules/12"));
        server.stop();
    }
}
