/*
 * Merges a price response into the details screen's current schedule item, redraws the details,
 * and records a price-success event. Pay option and add-on options are always replaced, and
 * loyalty is always enabled. The price itself changes only when a slot is selected.
 */
package com.albelix.gsClass;

import com.albelix.api.BaseApiClient;
import com.albelix.utils.GSErrorLog;
import com.albelix.utils.KinesisEventLog;

import activityapi.GSActivityPriceRequest;
import gsapi.GSApiRequest;

public class PriceSuccessTask implements Runnable {

    public final GSActivityScheduleDetails.PriceCallback callback;
    public final GSActivityPriceRequest response;
    public final BaseApiClient client;

    public PriceSuccessTask(GSActivityScheduleDetails.PriceCallback callback,
                            GSActivityPriceRequest response,
                            BaseApiClient client) {
        this.callback = callback;
        this.response = response;
        this.client = client;
    }

    @Override
    public void run() {
        // Without a slot the item keeps its previous price, but it still takes the new pay option
        // and add-ons.
        if (callback.activity.scheduleItem.getSlot() != null) {
            callback.activity.scheduleItem.setPriceFromString(response.price);
        }
        callback.activity.scheduleItem.setPayOption(response.payOption);
        callback.activity.scheduleItem.setAddonOptions(response.addonOptions);
        callback.activity.scheduleItem.setEnableLoyalty(true);
        callback.activity.hideProgress(false);
        callback.activity.showDetails();

        GSActivityScheduleDetails.logActivity(callback.activity, GSErrorLog.GSActivityLogTypes.ACTIVITY_PRICE_SUCCESS, client.url);

        // The event log gets the item's info, with its id as sourceId, and fixed success values.
        KinesisEventLog log = callback.activity.createEventLog((GSApiRequest) client);
        log.putHeader("eventType", KinesisEventLog.ServerLogEventType.GS_ACTIVITY_PRICE_SUCCESS.getValue());
        callback.activity.addItemInfo(callback.activity.scheduleItem, log);
        log.putHeader("sourceId", callback.activity.scheduleItem.getId());
        log.putResult("success", true);
        log.putResult("httpStatus", 200);
        log.finish();
        log.send();
    }
}
