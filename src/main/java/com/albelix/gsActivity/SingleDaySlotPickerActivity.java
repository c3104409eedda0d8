/*
 * Shows and picks bookable slots one day at a time. onCreate reads the activity, wires the
 * previous and next buttons and the grid, then calls showDay(0). showDay either serves a cached
 * DaySlots or sends an availability request for that date. The request's callback hands the answer
 * to SingleDaySlotLoadTask on the UI thread. While a request runs, isLoading blocks day
 * navigation, and a failure clears it again. The adapter's daySlots is swapped for each day, and
 * the grid redraws through refresh.
 */
package com.albelix.gsActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albelix.api.BaseApiClient;
import com.albelix.api.MFResponseError;
import com.albelix.dennehys.R;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsActivity.views.GSMulitDaySlotPickerView;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.utils.FlashMessage;

import availability.AvailabilityResponse;
import de.ToolbarHelper;
import gsui.BaseModuleActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;

/**
 * Slot picker of an activity (extra "activity") one day at a time, from today on, with a column
 * for each bookable item. Loaded days are cached by day index. A tap on a free slot returns it
 * (extra "slot") with RESULT_OK.
 */
public class SingleDaySlotPickerActivity extends BaseModuleActivity implements View.OnClickListener {

    /** The day shown (yyyyMMdd), written into its view. */
    public static class DateSelector {
        /**
         * The day as an eight-digit yyyyMMdd int, kept exactly as passed in.
         */
        public int selectedDate;
        final TextView view;

        DateSelector(TextView view) {
            this.view = view;
        }

        public void setSelectedDate(int date) {
            selectedDate = date;
            try {
                // The int is parsed with Locale.US so its digits read the same on any device, then
                // formatted in the device locale as weekday, day, short month and year.
                view.setText(new SimpleDateFormat("EEE d MMM yyyy", Locale.getDefault())
                        .format(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(Integer.toString(date))));
            } catch (ParseException e) {
                // An int that does not parse as yyyyMMdd is shown as its raw digits instead.
                view.setText(Integer.toString(date));
            }
        }
    }

    /** The picker's columns: the bookable items, each with its slots of the day. */
    public static class SlotAdapter implements GSMulitDaySlotPickerView.Columns {
        public AvailabilityResponse.DaySlots daySlots;
        public List<String> bookableItems = new ArrayList<>();

        @Override
        public int getColumnCount() {
            // There are no columns until a day is loaded, even if bookableItems is already filled.
            // The grid's hasSlots then sees zero, so getColumnSlots is never reached while
            // daySlots is null.
            return daySlots == null ? 0 : bookableItems.size();
        }

        @Override
        public String getColumnLabel(int column) {
            // Column indexes are positions in bookableItems, and getColumnSlots matches
            // slot.bookableItem against the same index. A slot's bookableItem must therefore be
            // its item's position in this list.
            return bookableItems.get(column);
        }

        @Override
        public List<GSSlot> getColumnSlots(int column) {
            // Builds a new list on every call, keeping the day's slot order; the grid calls this
            // on each measure, draw and tap.
            List<GSSlot> slots = new ArrayList<>();
            for (GSSlot slot : daySlots.slots) {
                if (slot.bookableItem == column) {
                    slots.add(slot);
                }
            }
            return slots;
        }
    }

    /**
     * Availability answer of the single-day slot picker: the day goes to SingleDaySlotLoadTask, an
     * error into the picker's message.
     */
    public static class AvailabilityCallback implements BaseApiClient.ApiCallback {
        public final SingleDaySlotPickerActivity picker;

        public AvailabilityCallback(SingleDaySlotPickerActivity picker) {
            this.picker = picker;
        }

        @Override
        public void onSuccess(BaseApiClient client, Object data) {
            // The data object is cast to AvailabilityResponse; the load task gets the callback,
            // and through it the picker.
            picker.runOnUiThread(new SingleDaySlotLoadTask(this, (AvailabilityResponse) data, client));
        }

