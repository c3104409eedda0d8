/*
 * Checks how the cockpit web view signs a trainer in. It either posts the stored trainer's
 * credentials as a form to the page, or first calls the staff login endpoint and then posts. When
 * there is no usable trainer, it falls back to the trainer login screen, opened for a result.
 * Because Robolectric's WebView renders nothing, a shadow records the form posts for the
 * assertions. Each test clears that record and starts a synced backend whose /cockpit URL is the
 * page loaded.
 */
package com.albelix.trainer;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import auth.BaseLoginActivity;

import backend.BackendServer;

import com.albelix.dennehys.R;
import com.albelix.module.WebModule;
import com.albelix.trainer.model.Trainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.Backend;

import static com.albelix.legend.LegendLoginActivityTest.startSynced;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CockpitWebViewActivityTest.PostingWebView.class)
public class CockpitWebViewActivityTest {
    /** Robolectric's web view has no engine: this records each form post as "url?body". */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * The list is static and shared by every web view, so posts from several activities opened
         * in one test collect here until setUp clears it.
         */
        static final List<String> posts = new ArrayList<>();

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            // The body bytes are turned back into a string with the default charset, so one string
            // holds both the target and the encoded form.
            posts.add(url + "?" + new String(postData));
        }
    }

    private BackendServer server;
    private String page;

    @Before
    public void setUp() throws Exception {
        server = startSynced();
        page = server.url() + "/cockpit";
        PostingWebView.posts.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private CockpitWebViewActivity open(boolean postFormLogin) {
        WebModule module = new WebModule();
        module.setWebViewUrl(page);
        // The activity takes its page URL from the WebModule parceled under this key.
        Intent intent = new Intent().putExtra("Module_PARCEL_KEY", Parcels.wrap(WebModule.class, module));
        ActivityController<CockpitWebViewActivity> controller = Robolectric.buildActivity(CockpitWebViewActivity.class, intent);
        // The flag is set before setup() so onCreate picks the path: true posts the form at once,
        // false signs in through POST /api/staff/login first.
        controller.get().postFormLogin = postFormLogin;
        return controller.setup().get();
    }

    @Test
    public void formLoginPostsTheStoredTrainerEncoded() {
        new Trainer("co ach", "a&b=c").saveToLocalStore();
        open(true);
        // A space becomes '+', '&' becomes %26 and '=' becomes %3D, which shows the values are
        // URL-encoded and cannot break the form fields.
        assertEquals(Arrays.asList(page + "?j_username=co+ach&j_password=a%26b%3Dc"), PostingWebView.posts);
    }

    private static void assertTrainerLoginOpened(CockpitWebViewActivity cockpit) {
        ShadowActivity.IntentForResult started = shadowOf(cockpit).getNextStartedActivityForResult();
        assertEquals(TrainerLoginActivity.class.getName(), started.intent.getComponent().getClassName());
        // Request code 112 is the one the tests later pass back to onActivityResult.
        assertEquals(112, started.requestCode);
    }

    @Test
    public void withoutAStoredTrainerTheFormLoginOpensTheTrainerLogin() {
        CockpitWebViewActivity cockpit = open(true);
        assertTrainerLoginOpened(cockpit);
        // Covered by the login screen, the cockpit stays to take the login's result.
        cockpit.onStop();
        // onStop alone does not finish the activity while the login screen is in front of it.
        assertFalse(cockpit.isFinishing());
    }

    @Test
    public void staffLoginSignsInFirstAndAFailureOpensTheTrainerLogin() {
        new Trainer("coach", "coach123").saveToLocalStore();
        CockpitWebViewActivity cockpit = open(false);
        // On the staff path the test waits for postFormLogin to turn true, which happens once the
        // staff login succeeds; the form post follows it.
        Backend.waitFor(() -> cockpit.postFormLogin);
        assertTrue(server.received.contains("POST /api/staff/login"));
        assertEquals(Arrays.asList(page + "?j_username=coach&j_password=coach123"), PostingWebView.posts);

        // The backend refuses the password "old". The second staff login request then fails and
        // the trainer login is opened for a result.
        new Trainer("coach", "old").saveToLocalStore();
        CockpitWebViewActivity refused = open(false);
        Backend.waitFor(() -> server.received.stream().filter(c -> c.equals("POST /api/staff/login")).count() == 2);
        Backend.waitFor(() -> shadowOf(refused).peekNextStartedActivityForResult() != null);
        assertTrainerLoginOpened(refused);
    }

    @Test
    public void loggedInResultReloadsCloseAndStopFinish() {
        CockpitWebViewActivity cockpit = open(true);
        shadowOf(cockpit).getNextStartedActivityForResult();
        new Trainer("coach", "coach123").saveToLocalStore();
        cockpit.onActivityResult(112, Activity.RESULT_OK, null);
        // A plain RESULT_OK does not reload the page; only RESULT_LOGGED_IN posts the form again,
        // with the newly stored trainer.
        assertTrue(PostingWebView.posts.isEmpty());
        cockpit.onActivityResult(112, BaseLoginActivity.RESULT_LOGGED_IN, null);
        assertEquals(Arrays.asList(page + "?j_username=coach&j_password=coach123"), PostingWebView.posts);

        assertTrue(cockpit.onOptionsItemSelected(new RoboMenuItem(R.id.close)));
        assertTrue(cockpit.isFinishing());
        // This cockpit has a stored trainer and so opens no login screen; stopping it finishes
        // with RESULT_OK, unlike the case where the login screen covers it.
        CockpitWebViewActivity stopped = open(true);
        stopped.onStop();
        assertTrue(stopped.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(stopped).getResultCode());
    }
}
