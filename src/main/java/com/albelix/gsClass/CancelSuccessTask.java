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

/**
 * Runs after a cancellation succeeds: confirms it to the user, then either closes or refreshes the
 * screen and logs the event.
 */
public class CancelSuccessTask implements Runnable {

    public final GSActivityScheduleDetails.CancelCallback outer;
    public final BaseApiClient client;

    public CancelSuccessTask(GSActivityScheduleDetails.CancelCallback this$1, BaseApiClient client) {
        this.outer = this$1;
        this.client = client;
    }

    @Override
    public void run() {
        // Set outside the try so the schedule is flagged for reload even if a later step throws.
        ScheduleState.instance.needsReload = true;
        // A NullPointerException or BadTokenException stops the remaining steps, including the
        // event log, without crashing.
        try {
            outer.activity.hideProgress(false);
            new AlertDialog.Builder(outer.activity)
                    .setTitle(R.string.GS_CANCEL_MSGTITLE_SUCCESS)
                    .setMessage(R.string.GS_CANCEL_MSG_SUCCESS)
                    .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Without param1 the screen closes on OK. With param1 it stays open
                            // and refreshes its details straight away instead.
                            if (outer.activity.getModule().getParam1() == null)
                                outer.activity.finish();
                        }
                    })
                    .show();

            if (outer.activity.getModule().getParam1() != null) {
                outer.activity.refreshDetails();
            }

            GSActivityScheduleDetails.logActivity(outer.activity, GSErrorLog.GSActivityLogTypes.CANCEL_SUCCESS, client.url);

            KinesisEventLog log = outer.activity.createEventLog((GSApiRequest) client);
            log.putHeader("eventType", KinesisEventLog.ServerLogEventType.GS_CANCEL_SUCCESS.getValue());
            outer.activity.addItemInfo(outer.activity.scheduleItem, log);
            log.putData("itemType", outer.activity.listType == 333 ? "activity" : "class");
            log.putData("bookingRef", outer.activity.scheduleItem.getBookingRef());
            log.putHeader("sourceId", outer.activity.scheduleItem.getId());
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
