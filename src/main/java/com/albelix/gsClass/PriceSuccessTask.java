package com.albelix.gsClass;

import com.albelix.api.BaseApiClient;
import com.albelix.utils.GSErrorLog;
import com.albelix.utils.KinesisEventLog;

import activityapi.GSActivityPriceRequest;
import gsapi.GSApiRequest;

/**
 * Applies a fetched activity price to the current item and redraws the details.
 */
public class PriceSuccessTask implements Runnable {

    public final GSActivityScheduleDetails.PriceCallback outer;
    public final GSActivityPriceRequest response;
    public final BaseApiClient client;

    public PriceSuccessTask(GSActivityScheduleDetails.PriceCallback this$1,
                            GSActivityPriceRequest response,
                            BaseApiClient client) {
        this.outer = this$1;
        this.response = response;
        this.client = client;
    }

    @Override
    public void run() {
        // The price string is applied only when a slot is chosen. Pay option and add-ons are
        // always replaced, and loyalty is always enabled after a price load.
        if (outer.activity.scheduleItem.getSlot() != null) {
            outer.activity.scheduleItem.setPriceFromString(response.price);
        }
        outer.activity.scheduleItem.setPayOption(response.payOption);
        outer.activity.scheduleItem.setAddonOptions(response.addonOptions);
        outer.activity.scheduleItem.setEnableLoyalty(true);
        outer.activity.hideProgress(false);
        outer.activity.showDetails();

        GSActivityScheduleDetails.logActivity(outer.activity, GSErrorLog.GSActivityLogTypes.ACTIVITY_PRICE_SUCCESS, client.url);

        KinesisEventLog log = outer.activity.createEventLog((GSApiRequest) client);
        log.putHeader("eventType", KinesisEventLog.ServerLogEventType.GS_ACTIVITY_PRICE_SUCCESS.getValue());
        outer.activity.addItemInfo(outer.activity.scheduleItem, log);
        log.putHeader("sourceId", outer.activity.scheduleItem.getId());
        log.putResult("success", true);
        log.putResult("httpStatus", 200);
        log.finish();
        log.send();
    }
}
