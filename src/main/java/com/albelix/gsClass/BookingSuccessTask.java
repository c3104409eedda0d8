/*
 * UI-thread work that runs after a booking request succeeds. It hides progress, stores the new
 * booking reference on the screen's schedule item and flags the shared schedule state for reload.
 * It then builds and sends a success event log, which includes the selected party add-ons when
 * that feature is enabled. Last, it either hands off to the screen's follow-up step, or updates
 * the booking state and shows a waiting-list alert or a confirmed alert.
 */
package com.albelix.gsClass;

import android.content.DialogInterface;

import com.albelix.api.BaseApiClient;
import com.albelix.dennehys.R;
import com.albelix.gsClass.api.GSBookingRequest;
import com.albelix.gsClass.modal.AddOnOption;
import com.albelix.utils.GSErrorLog;
import com.albelix.utils.KinesisEventLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import gsapi.GSApiRequest;
import gsdata.GSConfig;
import schedule.ScheduleState;

public class BookingSuccessTask implements Runnable {

    public final GSActivityScheduleDetails.BookingCallback callback;
    public final GSBookingRequest request;
    public final BaseApiClient client;

    public BookingSuccessTask(GSActivityScheduleDetails.BookingCallback callback, GSBookingRequest request, BaseApiClient client) {
        this.callback = callback;
        this.request = request;
        this.client = client;
    }

    @Override
    public void run() {
        callback.activity.hideProgress(false);
        callback.activity.scheduleItem.setBookingRef(request.bookingRef);
        ScheduleState.instance.needsReload = true;

        GSActivityScheduleDetails.logActivity(callback.activity, GSErrorLog.GSActivityLogTypes.BOOK_SUCCESS, client.url);

        // Only the confirmed-booking alert gets this listener; the waiting-list alert gets null.
        // So AFTER_SUCCESSFULL_BOOKING is triggered only from the confirmed alert.
        DialogInterface.OnClickListener postBookingTask = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                callback.activity.triggerEvent("AFTER_SUCCESSFULL_BOOKING", callback.activity);
            }
        };

        KinesisEventLog log = callback.activity.createEventLog((GSApiRequest) client);
        // The value 333 gives the activity event type and item type; any other list type is logged
        // as a class booking.
        if (callback.activity.listType == 333) {
            log.putHeader("eventType", KinesisEventLog.ServerLogEventType.GS_ACTIVITY_BOOKING_SUCCESS.getValue());
            log.putData("itemType", "activity");
        } else {
            log.putHeader("eventType", KinesisEventLog.ServerLogEventType.GS_CLASS_BOOKING_SUCCESS.getValue());
            log.putData("itemType", "class");
        }

        // Falls back to the stored scheduleItemId when the item or its id is missing, so the log
        // always gets a sourceId header.
        if (callback.activity.scheduleItem != null && callback.activity.scheduleItem.getId() != null) {
            log.putHeader("sourceId", callback.activity.scheduleItem.getId());
            callback.activity.addItemInfo(callback.activity.scheduleItem, log);
        } else {
            log.putHeader("sourceId", callback.activity.scheduleItemId);
        }

        log.putData("bookingResponse", request.bookingResponse);

        // The success flag and status 200 are fixed values; they are not read from the client.
        log.putResult("success", true);
        log.putResult("httpStatus", 200);

        if (GSConfig.getInstance().isPartyBookingEnabled()) {
            try {
                JSONArray addonsOptions = new JSONArray();
                // Only add-ons with a selected count above zero are reported. For example, three
                // options with counts 0, 2 and 1 give a two-entry array. If no add-on is selected,
                // the array is not logged at all.
                for (int i = 0; i < callback.activity.scheduleItem.getAddonOptions().size(); i++) {
                    AddOnOption item = callback.activity.scheduleItem.getAddonOptions().get(i);
                    if (item.getSelectedCount() > 0) {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("id", item.getId());
                        jsonObj.put("name", item.getName());
                        jsonObj.put("cost", item.getCost());
                        jsonObj.put("count", item.getSelectedCount());
                        addonsOptions.put(jsonObj);
                    }
                }
                if (addonsOptions.length() > 0)
                    log.putData("partyBookingAddons", addonsOptions);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The log is finished before it is sent, the same order the other success tasks use.
        log.finish();
        log.send();

        // When a follow-up is required, both updateBookingState and the alerts are skipped.
        if (request.followUpRequired)
            callback.activity.handleFollowUp();
        else {
            callback.activity.updateBookingState();
            if (request.successStatus == GSBookingRequest.GSBookingSuccessStatus.BookedOnWaitingList) {
                callback.activity.showAlert(
                        callback.activity.getString(R.string.GS_BOOKING_MSGTITLE_SUCCESS_ONWAITLIST),
                        callback.activity.getString(R.string.GS_BOOKING_MSG_SUCCESS_ONWAITLIST),
                        null);
            } else {
                callback.activity.showAlert(
                        callback.activity.getString(R.string.GS_BOOKING_MSGTITLE_SUCESS),
                        callback.activity.getString(R.string.GS_BOOKING_MSG_SUCESS),
                        postBookingTask);
            }
        }
    }
}