        @Override
        public void onFailure(BaseApiClient client, final MFResponseError error) {
            // The flash message and progress wheel are views, so the error is handled on the UI
            // thread.
            picker.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    picker.hideProgressWheel(true);
                    // Clearing the flag lets the day buttons work again. dayIndex stays at the day
                    // that failed, so the next tap moves relative to it, and the grid keeps the
                    // last day's slots.
                    picker.isLoading = false;
                    picker.getFlashMessage().setTitleText(error.getTitle());
                    picker.getFlashMessage().setSubTitleText(error.getDescription());
                    picker.getFlashMessage().show();
                }
            });
        }
    }

    public boolean isLoading;
    public DateSelector dateSelector;
    public View dateSelectorView;
    public GSMulitDaySlotPickerView slotPickerView;
    /**
     * Days keyed by Integer.toString of their offset from today ("0" is today); showDay reads it
     * before any request.
     */
    public Map<String, AvailabilityResponse.DaySlots> slotCache = new HashMap<>();
    public Queue<String> cacheKeys = new LinkedList<>();
    public SlotAdapter slotAdapter = new SlotAdapter();
    public GSScheduleItem gsActivity;
    FlashMessage flashMessage;
    /**
     * Offset in days from today of the day shown or being loaded; onClick steps from it.
     */
    int dayIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gs_single_day_slot_picker_activity);
        ToolbarHelper.applyToolbar(this, true);
        initLayout();
        // The extra must be a GSScheduleItem; without it, getTitle on the next line fails.
        gsActivity = (GSScheduleItem) getIntent().getSerializableExtra("activity");
        setTitle(gsActivity.getTitle());
        flashMessage = findViewById(R.id.flash_message);
        dateSelectorView = findViewById(R.id.date_selector);
        dateSelector = new DateSelector((TextView) dateSelectorView);
        findViewById(R.id.previous_day).setOnClickListener(this);
        findViewById(R.id.next_day).setOnClickListener(this);
        slotPickerView = findViewById(R.id.slot_picker_view);
        // Expanded so taken slots are drawn too, in grey, giving every column its full day.
        slotPickerView.expanded = true;
        slotPickerView.columns = slotAdapter;
        slotPickerView.listener = new GSMulitDaySlotPickerView.OnSlotSelectedListener() {
            @Override
            public void onSlotSelected(GSSlot slot) {
                setResult(RESULT_OK, new Intent().putExtra("slot", slot));
                finish();
            }
        };
        showDay(0);
    }

    @Override
    public void onClick(View view) {
        // Any view other than next_day counts as previous. On day 0, previous gives -1, which the
        // check rejects, so no day before today is shown.
        int index = dayIndex + (view.getId() == R.id.next_day ? 1 : -1);
        // Taps during a load are ignored, so only one request runs at a time.
        if (index >= 0 && !isLoading) {
            showDay(index);
        }
    }

    /** Shows a day (0 is today) from the cache, or loads it. */
    public void showDay(int index) {
        // Set first, so both a cache hit and a request leave dayIndex at the day asked for.
        dayIndex = index;
        AvailabilityResponse.DaySlots cached = slotCache.get(Integer.toString(index));
        if (cached != null) {
            // Hides an error left by an earlier failed load.
            clearFlashMessage();
            dateSelector.setSelectedDate(cached.date);
            slotAdapter.daySlots = cached;
            slotPickerView.refresh();
            return;
        }
        isLoading = true;
        showProgressWheel();
        Calendar day = Calendar.getInstance();
        // Calendar rolls months and years over, e.g. index 3 from the 30th of a 31-day month gives
        // the 2nd of the next month.
        day.add(Calendar.DAY_OF_MONTH, index);
        AvailabilityResponse request = new AvailabilityResponse(gsActivity.getId(), new AvailabilityCallback(this));
        // The index goes with the request so the answer can be matched to its day.
        request.dayIndex = index;
        request.scopeId = getModule().getParam1();
        request.addParameter("day", new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime()));
        request.execute();
    }

    public void clearFlashMessage() {
        flashMessage.hide(false);
    }

    public FlashMessage getFlashMessage() {
        return flashMessage;
    }
}
