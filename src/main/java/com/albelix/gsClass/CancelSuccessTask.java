/*
 * Runs on the details screen after a cancellation succeeds. It flags the shared schedule for
 * reload, hides progress, shows a confirmation dialog, and logs the cancellation through
 * logActivity and as a success event. The module's param1 decides the next step: without it the
 * screen closes when OK is pressed; with it the details are refreshed in place.
 */
package com.albelix.gsClass;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.albelix.api.BaseApiClient;
import com.albelix.dennehys.R;
import com.albelix.utils.GSErrorLog;
import com.albelix.utils.KinesisEventLog;

import gsapi.GSApiRequest;
import schedule.ScheduleState;

public class CancelSuccessTask implements Runnable {

    public final GSActivityScheduleDetails.CancelCallback callback;
    public final BaseApiClient client;

    public CancelSuccessTask(GSActivityScheduleDetails.CancelCallback callback, BaseApiClient client) {
        this.callback = callback;
        this.client = client;
    }

    @Override
    public void run() {
        // Set outside the try so the reload flag stays set even if the dialog or the logging below
        // throws.
        ScheduleState.instance.needsReload = true;
        try {
            callback.activity.hideProgress(false);
            new AlertDialog.Builder(callback.activity)
                    .setTitle(R.string.GS_CANCEL_MSGTITLE_SUCCESS)
                    .setMessage(R.string.GS_CANCEL_MSG_SUCCESS)
                    .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Uses the same param1 test as below: the screen finishes only when
                            // there are no details to refresh.
                            if (callback.activity.getModule().getParam1() == null)
                                callback.activity.finish();
                        }
                    })
                    .show();

            // The refresh starts while the confirmation dialog is still on screen.
            if (callback.activity.getModule().getParam1() != null) {
                callback.activity.refreshDetails();
            }

            GSActivityScheduleDetails.logActivity(callback.activity, GSErrorLog.GSActivityLogTypes.CANCEL_SUCCESS, client.url);

            KinesisEventLog log = callback.activity.createEventLog((GSApiRequest) client);
            log.putHeader("eventType", KinesisEventLog.ServerLogEventType.GS_CANCEL_SUCCESS.getValue());
            // Item fields are added before the sourceId header, so a null scheduleItem fails at
            // this point and is caught below.
            callback.activity.addItemInfo(callback.activity.scheduleItem, log);
            log.putData("itemType", callback.activity.listType == 333 ? "activity" : "class");
            log.putData("bookingRef", callback.activity.scheduleItem.getBookingRef());
            log.putHeader("sourceId", callback.activity.scheduleItem.getId());
            log.putResult("success", true);
            log.putResult("httpStatus", 200);
            log.finish();
            log.send();
        } catch (NullPointerException nullException) {
            nullException.printStackTrace();
        } catch (WindowManager.BadTokenException exception) {
            // the dialog cannot be shown once the activity window is gone
        }
    }
}
