/*
 * Handles a finished booking by storing the returned booking reference on the screen's current
 * schedule item and logging the success. It builds an event log that describes the item and the
 * server response. Depending on the result, it either starts the redirect flow or confirms the
 * booking and fires the after-booking event. The event log is built and sent last, so it carries
 * every value added above it.
 */
package com.albelix.gsClass;

import booking.BookingResult;

import com.albelix.api.BaseApiClient;
import com.albelix.utils.GSErrorLog;
import com.albelix.utils.KinesisEventLog;

import gsapi.GSApiClient;
import gsstate.GSState;

public class BookingSuccessRunnable implements Runnable {
    public final GSActivityScheduleDetails.BookActivityListener detailsHolder;
    public final BaseApiClient apiClient;
    public final BookingResult bookingResult;

    public BookingSuccessRunnable(GSActivityScheduleDetails.BookActivityListener detailsHolder, BookingResult bookingResult, BaseApiClient apiClient) {
        this.detailsHolder = detailsHolder;
        this.bookingResult = bookingResult;
        this.apiClient = apiClient;
    }

    @Override
    public void run() {
        GSState.instance.logging = true;
        detailsHolder.activity.scheduleItem.setBookingRef(bookingResult.bookingRef);
        GSActivityScheduleDetails.logActivity(detailsHolder.activity, GSErrorLog.GSActivityLogTypes.ACTIVITY_BOOK_SUCCESS, apiClient.requestTag);
        KinesisEventLog eventLog = detailsHolder.activity.createKinesisEventLog((GSApiClient) apiClient);
        eventLog.addHeaderValue("eventType", KinesisEventLog.ServerLogEventType.GS_ACTIVITY_BOOKING_SUCCESS.getValue());
        // The source id is the schedule item's id when both the item and its id exist, and the
        // item's details are attached too; otherwise the source id falls back to the activity id
        // with no item details.
        if (this.detailsHolder.activity.scheduleItem != null && this.detailsHolder.activity.scheduleItem.getId() != null) {
            eventLog.addHeaderValue("sourceId", this.detailsHolder.activity.scheduleItem.getId());
            this.detailsHolder.activity.addScheduleItemDetails(this.detailsHolder.activity.scheduleItem, eventLog);
        } else
            eventLog.addHeaderValue("sourceId", this.detailsHolder.activity.activityId);

        eventLog.addDataValue("itemType", "activity");
        eventLog.addDataValue("bookingResponse", bookingResult.response);
        // The result is recorded as a success with status 200 without looking at the response
        // content.
        eventLog.addResultValue("success", true);
        eventLog.addResultValue("httpStatus", 200);
        // A result that needs a redirect goes to the redirect handler and skips both the
        // confirmation and the after-booking event.
        if (bookingResult.redirectRequired) {
            this.detailsHolder.activity.onBookingRedirect();
        } else {
            detailsHolder.activity.onBookingConfirmed();
            detailsHolder.activity.triggerEvent("AFTER_SUCCESSFULL_BOOKING", detailsHolder.activity);

        }
        GSActivityScheduleDetails.logActivity(this.detailsHolder.activity, GSErrorLog.GSActivityLogTypes.ACTIVITY_BOOK_SUCCESS, apiClient.requestTag);
        eventLog.build();
        eventLog.send();
    }
}
