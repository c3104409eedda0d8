/*
 * Handles a failed partner profile fetch on the UI thread. It sends the user source request built
 * by logUserEvent, then records an MF_PROFILE_FAILURE event with the error and the originating
 * request.
 */
package com.albelix.legend;

import app.cast.CastUtils;

import com.albelix.api.MFResponseError;
import com.albelix.utils.KinesisEventLog;

import network.ApiRequest;

public class ProfileFailureTask implements Runnable{
        private final ProfileCallback callback;
        private final MFResponseError error;
        private final ApiRequest request;

        public ProfileFailureTask(ProfileCallback callback,MFResponseError error,ApiRequest request){
                this.callback = callback;
                this.error = error;
                this.request = request;
        }

        @Override
        public void run() {
                // The user source request is sent before the failure event is built, and this path
                // shows no alert to the user.
                LegendLoginActivity.logUserEvent(callback.activity);
                KinesisEventLog log = callback.activity.createEventLog();
                log.addError(error);
                log.addValue("eventType", KinesisEventLog.ServerLogEventType.MF_PROFILE_FAILURE.getValue());
                log.addValue("sourceId", null);
                CastUtils.logEvent(log, request, false);
        }
}
