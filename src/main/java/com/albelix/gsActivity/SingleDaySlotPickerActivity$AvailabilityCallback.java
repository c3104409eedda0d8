package com.albelix.gsActivity;

import com.albelix.api.BaseApiClient;
import com.albelix.api.MFResponseError;

import availability.AvailabilityResponse;

/**
 * Availability answer of the single-day slot picker: the day goes to SingleDaySlotLoadTask, an
 * error into the picker's message.
 */
public class SingleDaySlotPickerActivity$AvailabilityCallback implements BaseApiClient.ApiCallback {
    public final SingleDaySlotPickerActivity picker;

    public SingleDaySlotPickerActivity$AvailabilityCallback(SingleDaySlotPickerActivity picker) {
        this.picker = picker;
    }

    @Override
    public void onSuccess(BaseApiClient client, Object data) {
        picker.runOnUiThread(new SingleDaySlotLoadTask(this, (AvailabilityResponse) data, client));
    }

    @Override
    public void onFailure(BaseApiClient client, final MFResponseError error) {
        picker.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                picker.hideProgressWheel(true);
                picker.isLoading = false;
                picker.getFlashMessage().setTitleText(error.getTitle());
                picker.getFlashMessage().setSubTitleText(error.getDescription());
                picker.getFlashMessage().show();
            }
        });
    }
}
