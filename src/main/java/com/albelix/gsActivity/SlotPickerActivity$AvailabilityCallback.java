package com.albelix.gsActivity;

import android.view.ViewGroup;

import com.albelix.api.BaseApiClient;
import com.albelix.api.MFResponseError;
import com.albelix.dennehys.R;
import com.albelix.utils.FlashMessage;

import availability.AvailabilityResponse;

/**
 * Availability answer of the multi-day slot picker: the slots go to SlotPickerLoadTask, an error
 * into a message in the picker's container.
 */
public class SlotPickerActivity$AvailabilityCallback implements BaseApiClient.ApiCallback {
    public final SlotPickerActivity this$0;

    public SlotPickerActivity$AvailabilityCallback(SlotPickerActivity picker) {
        this$0 = picker;
    }

    @Override
    public void onSuccess(BaseApiClient client, Object data) {
        this$0.runOnUiThread(new SlotPickerLoadTask(this, (AvailabilityResponse) data, client));
    }

    @Override
    public void onFailure(BaseApiClient client, final MFResponseError error) {
        this$0.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                this$0.hideProgressWheel(true);
                this$0.isLoading = false;
                this$0.slotPickerView.loading = false;
                FlashMessage flashMessage = new FlashMessage(this$0, null);
                flashMessage.setTitleText(error.getTitle());
                flashMessage.setSubTitleText(error.getDescription());
                ((ViewGroup) this$0.findViewById(R.id.container)).addView(flashMessage);
                flashMessage.show();
            }
        });
    }
}
