/*
 * Runs GSLoginActivity against the server started by Gs.start and checks a failed login and then a
 * successful one on the same screen. The failed attempt must show the "loginError" dialog, send a
 * login-failure event to the server that includes the username, and leave the session logged out.
 * The successful attempt must link the external identity, fill GSUserSession with the user and
 * refresh token, and finish the screen with RESULT_OK.
 */
package com.albelix.gsActivity;

import android.app.Activity;
import android.widget.EditText;

import com.albelix.dennehys.R;
import com.albelix.gsClass.Gs;
import com.albelix.views.MFToolbar;

import backend.BackendServer;
import gsuser.GSUserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Backend;

import static com.albelix.utils.KinesisEventLog.ServerLogEventType.GS_LOGIN_FAILURE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GSLoginActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test; its events and received lists collect what the app sends
        // during that test.
        server = Gs.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fills both fields and taps the button, so each call starts a full login with the given
     * password.
     */
    private static void login(GSLoginActivity screen, String password) {
        ((EditText) screen.findViewById(R.id.username)).setText("member@example.com");
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void failedLoginShowsTheErrorAndASuccessfulOneLinksTheIdentityAndReturnsOk() {
        GSLoginActivity screen = Gs.launch(Gs.intent(GSLoginActivity.class, Gs.module()), GSLoginActivity.class);
        // The toolbar shows the left-to-right back arrow.
        assertEquals(R.drawable.ic_arrow_back_ltr, shadowOf(((MFToolbar) screen.findViewById(R.id.toolbar)).getNavigationIcon()).getCreatedFromResId());
        login(screen, "wrong");
        // The dialog appears only after the asynchronous request fails, so the test waits for its
        // fragment tag.
        Backend.waitFor(() -> screen.getFragmentManager().findFragmentByTag("loginError") != null);
        // Gs.dialog returns the title, the message and the button label, each followed by a
        // newline.
        assertEquals("Login failed\nThe username or password is not correct.\nOK\n", Gs.dialog());
        assertTrue(server.events.stream().anyMatch(e -> e.optInt("eventType") == GS_LOGIN_FAILURE.getValue()
                && "member@example.com".equals(e.optString("username"))));
        assertFalse(GSUserSession.getInstance().isLoggedIn());
        login(screen, "secret1");
        // The screen finishes itself once login succeeds; its result code is checked after that.
        Backend.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(server.received.contains("POST /api/identity/external"));
        assertTrue(GSUserSession.getInstance().isLoggedIn());
        assertEquals("member@example.com", GSUserSession.getInstance().getUser().realmGet$username());
        assertEquals("ext-1", GSUserSession.getInstance().getUser().getRefreshToken());
    }
}
