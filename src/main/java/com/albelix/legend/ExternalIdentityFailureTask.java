/*
 * Runs on the UI thread after the external identity request fails. It shows the server error's
 * title and description in an alert, then records an SL_LOGIN_USER_FAILED event with the error
 * attached and hands it to CastUtils with the originating request and a false flag.
 */
package com.albelix.legend;

import app.cast.CastUtils;

import com.albelix.api.MFResponseError;
import com.albelix.utils.KinesisEventLog;

import network.ApiRequest;

public class ExternalIdentityFailureTask implements Runnable{
        private final ExternalIdentityCallback callback;
        private final MFResponseError error;
        private final ApiRequest request;

        public ExternalIdentityFailureTask(ExternalIdentityCallback callback, MFResponseError error,ApiRequest request){
                this.callback = callback;
                this.error = error;
                this.request = request;
        }

        @Override
        public void run() {
                callback.activity.setLoading(true);
                // Either exception from showAlert is swallowed, so a failed alert never stops the
                // failure from being logged below.
                try {
                        callback.activity.showAlert(error.getTitle(), error.getDescription(), null);
                } catch (IllegalArgumentException ile) {
                } catch (IllegalStateException ise) {
                }

                KinesisEventLog log = callback.activity.createEventLog();
                log.addError(error);
                log.addValue("eventType", KinesisEventLog.ServerLogEventType.SL_LOGIN_USER_FAILED.getValue());
                log.addValue("sourceId", null);
                CastUtils.logEvent(log, request, false);
        }
}
