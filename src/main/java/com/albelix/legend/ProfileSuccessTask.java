/*
 * Handles a fetched partner profile on the UI thread. It submits that profile with the user's
 * refresh token, then logs MF_PROFILE_SUCCESS against the fetch request with a true flag.
 */
package com.albelix.legend;

import app.cast.CastUtils;

import com.albelix.utils.KinesisEventLog;

import listeners.PartnerProfileListener;

import network.ApiRequest;

import org.json.JSONObject;

import partnerprofile.PartnerProfileSubmitRequest;

import profilesync.PartnerProfileRequest;

public class ProfileSuccessTask implements Runnable{
        private final ProfileCallback callback;
        private final ApiRequest request;

        public ProfileSuccessTask(ProfileCallback callback,ApiRequest request){
                this.callback = callback;
                this.request = request;
        }

        @Override
        public void run() {
                // The request must be the PartnerProfileRequest created in syncProfile, since the
                // cast fails for any other type. Its partnerProfile field holds the fetched data.
                JSONObject profile=((PartnerProfileRequest)request).partnerProfile;
                LegendLoginActivity activity = callback.activity;
                // This is the external identity id that ExternalIdentitySuccessTask stored before
                // it started the sync.
                String refreshToken = callback.user.getRefreshToken();
                ApiRequest submitRequest = new PartnerProfileSubmitRequest(refreshToken, new PartnerProfileListener(activity));
                submitRequest.addParameter("partnerProfile", profile);
                submitRequest.execute();


                // The event is logged without waiting for the submit, whose outcome goes to
                // PartnerProfileListener.
                KinesisEventLog log = callback.activity.createEventLog();
                log.addValue("eventType", KinesisEventLog.ServerLogEventType.MF_PROFILE_SUCCESS.getValue());
                log.addValue("sourceId", null);
               CastUtils.logEvent(log, request, true);
        }
}
