/*
 * Checks that ApiRequest delivers a server answer to its callback, on the main looper, either as
 * parsed JSON data or as an MFResponseError. send resets both fields, runs one request and waits
 * until a callback has filled either one. The three calls in the test cover a JSON success, a JSON
 * error body with status 404, and a 200 reply that is not JSON.
 */
package com.albelix.api;

import android.os.Looper;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    private BackendServer server;
    private Object data;
    private MFResponseError error;
    /**
     * Written by whichever callback runs last, so that send can check that the delivery happened
     * on the main thread.
     */
    private boolean onMainLooper;

    @Before
    public void setUp() throws Exception {
        server = Backend.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each call waits for its own answer, so the fields always describe the latest request.
     */
    private void send(String path) {
        data = null;
        error = null;
        new ApiRequest(server.url() + path, new BaseApiClient.ApiCallback() {
            @Override
            public void onSuccess(BaseApiClient client, Object result) {
                onMainLooper = Looper.myLooper() == Looper.getMainLooper();
                data = result;
            }

            @Override
            public void onFailure(BaseApiClient client, MFResponseError e) {
                onMainLooper = Looper.myLooper() == Looper.getMainLooper();
                error = e;
            }
        }).execute();
        Backend.waitFor(() -> data != null || error != null);
        assertTrue(onMainLooper);
    }

    @Test
    public void answersReachTheCallbackAsDataOrError() throws Exception {
        send("/api/modules/13");
        assertEquals("Opening hours", ((JSONObject) data).getJSONObject("data").getString("name"));

        // For a 404 the title and description are taken from the server's error body.
        send("/api/modules/99");
        assertEquals(404, error.getStatusCode());
        assertEquals("Unknown module", error.getTitle());
        assertEquals("There is no module 99.", error.getDescription());

        // A route that answers 200 with HTML, so that the body fails to parse as JSON.
        server.route("GET", "/page", r -> new BackendServer.Response(200, "<html>page</html>"));
        send("/page");
        // A body that cannot be parsed is reported as status 1004 with a fixed generic title and
        // text, even though the HTTP status was 200.
        assertEquals(1004, error.getStatusCode());
        assertEquals("Something went wrong", error.getTitle());
        assertEquals("Please try again later.", error.getDescription());
    }
}
