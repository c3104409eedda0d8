/*
 * Finds the screen's item in a schedule list response and shows it, or shows an empty state when
 * it is missing. When an item is already present, its id becomes the lookup key. A matching item
 * that can be booked or paid takes over the current item's loyalty and cashless choices, then
 * replaces it. Progress is hidden, and the load is logged and reported, in every case.
 */
package com.albelix.gsClass;

import com.albelix.api.BaseApiClient;
import com.albelix.dennehys.R;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.utils.GSErrorLog;

import gsapi.GSScheduleListRequest;
import gsdata.GSConfig;

public class ListSuccessTask implements Runnable {

    public final GSActivityScheduleDetails.ListCallback callback;
    public final GSScheduleListRequest response;
    public final BaseApiClient client;

    public ListSuccessTask(GSActivityScheduleDetails.ListCallback callback,
                           GSScheduleListRequest response,
                           BaseApiClient client) {
        this.callback = callback;
        this.response = response;
        this.client = client;
    }

    @Override
    public void run() {
        // The current item's id replaces any stored scheduleItemId, so the lookup follows the item
        // already on screen.
        if (callback.activity.scheduleItem != null)
            callback.activity.scheduleItemId = callback.activity.scheduleItem.getId();
        callback.activity.additionalInfo = response.additionalInfo;
        for (GSScheduleItem item : response.items) {
            // Every match is applied, so with duplicate ids the last one wins; each listed item
            // must have a non-null id.
            if (item.getId().equals(callback.activity.scheduleItemId)) {
                // The user's loyalty and cashless selections, and whether the interface enables
                // them, move onto the fresh item. Items that show neither Book nor Pay keep the
                // values from the response.
                if (callback.activity.scheduleItem != null && (item.isShowBook() || item.isShowPay())) {
                    item.setSelectedLoyalty(callback.activity.scheduleItem.getSelectedLoyalty());
                    item.setSelectedCashLess(callback.activity.scheduleItem.getSelectedCashLess());
                    item.setEnableCashlessInInterface(callback.activity.scheduleItem.isEnableCashlessInInterface());
                    item.setEnableLoyaltyInInterface(callback.activity.scheduleItem.isEnableLoyaltyInInterface());
                }
                callback.activity.scheduleItem = item;
            }
        }
        // Reached only when there was no item before and none matched. The title and retry choice
        // depend on whether single-class lookup is supported or the module is of type GS_LIST.
        if (callback.activity.scheduleItem == null) {
            if (GSConfig.getInstance().supportsSingleClassApi() || callback.activity.getModule().getType() == Module.ModuleType.GS_LIST) {
                GSActivityScheduleDetails.showEmptyState(callback.activity,
                        App.instance.getString(R.string.GS_LIST_MSGTITLE_EMPTY),
                        App.instance.getString(R.string.gs_class_detail_page_item_not_in_class_list),
                        true);
            } else {
                GSActivityScheduleDetails.showEmptyState(callback.activity,
                        null,
                        App.instance.getString(R.string.api_not_supporting_single_class_api),
                        false);
            }
        } else
            callback.activity.showDetails();

        // Progress is hidden with true here, while the info and price tasks pass false.
        callback.activity.hideProgress(true);

        GSActivityScheduleDetails.logActivity(callback.activity, GSErrorLog.GSActivityLogTypes.LIST_SUCCESS, client.url);
        callback.activity.handleLoadSuccess(client);
        callback.activity.afterDetailsLoaded();
    }
}
