/*
 * Sends AccountIdRequest to a local backend server for three clubs and checks how the result
 * reaches the listener. Success delivers the account id as data. Failure delivers an
 * MFResponseError with status, title and description. In both cases the callback must run on the
 * main looper. send clears the previous result, runs the request, waits until the listener sets
 * data or error, and then checks the thread.
 */
package network;

import android.os.Looper;

import account.AccountIdRequest;
import app.settings.AppSettings;

import backend.BackendServer;

import com.albelix.api.MFResponseError;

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
    /**
     * Set by the listener. send clears both first so that a result from an earlier call cannot end
     * the wait.
     */
    private Object data;
    private MFResponseError error;
    /**
     * Whether the most recent callback ran on the main looper.
     */
    private boolean onMainLooper;

    @Before
    public void setUp() throws Exception {
        server = Backend.start(RuntimeEnvironment.getApplication());
        AppSettings.getInstance().getPreferences().edit()
                .putString("SHARED_PREFERENCE_SL_API_URL", server.url() + "/api").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void send(int clubId) {
        data = null;
        error = null;
        new AccountIdRequest(new ApiRequest.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiRequest request, Object result) {
                onMainLooper = Looper.myLooper() == Looper.getMainLooper();
                data = result;
            }

            @Override
            public void onErrorResponse(ApiRequest request, MFResponseError e) {
                onMainLooper = Looper.myLooper() == Looper.getMainLooper();
                error = e;
            }
        }, clubId).execute();
        Backend.waitFor(() -> data != null || error != null);
        assertTrue(onMainLooper);
    }

    @Test
    public void answersReachTheListenerAsDataOrError() throws Exception {
        send(1);
        assertEquals("acc-1", data);

        // The server does not know club 9. Its 404, title and description reach the listener
        // unchanged.
        send(9);
        assertEquals(404, error.getStatusCode());
        assertEquals("Unknown club", error.getTitle());
        assertEquals("There is no club 9.", error.getDescription());

        // Blanking the second club's accountId in the server's seed data makes its answer
        // unusable. The request then reports error 1004 with a generic title and description
        // instead of data.
        server.seed.getJSONObject("core").getJSONArray("clubs").getJSONObject(1).put("accountId", "");
        send(2);
        assertEquals(1004, error.getStatusCode());
        assertEquals("Something went wrong", error.getTitle());
        assertEquals("Please try again later.", error.getDescription());
    }
}
