package com.albelix.gsClass;

import com.albelix.api.BaseApiClient;
import com.albelix.utils.KinesisEventLog;

import gsapi.GSApiClient;

import java.util.ArrayList;

/**
 * Hands a loaded list of top-up options to the top-up screen's adapter, stops the refresh spinner
 * and updates the view state. It then sends a top-up success event log with a null source id, a
 * success result and status 200.
 */
public class TopUpsLoadRunnable implements Runnable {
    public final GSTopUpCreditsActivity.TopUpsListener activityHolder;
    /**
     * A raw ArrayList, so its element type is not checked here and is whatever the adapter's
     * setData takes.
     */
    public final ArrayList topUps;
    public final BaseApiClient apiClient;

    public TopUpsLoadRunnable(GSTopUpCreditsActivity.TopUpsListener activityHolder, ArrayList topUps, BaseApiClient apiClient) {
        this.activityHolder = activityHolder;
        this.topUps = topUps;
        this.apiClient = apiClient;
    }

    @Override
    public void run() {
        activityHolder.activity.adapter.setData(topUps);
        activityHolder.activity.swipeRefresh.setRefreshing(false);
        activityHolder.activity.updateViewState(true);

        KinesisEventLog eventLog = activityHolder.activity.createKinesisEventLog((GSApiClient) apiClient);
        eventLog.addHeaderValue("eventType", KinesisEventLog.ServerLogEventType.GS_TOPUPS_SUCCESS.getValue());
        eventLog.addHeaderValue("sourceId", null);
        eventLog.addResultValue("success", true);
        eventLog.addResultValue("httpStatus", 200);
        eventLog.build();
        eventLog.send();

    }
}
