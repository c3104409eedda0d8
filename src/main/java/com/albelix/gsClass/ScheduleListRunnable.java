/*
 * Applies a fetched schedule list to the list screen by storing the items and list metadata and
 * setting the has-items flag. It then refreshes the menu and adapter and stops the pull-to-refresh
 * spinner. After that it logs the list success with the module's scope and shows an empty-state
 * message chosen by list mode when there are no items. It clears the shared logging flag and
 * notifies the screen. A logged-in user's profile is requested once per screen, and an event log
 * describing the first item is sent last.
 */
package com.albelix.gsClass;

import com.albelix.api.BaseApiClient;
import com.albelix.dennehys.R;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.utils.GSErrorLog;
import com.albelix.utils.KinesisEventLog;

import gsapi.GSActivityLogRequest;
import gsapi.GSApiClient;
import gsapi.GSScheduleListApi;
import gsstate.GSState;
import gsuser.GSUserSession;

public class ScheduleListRunnable implements Runnable {
    public final GSActivityScheduleList.ScheduleListListener listHolder;
    public final BaseApiClient apiClient;
    public final GSScheduleListApi listData;

    public ScheduleListRunnable(GSActivityScheduleList.ScheduleListListener listHolder, GSScheduleListApi listData, BaseApiClient apiClient) {
        this.listHolder = listHolder;
        this.listData = listData;
        this.apiClient = apiClient;
    }

    @Override
    public void run() {
        listHolder.activity.scheduleItems = listData.items;
        listHolder.activity.listMeta = listData.listMeta;

        // hasItems is true for one or more items and false for zero.
        if (listHolder.activity.scheduleItems.size() > 0)
            listHolder.activity.hasItems = true;
        else
            listHolder.activity.hasItems = false;

        // skipMenuRefresh lets the screen keep its current options menu; otherwise the menu is
        // rebuilt after hasItems changes.
        if (!listHolder.activity.skipMenuRefresh) {
            listHolder.activity.invalidateOptionsMenu();
        }
        listHolder.activity.reloadAdapter();
        listHolder.activity.swipeRefreshLayout.setRefreshing(false);
        GSActivityLogRequest logRequest = new GSActivityLogRequest(null, GSErrorLog.GSActivityLogTypes.LIST_SUCCESS);
        // The module id and scope are added only when a module exists; the log is sent either way.
        if (listHolder.activity.getModule() != null) {
            logRequest.addParam("mod", listHolder.activity.getModule().getId());
            logRequest.addStringParam("scopeId", listHolder.activity.getModule().getParam1());
        }
        logRequest.execute();
        if (listHolder.activity.scheduleItems == null || listHolder.activity.scheduleItems.size() == 0) {
            // List mode 0 gets the general empty-list texts, and any other mode gets the
            // specific-list texts.
            if (listHolder.activity.listMode == 0) {

                listHolder.activity.flashMessage.setTitleText(listHolder.activity.getString(R.string.GS_LIST_NEWMSGTITLE_EMPTY));
                listHolder.activity.flashMessage.setSubTitleText(listHolder.activity.getString(R.string.GS_LIST_NEW_MSG_EMPTY));

            } else {
                listHolder.activity.flashMessage.setTitleText(listHolder.activity.getString(R.string.GS_SPECIFIC_LIST_MSGTITLE_EMPTY));
                listHolder.activity.flashMessage.setSubTitleText(listHolder.activity.getString(R.string.GS_SPECIFIC_LIST_MSG_EMPTY));

            }
            // The texts are set first and refresh runs before show, so the message appears with
            // the new titles.
            listHolder.activity.flashMessage.refresh();
            listHolder.activity.flashMessage.show();
        }

        listHolder.activity.updateViewState(false);
        // Clears the shared logging flag that the booking runnables set to true.
        GSState.instance.logging = false;
        listHolder.activity.onListUpdated();

        // the profile is requested only once per screen
        if (GSUserSession.getInstance().isLoggedIn() && !listHolder.activity.profileRequested) {
            // Because the flag is set before the load call, a later list refresh on the same
            // screen skips the request even if this load fails.
            listHolder.activity.profileRequested = true;
            listHolder.activity.loadUserProfile();

        }

        KinesisEventLog eventLog = listHolder.activity.createKinesisEventLog((GSApiClient) apiClient);
        eventLog.addHeaderValue("eventType", KinesisEventLog.ServerLogEventType.GS_CLASS_LIST_SUCCESS.getValue());
        // Only the first item describes the event; an empty list or a null first item adds no item
        // details.
        if (!listHolder.activity.scheduleItems.isEmpty()) {
            GSScheduleItem item = listHolder.activity.scheduleItems.get(0);
            if (item != null) {
                listHolder.activity.addScheduleItemDetails(item, eventLog);
            }
        }
        eventLog.addHeaderValue("sourceId", null);
        eventLog.addResultValue("success", true);
        eventLog.addResultValue("httpStatus", 200);
        eventLog.build();
        eventLog.send();
    }
}
