package com.albelix.gsClass;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;

import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.SlotPickerActivity;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GSActivityScheduleDetailsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Gs.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private GSActivityScheduleDetails open(String extra, String id) {
        Intent intent = Gs.intent(GSActivityScheduleDetails.class, Gs.module()).putExtra(extra, id);
        if (extra.equals("activityId")) {
            intent.putExtra("listType", 333);
        }
        GSActivityScheduleDetails details = Gs.launch(intent, GSActivityScheduleDetails.class);
        Backend.waitFor(() -> details.scheduleItem != null || details.flashMessage.getVisibility() == View.VISIBLE);
        return details;
    }

    private static void book(GSActivityScheduleDetails details, String alert) {
        details.bookButton.performClick();
        Gs.ok();
        Backend.waitFor(() -> Gs.dialog().startsWith(alert));
    }

    @Test
    public void classIsBookedShownAsBookedAndCancelled() {
        Gs.login();
        GSActivityScheduleDetails details = open("scheduleItemId", "101");
        assertEquals("Spin\n2030-01-07 09:00 · Dennehys Main Club · 8 places left\n", Gs.texts(details.titleView) + Gs.texts(details.infoView));
        book(details, "Booked\nYour booking is confirmed.");
        Gs.ok();
        Backend.waitFor(() -> details.cancelButton.getVisibility() == View.VISIBLE);
        assertEquals("2030-01-07 09:00 · Dennehys Main Club · Booked\n", Gs.texts(details.infoView));
        assertEquals(View.GONE, details.bookButton.getVisibility());
        details.cancelButton.performClick();
        Gs.ok();
        Backend.waitFor(() -> Gs.dialog().startsWith("Cancelled") && details.bookButton.getVisibility() == View.VISIBLE);
        assertTrue(server.received.contains("POST /gs/bookings/9001/cancel"));
        assertEquals("2030-01-07 09:00 · Dennehys Main Club · 8 places left\n", Gs.texts(details.infoView));
    }

    @Test
    public void fullClassBooksOntoTheWaitingList() {
        Gs.login();
        GSActivityScheduleDetails details = open("scheduleItemId", "102");
        book(details, "On the waiting list\nThe class is full.");
        Backend.waitFor(() -> Gs.texts(details.infoView).endsWith("On the waiting list\n"));
    }

    @Test
    public void bookingWithoutGsLoginLogsInFirstThenBooks() {
        GSActivityScheduleDetails details = open("scheduleItemId", "101");
        details.bookButton.performClick();
        Gs.ok();
        System.out.println("DBG " + server.received + " " + gsuser.GSUserSession.getInstance().isLoggedIn() + " " + details.pendingTask+ " " + Gs.dialog());
        ShadowActivity.IntentForResult login = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(GSLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertFalse(server.received.contains("POST /gs/bookings"));
        Gs.login();
        shadowOf(details).receiveResult(login.intent, Activity.RESULT_OK, null);
        Backend.waitFor(() -> Gs.dialog().startsWith("Booked"));
    }

    @Test
    public void classBookingTheBalanceDoesNotCoverOpensThePaymentPage() {
        Gs.login();
        GSActivityScheduleDetails details = open("scheduleItemId", "103");
        details.bookButton.performClick();
        Gs.ok();
        Backend.waitFor(() -> shadowOf(details).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadowOf(details).getNextStartedActivityForResult();
        String url = Gs.texts(details).isEmpty() ? "" : String.valueOf(pay.intent.getExtras().get("Module_PARCEL_KEY"));
        assertEquals(GSActivityScheduleDetails.REQUEST_PAYMENT, pay.requestCode);
        assertFalse(Gs.dialog().startsWith("Booked"));
        shadowOf(details).receiveResult(pay.intent, Activity.RESULT_OK, null);
        Backend.waitFor(() -> details.payButton.getVisibility() == View.VISIBLE);
    }

    @Test
    public void activityIsBookedOnTheChosenSlotAndReloadedFromTheBookings() {
        Gs.login();
        GSActivityScheduleDetails details = open("activityId", "202");
        assertEquals(View.GONE, details.bookButton.getVisibility());
        details.slotButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(SlotPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        SlotPickerActivity picker = Gs.launch(pick.intent, SlotPickerActivity.class);
        Backend.waitFor(() -> picker.dayAdapter.getDayCount() == 7);
        picker.slotPickerView.listener.onSlotSelected(picker.dayAdapter.getColumnSlots(1).get(2));
        shadowOf(details).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Backend.waitFor(() -> details.bookButton.getVisibility() == View.VISIBLE);
        assertTrue(Gs.texts(details.infoView), Gs.texts(details.infoView).contains("Price: 6.00"));
        book(details, "Booked\nYour booking is confirmed.");
        Backend.waitFor(() -> details.cancelButton.getVisibility() == View.VISIBLE);
        assertTrue(server.received.contains("POST /gs/activities/202/bookings"));
        assertEquals("19:00", details.scheduleItem.getSlot().label);
        assertEquals(details.scheduleItem.getSlot().label, Gs.texts(details.slotButton).trim().split(" ")[1]);
    }

    @Test
    public void shareAndAddToCalendarCarryTheItemsLink() {
        GSActivityScheduleDetails details = open("scheduleItemId", "101");
        shadowOf(details).clickMenuItem(1);
        Backend.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join me at Spin at Dennehys Main Club: " + server.url() + "/link/gs/class/101",
                share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(details).clickMenuItem(2);
        Backend.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent calendar = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals("Spin", calendar.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals(45 * 60000L, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0)
                - calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
    }

    @Test
    public void classNoLongerListedShowsTheEmptyStateWithRetry() {
        GSActivityScheduleDetails details = open("scheduleItemId", "999");
        assertEquals("Not found\nThis class is no longer in the timetable.\nRetry\n", Gs.texts(details.flashMessage));
    }
}
