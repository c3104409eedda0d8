package com.albelix.gsClass;

import com.albelix.api.BaseApiClient;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.utils.GSErrorLog;

import activityapi.GSActivityInfoRequest;
import schedule.ScheduleState;

public class InfoSuccessTask implements Runnable {

    public final GSActivityScheduleDetails.InfoCallback outer;
    public final GSActivityInfoRequest response;
    public final BaseApiClient client;

    public InfoSuccessTask(GSActivityScheduleDetails.InfoCallback this$1,
                           GSActivityInfoRequest response,
                           BaseApiClient client) {
        this.outer = this$1;
        this.response = response;
        this.client = client;
    }

    @Override
    public void run() {
        ScheduleState.instance.needsReload = true;
        // The info response replaces the whole item, so the selected slot is kept from the old one
        // and moved onto the new one.
        GSSlot slot = outer.activity.scheduleItem != null ? outer.activity.scheduleItem.getSlot() : null;
        outer.activity.scheduleItem = response.scheduleItem;
        // response.scheduleItem must be non-null here, since setSlot is called on it directly.
        outer.activity.scheduleItem.setSlot(slot);
        outer.activity.additionalInfo = response.additionalInfo;
        outer.activity.hideProgress(false);

        outer.activity.showDetails();

        GSActivityScheduleDetails.logActivity(outer.activity, GSErrorLog.GSActivityLogTypes.ACTIVITY_INFO_SUCCESS, client.url);
        outer.activity.handleLoadSuccess(client);

        outer.activity.afterDetailsLoaded();
    }
}
