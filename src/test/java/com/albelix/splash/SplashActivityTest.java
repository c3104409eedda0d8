package com.albelix.splash;

import android.view.View;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import testsupport.Backend;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startRunsConfigInstallationUserThenStopsOnTheLicenceRefusal() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.waitFor(() -> splash.flashMessage.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("GET /config", "POST /api/appInstallations", "POST /api/users", "POST /api/licence/check"),
                server.received);
    }
}
