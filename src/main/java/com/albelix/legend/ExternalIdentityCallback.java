/*
 * Moves the outcome of the external identity request onto the login activity's UI thread. Failures
 * are wrapped in ExternalIdentityFailureTask and successes in ExternalIdentitySuccessTask, and
 * both tasks reach the activity and the pending user through the two public fields set here.
 */
package com.albelix.legend;

import com.albelix.api.MFResponseError;
import com.albelix.modal.AppUser;

import network.ApiRequest;

public class ExternalIdentityCallback implements ApiRequest.ResponseListener{
        /**
         * The tasks call setLoading, showAlert, createEventLog and syncProfile on this activity.
         */
        public final LegendLoginActivity activity;
        public final AppUser user;

        public ExternalIdentityCallback(LegendLoginActivity activity, AppUser user){
                this.activity = activity;
                this.user = user;
        }

        @Override
        public void onErrorResponse(ApiRequest origin, MFResponseError error) {
                activity.runOnUiThread(new ExternalIdentityFailureTask(this, error, origin));
        }

        @Override
        public void onSuccessResponse(ApiRequest request, Object response) {
                activity.runOnUiThread(new ExternalIdentitySuccessTask(this, response,request));
        }
}
