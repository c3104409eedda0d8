/*
 * When run, puts a freshly fetched schedule item on the details screen held by the listener and
 * then refreshes that screen's views. If the new item offers a pay or book option, it first
 * carries over the loyalty and cashless choices from the item shown before. It turns on the shared
 * logging flag and updates the view state before touching the item. It ends by logging a
 * booking-list success tagged with the client's request tag.
 */
package com.albelix.gsClass;

import com.albelix.api.BaseApiClient;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.utils.GSErrorLog;

import gsstate.GSState;

public class BookingListRunnable implements Runnable {
    public final GSActivityScheduleDetails.BookingListListener detailsHolder;
    public final BaseApiClient apiClient;
    public final GSScheduleItem scheduleItem;

    public BookingListRunnable(GSActivityScheduleDetails.BookingListListener detailsHolder, GSScheduleItem scheduleItem, BaseApiClient apiClient) {
        this.detailsHolder = detailsHolder;
        this.scheduleItem = scheduleItem;
        this.apiClient = apiClient;
    }

    @Override
    public void run() {
        GSState.instance.logging = true;
        detailsHolder.activity.updateViewState(true);
        // A null item leaves the screen's current item in place; the views are still refreshed and
        // the success is still logged.
        if (scheduleItem != null) {
            if (detailsHolder.activity.scheduleItem != null) {
                // Choices are copied only when the new item can be paid for or booked, so the
                // user's selections survive a reload; otherwise the new item's own values stand.
                if (scheduleItem.showPay || scheduleItem.showBook) {
                    scheduleItem.setSelectedLoyalty(detailsHolder.activity.scheduleItem.getSelectedLoyalty());
                    scheduleItem.setSelectedCashLess(detailsHolder.activity.scheduleItem.getSelectedCashLess());
                    scheduleItem.setEnableCashlessInInterface(detailsHolder.activity.scheduleItem.isEnableCashlessInInterface());
                    scheduleItem.setEnableLoyaltyInInterface(detailsHolder.activity.scheduleItem.isEnableLoyaltyInInterface());

                }
            }
            // The replacement has to come after the copy, because the copy reads from the old item
            // the activity still holds.
            detailsHolder.activity.scheduleItem = scheduleItem;
        }
        detailsHolder.activity.updateViews();
        GSActivityScheduleDetails.logActivity(detailsHolder.activity, GSErrorLog.GSActivityLogTypes.BOOKING_LIST_SUCCESS, apiClient.requestTag);
    }
}
