/*
 * Tests the credit top-up screen. The screen loads the balance and the top-up options, starts the
 * payment web page for a chosen option, and turns the page's result into a dialog and into its own
 * activity result. The payment flow runs for real: the test builds the web screen and feeds the
 * server's redirect into its WebView client.
 */
package com.albelix.gsClass;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.albelix.dennehys.R;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import testsupport.Backend;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GSTopUpCreditsActivityTest {
    private BackendServer server;
    private GSTopUpCreditsActivity screen;

    @Before
    public void setUp() throws Exception {
        server = Gs.start();
        Gs.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open() {
        screen = Gs.launch(Gs.intent(GSTopUpCreditsActivity.class, Gs.module()), GSTopUpCreditsActivity.class);
        // Loading is over once the refresh spinner has stopped and the top-ups request has been
        // made.
        Backend.waitFor(() -> !screen.swipeRefresh.isRefreshing() && server.received.contains("GET /gs/topups"));
    }

    @Test
    public void showsBalanceAndTopUpsAndReportsThePaymentResult() throws Exception {
        open();
        assertEquals("Current balance\n£12.50\n", Gs.texts(screen.findViewById(R.id.profile_wrapper)));
        assertEquals("10.00 credit\n10.00\n25.00 credit\n25.00\n", Gs.texts(screen.recyclerView));
        screen.recyclerView.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pay = shadowOf(screen).getNextStartedActivityForResult();
        // 21 is the request code the screen uses for the payment page.
        assertEquals(21, pay.requestCode);
        WebModule page = Parcels.unwrap(pay.intent.getParcelableExtra("Module_PARCEL_KEY"));
        assertTrue(page.getWebViewUrl(), page.getWebViewUrl().matches(".*/gs/pay\\?.*topUpId=t10.*&token=.+"));
        // A result carrying an unknown status is shown as a cancelled payment under the given
        // title.
        shadowOf(screen).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("status", "?").putExtra("title", "Stopped"));
        assertEquals("Stopped\nThe payment was cancelled.\nOK\n", Gs.dialog());
        ActivityWebView web = Robolectric.buildActivity(ActivityWebView.class, pay.intent).setup().get();
        // Redirects are turned off so the pay page's Location header can be handed to the WebView
        // client by hand.
        HttpURLConnection payPage = (HttpURLConnection) new URL(web.pageUrl).openConnection();
        payPage.setInstanceFollowRedirects(false);
        // The client catches the redirect target, returns true and finishes the web screen with
        // the result passed back below.
        assertTrue(shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, payPage.getHeaderField("Location")));
        assertTrue(web.isFinishing());
        shadowOf(screen).receiveResult(pay.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        // 12.50 plus the 10.00 top-up gives 22.50.
        assertEquals("Payment complete\nYour balance is now 22.50.\nOK\n", Gs.dialog());
        // The screen passes 8 up to its caller, which the list screen answers by reloading the
        // profile.
        assertEquals(8, shadowOf(screen).getResultCode());
        Gs.ok();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failingTopUpLoadShowsRetryAndRetryLoads() throws Exception {
        // Seeds provider 8 while the module asks for 7, so the load fails with the server's
        // not-found message.
        server.seed.getJSONObject("booking").put("providerId", "8");
        open();
        assertEquals("Not found\nNo provider 7\nRetry\n", Gs.texts(screen.flashMessage));
        assertEquals(0, screen.adapter.getItemCount());
        server.seed.getJSONObject("booking").put("providerId", "7");
        // The retry button inside the flash message reloads, now with the seed put right.
        screen.flashMessage.findViewById(R.id.flash_message_button).performClick();
        Backend.waitFor(() -> screen.adapter.getItemCount() == 2);
        assertEquals(View.GONE, screen.flashMessage.getVisibility());
    }
}
