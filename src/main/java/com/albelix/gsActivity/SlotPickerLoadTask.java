package com.albelix.gsActivity;

import android.view.ViewGroup;

import availability.AvailabilityResponse;

import com.albelix.api.BaseApiClient;
import com.albelix.dennehys.R;
import com.albelix.gsActivity.views.GSMulitDaySlotPickerView;
import com.albelix.module.Module;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.GSErrorLog;
import com.albelix.utils.KinesisEventLog;

import gsapi.GSActivityErrorLog;
import gsapi.GSApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import slotpicker.MultiDayAdapter;

/**
 * Applies multi-day availability to the slot picker, builds the date labels, and records a success
 * event.
 */
public class SlotPickerLoadTask implements Runnable {

  public final SlotPickerActivity$AvailabilityCallback owner;
  public final AvailabilityResponse response;
  public final BaseApiClient client;

  public SlotPickerLoadTask(
      SlotPickerActivity$AvailabilityCallback owner,
      AvailabilityResponse response,
      BaseApiClient client) {
    this.owner = owner;
    this.response = response;
    this.client = client;
  }

  @Override
  public void run() {
    owner.this$0.hideProgressWheel(true);
    // The new result is stored before the empty check, so an empty response still replaces earlier
    // slots.
    owner.this$0.multiDaySlots = response.multiDaySlots;
    if ((response.multiDaySlots == null) || (response.multiDaySlots.days.size() == 0)) {
      // A new message view is added to the container on each empty result.
      FlashMessage flashMessage = new FlashMessage(owner.this$0, null);
      flashMessage.setSubTitleText(owner.this$0.getResources()
          .getString(R.string.gs_activity_slot_picker_single_no_data_found));
      ((ViewGroup) owner.this$0.findViewById(R.id.container)).addView(flashMessage);
      flashMessage.show();
      owner.this$0.slotPickerView.loading = false;
      owner.this$0.isLoading = false;
    } else {
      int slotHeight = (int) owner.this$0.getResources().getDimension(R.dimen.gs_slot_height);
      if (owner.this$0.getModule().getShowActivityDensity() && owner.this$0.multiDaySlots.hasDensity) {
        slotHeight = (int) owner.this$0.getResources()
            .getDimension(R.dimen.gs_slot_height_large);
      }

      owner.this$0.slotPickerView.slotHeight = slotHeight;
      // This only ever sets expanded to true. A result that is not expanded leaves any earlier
      // true value in place.
      if (owner.this$0.multiDaySlots.expanded){
        owner.this$0.slotPickerView.expanded = true;
      }
      MultiDayAdapter adapter = owner.this$0.dayAdapter;
      adapter.slots = owner.this$0.multiDaySlots;

      int days = adapter.getDayCount();
      // Labels use a two-digit day, an unpadded month and a two-digit year.
      SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yy");
      adapter.dateLabels = new ArrayList<>();
      for (int i = 0; i < days; i++) {
        // The start date is cloned so the adapter's startDate stays unchanged.
        Calendar item = (Calendar) adapter.startDate.clone();
        // Calendar is lenient by default, so going past the month's last day rolls over. For
        // example, day 31 plus 1 becomes the 1st of the next month.
        item.set(Calendar.DAY_OF_MONTH, item.get(Calendar.DAY_OF_MONTH) + i);

        String itemS = sdf.format(item.getTime());
        adapter.dateLabels.add(itemS);
      }

      GSMulitDaySlotPickerView view = owner.this$0.slotPickerView;
      view.invalidate();
      // loading and isLoading are cleared on both branches.
      view.loading = false;

      owner.this$0.isLoading = false;

      GSActivityErrorLog errorLog = new GSActivityErrorLog(null,
          GSErrorLog.GSActivityLogTypes.ACTIVITY_AVAILABILITY_SUCCESS);
      Module module = owner.this$0.getModule();
      errorLog.putParam("rURL", this.client.url);
      if (module != null) {
        errorLog.putParam("scopeId", owner.this$0.getModule().getParam1());
        errorLog.putIdParam("mod", owner.this$0.getModule().getId());
      }
      errorLog.save();

      KinesisEventLog log = owner.this$0.newKinesisEventLogFor((GSApiClient) this.client);
      log.putEventParam("eventType", KinesisEventLog.ServerLogEventType.GS_ACTIVITY_AVAILABILITY_SUCCESS.getValue());
      owner.this$0.addActivityParams(owner.this$0.gsActivity, log);
      log.putEventParam("sourceId", owner.this$0.selectedActivity.id);
      log.putEventParam("success", true);
      log.putEventParam("httpStatus", 200);
      log.prepare();
      log.send();
    }
  }
}
