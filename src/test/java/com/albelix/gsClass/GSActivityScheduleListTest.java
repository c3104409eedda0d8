/*
 * Checks the class list screen against the test backend, with a GS login done before each test. It
 * covers the full list together with the member's balance, a pull-to-refresh reload, the top-up
 * screen reached by tapping the balance, and the empty state of the booked-only mode.
 */
package com.albelix.gsClass;

import backend.BackendServer;

import com.albelix.module.Module;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GSActivityScheduleListTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Gs.start();
        Gs.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listShowsTheClassesAndTheBalanceWhoseTapTopsUpAndAReloadAsksNoProfileAgain() {
        GSActivityScheduleList list = Gs.launch(Gs.intent(GSActivityScheduleList.class, Gs.module()), GSActivityScheduleList.class);
        // The balance text appearing marks the end of the first load.
        Backend.waitFor(() -> list.balanceView.getText().length() > 0);
        String shown = Gs.texts(list);
        assertTrue(shown, shown.contains("Spin\n2030-01-07 09:00 · Dennehys Main Club · 8 places left"));
        assertTrue(shown, shown.contains("Yoga\n2030-01-07 18:30 · Dennehys Main Club · 0 places left"));
        // The adapter holds five items for the seed timetable.
        assertEquals(5, list.adapter.getItemCount());
        assertTrue(shown, shown.contains("Balance: £12.50"));
        // Turns the spinner on, as a swipe would, before calling loadList, so the wait can see it
        // turned off when the reload ends.
        list.swipeRefreshLayout.setRefreshing(true);
        list.loadList();
        Backend.waitFor(() -> Collections.frequency(server.received, "GET /gs/classes") == 2 && !list.swipeRefreshLayout.isRefreshing());
        // The reload fetches the classes again but keeps the profile from the first load.
        assertEquals(1, Collections.frequency(server.received, "GET /gs/user/profile"));

        list.balanceView.performClick();
        ShadowActivity.IntentForResult topUp = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(GSTopUpCreditsActivity.class.getName(), topUp.intent.getComponent().getClassName());
        assertEquals("Timetable", ((Module) Parcels.unwrap(topUp.intent.getParcelableExtra("Module_PARCEL_KEY"))).getName());
        // Result code 8 is the one the top-up screen sets after a completed payment, as its own
        // test asserts; on that code the list requests the profile a second time.
        shadowOf(list).receiveResult(topUp.intent, 8, topUp.intent);
        Backend.waitFor(() -> Collections.frequency(server.received, "GET /gs/user/profile") == 2);
    }

    @Test
    public void bookedOnlyListWithoutBookingsShowsItsEmptyState() {
        // listMode 1 shows only booked classes, and the seed member has none.
        GSActivityScheduleList list = Gs.launch(Gs.intent(GSActivityScheduleList.class, Gs.module()).putExtra("listMode", 1),
                GSActivityScheduleList.class);
        Backend.waitFor(() -> server.received.contains("GET /gs/classes") && list.hasItems == false
                && Gs.texts(list.flashMessage).length() > 0);
        assertEquals("No bookings\nYou have no bookings at the moment.\n", Gs.texts(list.flashMessage));
    }
}
