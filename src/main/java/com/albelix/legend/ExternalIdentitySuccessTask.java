/*
 * Runs on the UI thread after the external identity request succeeds. It stores the returned
 * identity's id as the pending user's refresh token, saves that user, resets
 * ExternalIdentityRequest and starts the partner profile sync, then logs SL_LOGIN_USER_SUCCESS
 * through CastUtils with a true flag.
 */
package com.albelix.legend;

import app.cast.CastUtils;

import com.albelix.modal.AppUser;
import com.albelix.utils.KinesisEventLog;

import identity.ExternalIdentityRequest;

import network.ApiRequest;

public class ExternalIdentitySuccessTask implements Runnable{
        private final ExternalIdentityCallback callback;
        private final Object response;
        private final ApiRequest request;

        public ExternalIdentitySuccessTask(ExternalIdentityCallback callback, Object response,ApiRequest request){
                this.callback = callback;
                this.response = response;
                this.request = request;
        }

        @Override
        public void run() {
                try {
                        // A response of any other type throws ClassCastException here, and the
                        // catch below absorbs it, so nothing is saved or synced. A null response
                        // also skips every step.
                        AppUser externalIdentity = (AppUser) response;
                        if (externalIdentity != null) {
                                callback.user.setRefreshToken(externalIdentity.getId());
                                callback.user.save();
                                ExternalIdentityRequest.reset();
                                // The refresh token has to be set before this call, because
                                // ProfileSuccessTask later reads it from this same user to send
                                // the profile submit.
                                callback.activity.syncProfile(callback.user);
                        }

                } catch (Exception identitySaveEx){
                        // The success event below is logged regardless.
                }

                KinesisEventLog log = callback.activity.createEventLog();
                log.addValue("eventType", KinesisEventLog.ServerLogEventType.SL_LOGIN_USER_SUCCESS.getValue());
                log.addValue("sourceId", null);
                CastUtils.logEvent(log, request, true);
        }
}
