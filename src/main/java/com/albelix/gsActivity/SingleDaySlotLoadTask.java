/*
 * Applies one day of loaded availability to a SingleDaySlotPickerActivity. It first clears the
 * loading state and any flash message. An empty or null response shows a no-data message;
 * otherwise it syncs the date selector, picks the slot height, stores the day in a small cache,
 * feeds the adapter and refreshes the slot view. It then saves a success entry to the error log
 * and sends a success event.
 */
package com.albelix.gsActivity;

import availability.AvailabilityResponse;

import com.albelix.api.BaseApiClient;
import com.albelix.dennehys.R;
import com.albelix.module.Module;
import com.albelix.utils.GSErrorLog;
import com.albelix.utils.KinesisEventLog;

import gsapi.GSActivityErrorLog;
import gsapi.GSApiClient;

public class SingleDaySlotLoadTask implements Runnable {
  public final SingleDaySlotPickerActivity.AvailabilityCallback owner;
  public final AvailabilityResponse response;
  public final BaseApiClient client;

  public SingleDaySlotLoadTask(
      SingleDaySlotPickerActivity.AvailabilityCallback owner, AvailabilityResponse response,
      BaseApiClient client) {
    this.owner = owner;
    this.response = response;
    this.client = client;
  }

  /**
   * Loading flags are reset before the branch, so they clear whether or not slots arrived.
   */
  @Override
  public void run() {
    owner.picker.hideProgressWheel(true);
    owner.picker.isLoading = false;
    owner.picker.clearFlashMessage();

    // This branch logs nothing; only a response with at least one slot produces the success
    // records.
    if ((response == null) || (response.daySlots.slots.size() == 0)) {
      owner.picker.getFlashMessage().setSubTitleText(owner.picker.getResources().getString(
          R.string.gs_activity_slot_picker_single_no_data_found));
      owner.picker.getFlashMessage().show();
    } else {
      // The selector is moved to the response's date and redrawn only when the two differ.
      if (response.daySlots.date != owner.picker.dateSelector.selectedDate) {
        owner.picker.dateSelector.setSelectedDate(response.daySlots.date);
        owner.picker.dateSelectorView.invalidate();
      }

      int slotHeight = (int) owner.picker.getResources()
          .getDimension(R.dimen.gs_slot_height);
      // The large height is used only when the module enables density and this day reports
      // density; otherwise the default height stays.
      if (owner.picker.getModule().getShowActivityDensity() && response.daySlots.hasDensity) {
        slotHeight = (int) owner.picker.getResources()
            .getDimension(R.dimen.gs_slot_height_large);
      }

      // Set before refresh() below so the redraw uses the new height.
      owner.picker.slotPickerView.slotHeight = slotHeight;

      // Cached under the day index as text, so day index 3 is stored as "3".
      owner.picker.slotCache.put(
          Integer.toString(response.dayIndex),
          response.daySlots);

      owner.picker.slotAdapter.daySlots = response.daySlots;
      owner.picker.slotAdapter.bookableItems = owner.picker.gsActivity.getBookableItems();
      // Keys are queued in insert order, so poll() below returns the earliest-cached day; with a
      // seventh day the size reaches 7 and one entry is removed, leaving 6.
      owner.picker.cacheKeys.add(
          Integer.toString(response.dayIndex));

      // keep at most six loaded days, dropping the oldest
      if (owner.picker.slotCache.size() > 6) {
        owner.picker.slotCache.remove(owner.picker.cacheKeys.poll());
      }

      owner.picker.slotPickerView.refresh();

      GSActivityErrorLog errorLog = new GSActivityErrorLog(null,
          GSErrorLog.GSActivityLogTypes.ACTIVITY_AVAILABILITY_SUCCESS);
      Module module = owner.picker.getModule();
      errorLog.putParam("rURL", client.url);
      // Scope and module id are added only when a module exists; the URL and activity id are
      // always recorded.
      if (module != null) {
        errorLog.putParam("scopeId", owner.picker.getModule().getParam1());
        errorLog.putIdParam("mod", owner.picker.getModule().getId());
      }
      errorLog.putParam("activityId", owner.picker.gsActivity.getId());
      errorLog.save();

      // The client must be a GSApiClient for this cast to succeed.
      KinesisEventLog log = owner.picker.newKinesisEventLogFor((GSApiClient) client);
      log.putEventParam("eventType", KinesisEventLog.ServerLogEventType.GS_ACTIVITY_AVAILABILITY_SUCCESS.getValue());
      owner.picker.addActivityParams(owner.picker.gsActivity, log);
      log.putEventParam("sourceId", owner.picker.gsActivity.getId());
      log.putEventParam("success", true);
      // Success and status 200 are fixed values here, not read from the client.
      log.putEventParam("httpStatus", 200);
      log.prepare();
      log.send();
    }
  }
}
