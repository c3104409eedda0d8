/*
 * Dialog button handler that starts a booking through the hook system. It marks the details
 * screen's pending task as Book and builds a JSON payload from the schedule item's identifiers and
 * the session id. It then passes the payload to HookManager with an ActivityResponseRunnable bound
 * to the same screen.
 */
package com.albelix.gsClass;

import android.content.DialogInterface;

import com.albelix.utils.HookManager;

import org.json.JSONException;
import org.json.JSONObject;

import gsui.ActivityResponseRunnable;
import app.settings.AppSettings;

public class BookClickListener implements DialogInterface.OnClickListener {
    public final GSActivityScheduleDetails details;

    public BookClickListener(GSActivityScheduleDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Written to the shared screen state before the hook runs; ShareTask reads this field and
        // resets it to None, so it tells later handlers which action is in progress.
        details.pendingTask = GSActivityScheduleDetails.PendingTask.Book;
        JSONObject hookData = new JSONObject();
        // A list type of 333 selects the activity hook key; every other value uses the class key.
        String hookKey = details.listType == 333 ? "native.activity.book" : "native.class.book";
        // Without an item id the payload holds only sessionId. A JSONException part-way through
        // leaves out the remaining item fields, but the hook still runs.
        if (details.scheduleItem.getId() != null) {
            try {
                hookData.put("activity", details.scheduleItem.getId());
                hookData.put("reservationId", details.scheduleItem.getReservationId());
                hookData.put("activityGroupID", details.scheduleItem.getActivityGroupID());
                if (details.scheduleItem.getType().id != null)
                    hookData.put("activityTypeId", details.scheduleItem.getType().id);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        try {
            hookData.put("sessionId", AppSettings.getInstance().getSessionId());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        HookManager.getInstance().runHook(details, hookKey, details.scheduleItem.id, hookData, new ActivityResponseRunnable(details));
    }
}
