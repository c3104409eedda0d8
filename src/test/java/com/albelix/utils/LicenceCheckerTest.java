/*
 * Runs one licence check against the test backend, which refuses it, and checks that the listener
 * is stored in settings at once and is later called with false.
 */
package com.albelix.utils;

import backend.BackendServer;

import com.albelix.module.Module;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.settings.AppSettings;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class LicenceCheckerTest {

    @Test
    public void theLicenceServerRefusesAndTheListenerHearsFalse() throws Exception {
        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        AppSettings.getInstance().getEditor().putString("SHARED_PREFERENCE_SL_API_URL", server.url() + "/api").commit();
        // A Boolean array starts as null, so the wait can tell "not answered yet" from an answer
        // of false.
        Boolean[] result = new Boolean[1];
        LicenceChecker.LicenceListener listener = licensed -> result[0] = licensed;
        LicenceChecker.getInstance().check(null, "module.open", "inst-1", new Module(), listener);
        // The listener is kept in settings as soon as check is called, before the answer arrives.
        assertSame(listener, AppSettings.getInstance().licenceCheckListener);
        Backend.waitFor(() -> result[0] != null);
        assertEquals(Boolean.FALSE, result[0]);
        assertEquals("POST /api/licence/check", server.received.get(0));
        server.stop();
    }
}
