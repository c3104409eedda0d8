/*
 * Applies a loaded activity-info response to the details screen on the UI thread. It replaces the
 * schedule item with the fetched one but keeps the slot from the previous item, and it copies
 * additionalInfo. It then redraws the details and runs the screen's load-success and after-load
 * steps, in that order.
 */
package com.albelix.gsClass;

import com.albelix.api.BaseApiClient;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.utils.GSErrorLog;

import activityapi.GSActivityInfoRequest;
import schedule.ScheduleState;

public class InfoSuccessTask implements Runnable {

    public final GSActivityScheduleDetails.InfoCallback callback;
    public final GSActivityInfoRequest response;
    public final BaseApiClient client;

    public InfoSuccessTask(GSActivityScheduleDetails.InfoCallback callback,
                           GSActivityInfoRequest response,
                           BaseApiClient client) {
        this.callback = callback;
        this.response = response;
        this.client = client;
    }

    @Override
    public void run() {
        ScheduleState.instance.needsReload = true;
        // The previous item's slot is read before the swap and set on the new item afterwards.
        // With no previous item, the new item gets a null slot.
        GSSlot slot = callback.activity.scheduleItem != null ? callback.activity.scheduleItem.getSlot() : null;
        callback.activity.scheduleItem = response.scheduleItem;
        // The response must carry a schedule item, because setSlot is called on it directly.
        callback.activity.scheduleItem.setSlot(slot);
        callback.activity.additionalInfo = response.additionalInfo;
        callback.activity.hideProgress(false);

        callback.activity.showDetails();

        GSActivityScheduleDetails.logActivity(callback.activity, GSErrorLog.GSActivityLogTypes.ACTIVITY_INFO_SUCCESS, client.url);
        callback.activity.handleLoadSuccess(client);

        callback.activity.afterDetailsLoaded();
    }
}
