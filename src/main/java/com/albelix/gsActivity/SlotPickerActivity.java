package com.albelix.gsActivity;

import android.content.Intent;
import android.os.Bundle;

import com.albelix.dennehys.R;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsActivity.views.GSMulitDaySlotPickerView;
import com.albelix.gsClass.modal.GSScheduleItem;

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
        gsActivity = (GSScheduleItem) getIntent().getSerializableExtra("activity");
        selectedActivity = gsActivity;
        setTitle(gsActivity.getTitle());
        slotPickerView = findViewById(R.id.slot_picker_view);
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
        slotPickerView.loading = true;
        showProgressWheel();
        AvailabilityResponse request = new AvailabilityResponse(gsActivity.getId(), new SlotPickerActivity$AvailabilityCallback(this));
        request.scopeId = getModule().getParam1();
        request.addParameter("start", new SimpleDateFormat("yyyyMMdd", Locale.US).format(dayAdapter.startDate.getTime()));
        request.addParameter("days", 7);
        request.execute();
    }
}
