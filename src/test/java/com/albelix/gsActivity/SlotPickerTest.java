/*
 * Drives the two slot picker screens against the local test backend. Each test launches a picker
 * with a module from Gs and a schedule item from activity(), waits for the availability load,
 * checks what the screen shows, then taps a slot and reads back the GSSlot the picker returns as
 * its activity result. setUp must run before any launch because Gs.start points the API settings
 * at the fresh server. The shared module has activity density switched on for every test.
 */
package com.albelix.gsActivity;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.albelix.dennehys.R;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsActivity.views.GSMulitDaySlotPickerView;
import com.albelix.gsClass.Gs;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.module.Module;

import availability.AvailabilityResponse;
import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SlotPickerTest {
    private BackendServer server;
    private final Module module = Gs.module();

    @Before
    public void setUp() throws Exception {
        server = Gs.start();
        module.showActivityDensity = true;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a schedule item whose bookable items keep the given order; the single-day test reads
     * them back in that order, and a slot in its second column reports bookableItem 1.
     */
    private static GSScheduleItem activity(String id, String... items) {
        GSScheduleItem item = new GSScheduleItem();
        item.id = id;
        item.title = "Activity " + id;
        item.bookableItems.addAll(Arrays.asList(items));
        return item;
    }

    /**
     * Shifts today by offset days in the local calendar and formats it with a fixed US locale so
     * the digits match what the screens print; callers parse the yyyyMMdd form into the int dates
     * that GSSlot and the date selector hold.
     */
    private static String day(int offset, String pattern) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(pattern, Locale.US).format(day.getTime());
    }

    /** Taps the middle of a column's row (all slots free) and returns the slot the screen hands back. */
    private static GSSlot tap(Activity picker, GSMulitDaySlotPickerView view, int column, int row) {
        // Lets the main looper run 50 ms of posted work, such as pending layout, before the view
        // is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Horizontal centre of the column: for column 2 of 7 columns this is 2.5/7 of the width.
        float x = (column + 0.5f) * view.getWidth() / view.columns.getColumnCount();
        // The formula assumes the column's last slot ends at the view's bottom edge, so the middle
        // of row r sits (size - r - 0.5) slot heights above the bottom; row 1 of 4 slots is 2.5
        // heights up.
        float y = view.getHeight() - (view.columns.getColumnSlots(column).size() - row - 0.5f) * view.slotHeight;
        // Only an ACTION_UP is sent, so the test relies on the view choosing a slot on the up
        // event alone.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // A tap on a free slot must finish the picker with RESULT_OK before the slot extra is
        // read.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return (GSSlot) shadowOf(picker).getResultIntent().getSerializableExtra("slot");
    }

    @Test
    public void multiDayPickerShowsAWeekAndHandsBackTheTappedSlot() {
        SlotPickerActivity picker = Gs.launch(Gs.intent(SlotPickerActivity.class, module)
                .putExtra("activity", activity("202", "Court A")), SlotPickerActivity.class);
        Backend.waitFor(() -> !picker.isLoading);
        // A week is seven day columns, starting today and ending six days later.
        assertEquals(7, picker.dayAdapter.getDayCount());
        assertEquals(Arrays.asList(day(0, "dd-M-yy"), day(6, "dd-M-yy")),
                Arrays.asList(picker.dayAdapter.dateLabels.get(0), picker.dayAdapter.dateLabels.get(6)));
        assertEquals((int) picker.getResources().getDimension(R.dimen.gs_slot_height), picker.slotPickerView.slotHeight);
        GSSlot slot = tap(picker, picker.slotPickerView, 2, 1);
        assertEquals(Integer.parseInt(day(2, "yyyyMMdd")), slot.date);
        assertEquals("18:00", slot.label);
    }

    @Test
    public void multiDayAnswerWithoutDaysEndsTheLoad() throws Exception {
        SlotPickerActivity picker = Gs.launch(Gs.intent(SlotPickerActivity.class, module)
                .putExtra("activity", activity("202", "Court A")), SlotPickerActivity.class);
        Backend.waitFor(() -> !picker.isLoading);
        // Puts the picker back into its loading state so that the empty answer fed next has a load
        // to end.
        picker.loadSlots();
        // The response handler is driven directly with a JSON body holding an empty days list,
        // without going through the server.
        new AvailabilityResponse("202", new SlotPickerActivity.AvailabilityCallback(picker))
                .handleResponse(new JSONObject("{\"multiDaySlots\": {\"days\": []}}"));
        assertFalse(picker.isLoading || picker.slotPickerView.loading);
    }

    @Test
    public void singleDayPickerShowsTheItemsOfADayKeepsSixDaysAndHandsBackTheTappedSlot() {
        SingleDaySlotPickerActivity picker = Gs.launch(Gs.intent(SingleDaySlotPickerActivity.class, module)
                .putExtra("activity", activity("201", "Court 1", "Court 2")), SingleDaySlotPickerActivity.class);
        Backend.waitFor(() -> !picker.isLoading);
        assertEquals(Arrays.asList("Court 1", "Court 2"), picker.slotAdapter.bookableItems);
        assertEquals(4, picker.slotAdapter.getColumnSlots(1).size());
        assertEquals((int) picker.getResources().getDimension(R.dimen.gs_slot_height_large), picker.slotPickerView.slotHeight);
        // Six steps forward, plus the first day, make seven days fetched in all.
        for (int i = 1; i <= 6; i++) {
            picker.findViewById(R.id.next_day).performClick();
            Backend.waitFor(() -> !picker.isLoading);
        }
        // Only six of those seven days stay in the cache.
        assertEquals(6, picker.slotCache.size());
        picker.findViewById(R.id.previous_day).performClick();
        // Seven GETs are the first day plus six steps; stepping back to day 5 adds none, because
        // that day comes from the cache.
        assertEquals(7, Collections.frequency(server.received, "GET /gs/activities/201/availability"));
        assertEquals(Integer.parseInt(day(5, "yyyyMMdd")), picker.dateSelector.selectedDate);
        // Column 1 is the second bookable item, so the returned slot reports bookableItem 1.
        GSSlot slot = tap(picker, picker.slotPickerView, 1, 3);
        assertEquals(Integer.parseInt(day(5, "yyyyMMdd")), slot.date);
        assertEquals("11:00", slot.label);
        assertEquals(1, slot.bookableItem);
    }
}
