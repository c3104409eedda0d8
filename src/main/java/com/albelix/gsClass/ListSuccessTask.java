package com.albelix.gsClass;

import com.albelix.api.BaseApiClient;
import com.albelix.dennehys.R;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.utils.GSErrorLog;

import gsapi.GSScheduleListRequest;
import gsdata.GSConfig;

/**
 * Applies a loaded schedule list to the details screen, choosing the entry whose id matches the
 * screen's item.
 */
public class ListSuccessTask implements Runnable {

    public final GSActivityScheduleDetails.ListCallback outer;
    public final GSScheduleListRequest response;
    public final BaseApiClient client;

    public ListSuccessTask(GSActivityScheduleDetails.ListCallback this$1,
                           GSScheduleListRequest response,
                           BaseApiClient client) {
        this.outer = this$1;
        this.response = response;
        this.client = client;
    }

    @Override
    public void run() {
        // The target id is refreshed from the current item first, so the item already shown is the
        // one matched.
        if (outer.activity.scheduleItem != null)
            outer.activity.scheduleItemId = outer.activity.scheduleItem.getId();
        outer.activity.additionalInfo = response.additionalInfo;
        for (GSScheduleItem item : response.items) {
            // If several entries share the id, the last one wins.
            if (item.getId().equals(outer.activity.scheduleItemId)) {
                // When the matched entry is bookable or payable, the user's loyalty and cashless
                // choices carry over from the old item.
                if (outer.activity.scheduleItem != null && (item.isShowBook() || item.isShowPay())) {
                    item.setSelectedLoyalty(outer.activity.scheduleItem.getSelectedLoyalty());
                    item.setSelectedCashLess(outer.activity.scheduleItem.getSelectedCashLess());
                    item.setEnableCashlessInInterface(outer.activity.scheduleItem.isEnableCashlessInInterface());
                    item.setEnableLoyaltyInInterface(outer.activity.scheduleItem.isEnableLoyaltyInInterface());
                }
                outer.activity.scheduleItem = item;
            }
        }
        // No match and no prior item gives an empty state. With single-class API support or a
        // GS_LIST module, it reports the item missing; otherwise it reports the API limitation.
        if (outer.activity.scheduleItem == null) {
            if (GSConfig.getInstance().supportsSingleClassApi() || outer.activity.getModule().getType() == Module.ModuleType.GS_LIST) {
                GSActivityScheduleDetails.showEmptyState(outer.activity,
                        App.instance.getString(R.string.GS_LIST_MSGTITLE_EMPTY),
                        App.instance.getString(R.string.gs_class_detail_page_item_not_in_class_list),
                        true);
            } else {
                GSActivityScheduleDetails.showEmptyState(outer.activity,
                        null,
                        App.instance.getString(R.string.api_not_supporting_single_class_api),
                        false);
            }
        } else
            outer.activity.showDetails();

        outer.activity.hideProgress(true);

        GSActivityScheduleDetails.logActivity(outer.activity, GSErrorLog.GSActivityLogTypes.LIST_SUCCESS, client.url);
        outer.activity.handleLoadSuccess(client);
        outer.activity.afterDetailsLoaded();
    }
}
