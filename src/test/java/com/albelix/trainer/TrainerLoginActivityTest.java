/*
 * Exercises the staff login screen against a synced test backend. Its labels load from the server
 * for the current club's account, and an account without labels keeps the built-in defaults. A
 * correct login stores the trainer and posts an event. A refused login shows the server's error,
 * stores nothing and posts a different event. The helpers wait for the server's labels before
 * touching views, and for the result dialog after a click.
 */
package com.albelix.trainer;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.settings.AppSettings;
import app.settings.Club;

import backend.BackendServer;

import com.albelix.dennehys.R;
import com.albelix.home.MainActivity;
import com.albelix.trainer.model.Trainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Backend;

import static com.albelix.legend.LegendLoginActivityTest.dialogText;
import static com.albelix.legend.LegendLoginActivityTest.startSynced;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainerLoginActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startSynced();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(TrainerLoginActivity login, int id) {
        TextView view = login.findViewById(id);
        // Text and hint are joined with "|" so one assertion covers both; a missing hint prints as
        // "null".
        return view.getText() + "|" + view.getHint();
    }

    private TrainerLoginActivity open() {
        TrainerLoginActivity login = Robolectric.buildActivity(TrainerLoginActivity.class).setup().get();
        // The built-in title differs from the server's, so a matching prefix shows the label
        // request has finished before the test reads any view.
        Backend.waitFor(() -> text(login, R.id.login_title).startsWith("Dennehys staff"));
        return login;
    }

    @Test
    public void labelsComeFromTheServerAndAnAccountWithoutThemKeepsTheDefaults() {
        TrainerLoginActivity login = open();
        assertEquals("|Staff username", text(login, R.id.login_username));
        assertEquals("|Staff password", text(login, R.id.login_password));
        assertEquals("Sign in|null", text(login, R.id.login_button));

        Club club = new Club();
        club.id = 1;
        club.accountId = "acc-2";
        Club.saveClub(club);
        // Clearing the cached current club makes the new activity resolve club 1 again, now with
        // account acc-2, for which the server has no labels.
        AppSettings.getInstance().currentClub = null;
        TrainerLoginActivity other = Robolectric.buildActivity(TrainerLoginActivity.class).setup().get();
        // When the labels do not change, the only sign that the request finished is the progress
        // overlay, found as the parent of its text, turning GONE.
        View wheel = (View) other.findViewById(R.id.progress_overlay_text).getParent();
        Backend.waitFor(() -> wheel.getVisibility() == View.GONE);
        assertEquals("Staff login|null", text(other, R.id.login_title));
        assertEquals("|Username", text(other, R.id.login_username));
        assertEquals("Login|null", text(other, R.id.login_button));
    }

    private TrainerLoginActivity logIn(String password) {
        TrainerLoginActivity login = open();
        ((TextView) login.findViewById(R.id.login_username)).setText("coach");
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        // The dialog appears only after the login response, so its presence marks the end of the
        // request.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return login;
    }

    @Test
    public void staffLoginStoresTheTrainerAndOkOpensTheMainScreen() {
        TrainerLoginActivity login = logIn("coach123");
        assertEquals("Signed in: You are now signed in as staff.", dialogText());
        assertEquals("coach", Trainer.getFromLocalStore().getUsername());
        assertEquals("coach123", Trainer.getFromLocalStore().getPassword());
        // Success and failure each post their own event type to the server; the test waits because
        // the event is sent after the dialog shows.
        Backend.waitFor(() -> server.events.stream().anyMatch(e -> e.optInt("eventType") == 46));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void failedStaffLoginShowsTheServerErrorAndStoresNoTrainer() {
        logIn("wrong");
        assertEquals("Login failed: The username or password is not correct.", dialogText());
        assertNull(Trainer.getFromLocalStore());
        Backend.waitFor(() -> server.events.stream().anyMatch(e -> e.optInt("eventType") == 47));
    }
}
