/*
 * Loads a week of availability for one activity in a single request and shows it as a grid with
 * one column per day. loadSlots sets the loading flags and asks for seven days from the adapter's
 * startDate. The callback passes the answer to SlotPickerLoadTask on the UI thread, or clears the
 * flags and shows the error. A tap on a free slot ends the screen with that slot as its result.
 */
package com.albelix.gsActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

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
import slotpicker.MultiDayAdapter;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Slot picker of an activity (extra "activity") over a week from today, one column a day. A tap on
 * a free slot returns it (extra "slot") with RESULT_OK.
 */
public class SlotPickerActivity extends BaseModuleActivity {

    /**
     * Availability answer of the multi-day slot picker: the slots go to SlotPickerLoadTask, an error
     * into a message in the picker's container.
     */
    public static class AvailabilityCallback implements BaseApiClient.ApiCallback {
        public final SlotPickerActivity picker;

        public AvailabilityCallback(SlotPickerActivity picker) {
            this.picker = picker;
        }

        @Override
        public void onSuccess(BaseApiClient client, Object data) {
            picker.runOnUiThread(new SlotPickerLoadTask(this, (AvailabilityResponse) data, client));
        }

        @Override
        public void onFailure(BaseApiClient client, final MFResponseError error) {
            picker.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    picker.hideProgressWheel(true);
                    picker.isLoading = false;
                    // hasSlots is false while loading, so clearing this lets the grid measure and
                    // draw whatever columns it holds.
                    picker.slotPickerView.loading = false;
                    // Each failure builds a new FlashMessage and adds it to the container view.
                    FlashMessage flashMessage = new FlashMessage(picker, null);
                    flashMessage.setTitleText(error.getTitle());
                    flashMessage.setSubTitleText(error.getDescription());
                    ((ViewGroup) picker.findViewById(R.id.container)).addView(flashMessage);
                    flashMessage.show();
                }
            });
        }
    }

    public AvailabilityResponse.MultiDaySlots multiDaySlots;
    public GSMulitDaySlotPickerView slotPickerView;
    public MultiDayAdapter dayAdapter = new MultiDayAdapter();
    public boolean isLoading;
    public GSScheduleItem gsActivity;
    public GSScheduleItem selectedActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gs_slot_picker_activity);
        ToolbarHelper.applyToolbar(this, true);
        initLayout();
        // The extra must be a GSScheduleItem; without it, getTitle two lines below fails.
        gsActivity = (GSScheduleItem) getIntent().getSerializableExtra("activity");
        selectedActivity = gsActivity;
        setTitle(gsActivity.getTitle());
        slotPickerView = findViewById(R.id.slot_picker_view);
        // expanded stays false here, so the grid draws only free slots.
        slotPickerView.columns = dayAdapter;
        slotPickerView.listener = new GSMulitDaySlotPickerView.OnSlotSelectedListener() {
            @Override
            public void onSlotSelected(GSSlot slot) {
                setResult(RESULT_OK, new Intent().putExtra("slot", slot));
                finish();
            }
        };
        loadSlots();
    }

    public void loadSlots() {
        isLoading = true;
        // While loading, the grid measures to its label row only and draws nothing.
        slotPickerView.loading = true;
        showProgressWheel();
        AvailabilityResponse request = new AvailabilityResponse(gsActivity.getId(), new AvailabilityCallback(this));
        request.scopeId = getModule().getParam1();
        // The first day comes from the adapter's startDate, formatted as yyyyMMdd with Locale.US
        // digits.
        request.addParameter("start", new SimpleDateFormat("yyyyMMdd", Locale.US).format(dayAdapter.startDate.getTime()));
        // Seven days give the grid seven columns.
        request.addParameter("days", 7);
        request.execute();
    }
}
