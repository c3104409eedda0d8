/*
 * Exercises the class and activity details screen end to end against the test backend. A screen is
 * opened by schedule item id or by activity id, loaded, and then booked, cancelled, paid for,
 * shared or shown empty, with each confirmation pressed through Gs.ok. Most flows log in first;
 * the one that skips login checks that booking sends the member to the login screen. Screens
 * started for a result are not run by Robolectric, so their results are handed back with
 * receiveResult.
 */
package com.albelix.gsClass;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;

import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.SlotPickerActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.dennehys.R;
import com.albelix.module.Module;
import com.albelix.module.WebModule;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GSActivityScheduleDetailsTest {
    private BackendServer server;
    private final Module module = Gs.module();

    @Before
    public void setUp() throws Exception {
        server = Gs.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opening by activity id also adds listType 333. The wait ends either on a loaded item or on a
     * visible flash message, so a not-found id returns too.
     */
    private GSActivityScheduleDetails open(String extra, String id) {
        Intent intent = Gs.intent(GSActivityScheduleDetails.class, module).putExtra(extra, id);
        if (extra.equals("activityId")) {
            intent.putExtra("listType", 333);
        }
        GSActivityScheduleDetails details = Gs.launch(intent, GSActivityScheduleDetails.class);
        Backend.waitFor(() -> details.scheduleItem != null || details.flashMessage.getVisibility() == View.VISIBLE);
        return details;
    }

    /**
     * Clicking book asks for confirmation first; Gs.ok accepts it, and the wait matches only the
     * start of the result dialog, whose text runs on into its buttons.
     */
    private static void book(GSActivityScheduleDetails details, String alert) {
        details.bookButton.performClick();
        Gs.ok();
        Backend.waitFor(() -> Gs.dialog().startsWith(alert));
    }

    @Test
    public void classOpenedFromTheListIsBookedListedAsBookedAndCancelled() {
        Gs.login();
        // A controller is used instead of Gs.launch so the test keeps the list's lifecycle in hand
        // and can pause it and later resume it.
        ActivityController<GSActivityScheduleList> list = Robolectric.buildActivity(GSActivityScheduleList.class,
                Gs.intent(GSActivityScheduleList.class, Gs.module())).setup();
        Backend.waitFor(() -> list.get().hasItems);
        ((RecyclerView) list.get().findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // The row tap only records the started intent; the details screen is built from that
        // intent here.
        GSActivityScheduleDetails details = Gs.launch(shadowOf(list.get()).getNextStartedActivity(), GSActivityScheduleDetails.class);
        Backend.waitFor(() -> details.scheduleItem != null);
        // Stopping the list now lets the later restart and resume prove that the list reloads and
        // shows the booking.
        list.pause().stop();
        assertEquals("Spin\n2030-01-07 09:00 · Dennehys Main Club · 8 places left\n", Gs.texts(details.titleView) + Gs.texts(details.infoView));
        book(details, "Booked\nYour booking is confirmed.");
        // Dismisses the booking dialog before the screen state is checked.
        Gs.ok();
        Backend.waitFor(() -> details.cancelButton.getVisibility() == View.VISIBLE);
        assertEquals("2030-01-07 09:00 · Dennehys Main Club · Booked\n", Gs.texts(details.infoView));
        assertEquals(View.GONE, details.bookButton.getVisibility());
        list.restart().resume();
        Backend.waitFor(() -> Gs.texts(list.get()).contains("Spin\n2030-01-07 09:00 · Dennehys Main Club · Booked\n"));
        details.cancelButton.performClick();
        Gs.ok();
        Backend.waitFor(() -> Gs.dialog().startsWith("Cancelled") && details.bookButton.getVisibility() == View.VISIBLE);
        // The seed's booking ref 9001 is the one cancelled.
        assertTrue(server.received.contains("POST /gs/bookings/9001/cancel"));
        // Cancelling puts the places count back to the value shown before booking.
        assertEquals("2030-01-07 09:00 · Dennehys Main Club · 8 places left\n", Gs.texts(details.infoView));
    }

    @Test
    public void cancelOnAModuleWithoutScopeClosesTheScreenOnOk() {
        Gs.login();
        // Clears param1 on this test's module; with it null, the cancel dialog closes the screen
        // once OK is pressed.
        module.param1 = null;
        GSActivityScheduleDetails details = open("scheduleItemId", "101");
        book(details, "Booked");
        Gs.ok();
        Backend.waitFor(() -> details.cancelButton.getVisibility() == View.VISIBLE);
        details.cancelButton.performClick();
        Gs.ok();
        Backend.waitFor(() -> Gs.dialog().startsWith("Cancelled"));
        // The screen stays open while the cancel dialog shows and finishes only on OK.
        assertFalse(details.isFinishing());
        Gs.ok();
        assertTrue(details.isFinishing());
    }

    @Test
    public void fullClassBooksOntoTheWaitingList() {
        Gs.login();
        GSActivityScheduleDetails details = open("scheduleItemId", "102");
        // Item 102 is full, so the booking goes onto the waiting list.
        book(details, "On the waiting list\nThe class is full.");
        Backend.waitFor(() -> Gs.texts(details.infoView).endsWith("On the waiting list\n"));
    }

    @Test
    public void bookingWithoutGsLoginLogsInFirstThenBooks() {
        GSActivityScheduleDetails details = open("scheduleItemId", "101");
        details.bookButton.performClick();
        // With no GS session, confirming starts the login screen for a result instead of posting a
        // booking.
        Gs.ok();
        ShadowActivity.IntentForResult login = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(GSLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Compared as an exact match against the logged request line.
        assertFalse(server.received.contains("POST /gs/bookings"));
        Gs.login();
        // The test logs in itself and then delivers RESULT_OK; the screen then books without a
        // second click.
        shadowOf(details).receiveResult(login.intent, Activity.RESULT_OK, null);
        Backend.waitFor(() -> Gs.dialog().startsWith("Booked"));
    }

    @Test
    public void classBookingTheBalanceDoesNotCoverOpensThePaymentPage() {
        Gs.login();
        GSActivityScheduleDetails details = open("scheduleItemId", "103");
        details.bookButton.performClick();
        Gs.ok();
        // For item 103 the balance does not cover the booking, so confirming opens the payment
        // page for a result.
        Backend.waitFor(() -> shadowOf(details).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(GSActivityScheduleDetails.REQUEST_PAYMENT, pay.requestCode);
        WebModule page = Parcels.unwrap(pay.intent.getParcelableExtra("Module_PARCEL_KEY"));
        // The page URL carries the booking ref, which ties the payment to the booking just
        // created.
        assertTrue(page.getWebViewUrl(), page.getWebViewUrl().contains("bookingRef=9001"));
        assertFalse(Gs.dialog().startsWith("Booked"));
        shadowOf(details).receiveResult(pay.intent, Activity.RESULT_OK, null);
        // After the payment page returns OK, the wait keys on the pay button rather than on a
        // booked dialog.
        Backend.waitFor(() -> details.payButton.getVisibility() == View.VISIBLE);
    }

    /** Opens an activity and chooses a slot in the picker the details screen starts. */
    private GSActivityScheduleDetails activityWithSlot(String id) {
        // An activity with no chosen slot hides the book button; choosing a slot is what brings it
        // back.
        GSActivityScheduleDetails details = open("activityId", id);
        assertEquals(View.GONE, details.bookButton.getVisibility());
        details.slotButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(SlotPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        SlotPickerActivity picker = Gs.launch(pick.intent, SlotPickerActivity.class);
        // Seven loaded days mean the picker's slots are in place.
        Backend.waitFor(() -> picker.dayAdapter.getDayCount() == 7);
        // Calls the view's listener directly with the third slot of column 1, bypassing touch
        // handling.
        picker.slotPickerView.listener.onSlotSelected(picker.dayAdapter.getColumnSlots(1).get(2));
        // Hands the picker's result code and intent to the details screen, as if the picker had
        // finished.
        shadowOf(details).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Backend.waitFor(() -> details.bookButton.getVisibility() == View.VISIBLE);
        return details;
    }

    @Test
    public void activityIsBookedOnTheChosenSlotAndReloadedFromTheBookings() {
        Gs.login();
        GSActivityScheduleDetails details = activityWithSlot("202");
        // The price appears once a slot is chosen.
        assertTrue(Gs.texts(details.infoView), Gs.texts(details.infoView).contains("Price: 6.00"));
        book(details, "Booked\nYour booking is confirmed.");
        Backend.waitFor(() -> details.cancelButton.getVisibility() == View.VISIBLE);
        assertTrue(server.received.contains("POST /gs/activities/202/bookings"));
        // The booking is reloaded from the bookings, and the slot chosen earlier (third in column
        // 1) comes back labelled 19:00.
        assertEquals("19:00", details.scheduleItem.getSlot().label);
        // The slot button's text has the slot label as its second space-separated word.
        assertEquals(details.scheduleItem.getSlot().label, Gs.texts(details.slotButton).trim().split(" ")[1]);
    }

    @Test
    public void activityBookingTheBalanceDoesNotCoverGoesToPaymentAndComesBackBooked() throws Exception {
        // Raises the seed price of the second activity to 20, above the 12.50 balance shown in the
        // list and top-up tests, before any screen loads it.
        server.seed.getJSONObject("booking").getJSONArray("activities").getJSONObject(1).put("price", 20);
        Gs.login();
        GSActivityScheduleDetails details = activityWithSlot("202");
        details.bookButton.performClick();
        Gs.ok();
        Backend.waitFor(() -> shadowOf(details).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(GSActivityScheduleDetails.REQUEST_PAYMENT, pay.requestCode);
        // Once the payment page returns OK, the booking must be back on screen with its slot, and
        // no dialog may be left showing.
        shadowOf(details).receiveResult(pay.intent, Activity.RESULT_OK, null);
        Backend.waitFor(() -> details.payButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, details.cancelButton.getVisibility());
        assertEquals("19:00", details.scheduleItem.getSlot().label);
        assertEquals("", Gs.dialog());
    }

    @Test
    public void shareAndAddToCalendarCarryTheItemsLink() {
        GSActivityScheduleDetails details = open("scheduleItemId", "101");
        // Menu item 1 shares; the started intent wraps the share intent under EXTRA_INTENT, as a
        // chooser does.
        shadowOf(details).clickMenuItem(1);
        Backend.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join me at Spin at Dennehys Main Club: " + server.url() + "/link/gs/class/101",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // Menu item 2 adds the class to the calendar.
        shadowOf(details).clickMenuItem(2);
        Backend.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent calendar = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals("Spin", calendar.getStringExtra(CalendarContract.Events.TITLE));
        // The event must span 45 minutes: end minus begin equals 45 × 60000 = 2,700,000 ms.
        assertEquals(45 * 60000L, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0)
                - calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
    }

    @Test
    public void classNoLongerListedShowsTheEmptyStateWithRetry() {
        // Id 999 is not in the seed timetable; open returns once the flash message shows.
        GSActivityScheduleDetails details = open("scheduleItemId", "999");
        // Gs.texts lists the title, the message and the retry button text, one per line.
        assertEquals("Not found\nThis class is no longer in the timetable.\nRetry\n", Gs.texts(details.flashMessage));
    }
}
