/*
 * Applies a multi-day availability response to a SlotPickerActivity. With no days it adds a new
 * no-data message to the container. Otherwise it sets the slot height and expanded state, gives
 * the slots to the day adapter, builds one date label per day from the adapter's start date and
 * redraws the picker. It then saves a success entry to the error log and sends a success event.
 * Both branches clear the view's loading flag and the picker's isLoading.
 */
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

public class SlotPickerLoadTask implements Runnable {

  public final SlotPickerActivity.AvailabilityCallback owner;
  public final AvailabilityResponse response;
  public final BaseApiClient client;

  public SlotPickerLoadTask(
      SlotPickerActivity.AvailabilityCallback owner,
      AvailabilityResponse response,
      BaseApiClient client) {
    this.owner = owner;
    this.response = response;
    this.client = client;
  }

  @Override
  public void run() {
    owner.picker.hideProgressWheel(true);
    // Stored before the emptiness check, so a null or empty result still replaces earlier slots.
    owner.picker.multiDaySlots = response.multiDaySlots;
    if ((response.multiDaySlots == null) || (response.multiDaySlots.days.size() == 0)) {
      // A new FlashMessage is created and added to the container view each time this branch runs.
      FlashMessage flashMessage = new FlashMessage(owner.picker, null);
      flashMessage.setSubTitleText(owner.picker.getResources()
          .getString(R.string.gs_activity_slot_picker_single_no_data_found));
      ((ViewGroup) owner.picker.findViewById(R.id.container)).addView(flashMessage);
      flashMessage.show();
      owner.picker.slotPickerView.loading = false;
      owner.picker.isLoading = false;
    } else {
      int slotHeight = (int) owner.picker.getResources().getDimension(R.dimen.gs_slot_height);
      // The large height needs both the module's density setting and density in the loaded slots.
      if (owner.picker.getModule().getShowActivityDensity() && owner.picker.multiDaySlots.hasDensity) {
        slotHeight = (int) owner.picker.getResources()
            .getDimension(R.dimen.gs_slot_height_large);
      }

      owner.picker.slotPickerView.slotHeight = slotHeight;
      // Only sets expanded to true; a response that is not expanded leaves the earlier value
      // unchanged.
      if (owner.picker.multiDaySlots.expanded){
        owner.picker.slotPickerView.expanded = true;
      }
      MultiDayAdapter adapter = owner.picker.dayAdapter;
      adapter.slots = owner.picker.multiDaySlots;

      // Read after the adapter receives the new slots, so the label count follows the loaded days.
      int days = adapter.getDayCount();
      // Two-digit day, unpadded month number and two-digit year, joined by hyphens.
      SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yy");
      adapter.dateLabels = new ArrayList<>();
      for (int i = 0; i < days; i++) {
        // Cloned so that shifting each label's day never moves the adapter's start date.
        Calendar day = (Calendar) adapter.startDate.clone();
        // A lenient Calendar rolls overflow into the next month: with a start on day 30 of a
        // 30-day month, i = 2 gives day 32, which becomes day 2 of the next month.
        day.set(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) + i);

        // Labels are appended in day-offset order, so label i belongs to day i.
        adapter.dateLabels.add(sdf.format(day.getTime()));
      }

      GSMulitDaySlotPickerView view = owner.picker.slotPickerView;
      view.invalidate();
      // loading and isLoading are cleared on both branches.
      view.loading = false;

      owner.picker.isLoading = false;

      GSActivityErrorLog errorLog = new GSActivityErrorLog(null,
          GSErrorLog.GSActivityLogTypes.ACTIVITY_AVAILABILITY_SUCCESS);
      Module module = owner.picker.getModule();
      errorLog.putParam("rURL", this.client.url);
      // Scope and module id are added only when a module exists; the request URL is always
      // recorded.
      if (module != null) {
        errorLog.putParam("scopeId", owner.picker.getModule().getParam1());
        errorLog.putIdParam("mod", owner.picker.getModule().getId());
      }
      errorLog.save();

      KinesisEventLog log = owner.picker.newKinesisEventLogFor((GSApiClient) this.client);
      log.putEventParam("eventType", KinesisEventLog.ServerLogEventType.GS_ACTIVITY_AVAILABILITY_SUCCESS.getValue());
      owner.picker.addActivityParams(owner.picker.gsActivity, log);
      // The source id comes from selectedActivity, while the activity params above come from
      // gsActivity.
      log.putEventParam("sourceId", owner.picker.selectedActivity.id);
      log.putEventParam("success", true);
      log.putEventParam("httpStatus", 200);
      log.prepare();
      log.send();
    }
  }
}
