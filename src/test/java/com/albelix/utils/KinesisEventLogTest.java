/*
 * Checks that queued events reach the test backend's event endpoint with their shared fields, and
 * that a failed API request can be logged with its URL, HTTP status and the error title from the
 * response.
 */
package com.albelix.utils;

import account.AccountIdRequest;
import app.cast.CastUtils;
import app.settings.AppSettings;

import backend.BackendServer;

import com.albelix.api.MFResponseError;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import device.DeviceIdentifier;
import network.ApiRequest;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class KinesisEventLogTest {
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
    public void flushPostsTheEventsQueuedSinceTheStart() throws Exception {
        AppSettings.getInstance().logAppOpen();
        // logAppOpen leads to two events at the backend: the start event queued when the app
        // started, and the open event.
        Backend.waitFor(() -> server.events.size() == 2);
        // The events are indexed by type because the test does not rely on the order in which they
        // arrive.
        Map<Integer, JSONObject> byType = new HashMap<>();
        for (JSONObject event : server.events) {
            byType.put(event.getInt("eventType"), event);
        }
        JSONObject start = byType.get(KinesisEventLog.ServerLogEventType.APP_START.getValue());
        JSONObject open = byType.get(KinesisEventLog.ServerLogEventType.APP_OPEN.getValue());
        assertEquals(EventSourceType.NATURAL.getValue(), start.getInt("sourceTypeId"));
        assertEquals(EventSourceType.NATURAL.getValue(), open.getInt("sourceTypeId"));
        assertEquals(AppSettings.getInstance().getSessionId(), open.getString("sessionId"));
        assertEquals(DeviceIdentifier.deviceId, open.getString("deviceId"));
        assertEquals(AppSettings.getAppId(), open.getString("app"));
    }

    @Test
    public void aFailedRequestIsLoggedWithItsUrlStatusAndError() throws Exception {
        // Pointing the API base URL at the test server makes AccountIdRequest send its request
        // there.
        AppSettings.getInstance().getPreferences().edit()
                .putString("SHARED_PREFERENCE_SL_API_URL", server.url() + "/api").commit();
        // A one-element array lets the anonymous listener set a flag the waiting lambda can read.
        boolean[] failed = {false};
        AccountIdRequest request = new AccountIdRequest(new ApiRequest.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiRequest r, Object data) {
            }

            @Override
            public void onErrorResponse(ApiRequest r, MFResponseError e) {
                failed[0] = true;
            }
        }, 9);
        // The lang query parameter is added, yet the logged URL asserted below has no query
        // string.
        request.addQueryParam("lang", "en");
        request.execute();
        Backend.waitFor(() -> failed[0]);
        // Passing false makes logEvent record the request as failed; the event is built from the
        // executed request's stored response.
        CastUtils.logEvent(new KinesisEventLog(), request, false);
        Backend.waitFor(() -> server.events.size() == 2);
        // Two events arrive, and the one carrying httpStatus is the request event, whichever
        // position it lands in.
        JSONObject event = server.events.get(server.events.get(0).has("httpStatus") ? 0 : 1);
        assertEquals(server.url() + "/api/clubs/9/account", event.getJSONObject("request").getString("url"));
        assertFalse(event.getBoolean("success"));
        assertEquals(404, event.getInt("httpStatus"));
        assertEquals("Unknown club", event.getJSONObject("error").getString("title"));
    }
}
