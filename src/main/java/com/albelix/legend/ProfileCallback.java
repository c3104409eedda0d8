/*
 * Moves the partner profile request's outcome onto the UI thread. Failures go to
 * ProfileFailureTask with the error. Successes go to ProfileSuccessTask, which reads the fetched
 * profile from the request itself, because the response object is not passed on.
 */
package com.albelix.legend;

import com.albelix.api.MFResponseError;
import com.albelix.modal.AppUser;

import network.ApiRequest;

public class ProfileCallback implements ApiRequest.ResponseListener{
    public final LegendLoginActivity activity;
    public final AppUser user;

    public ProfileCallback(LegendLoginActivity activity,AppUser user){
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onErrorResponse(ApiRequest origin, MFResponseError error) {
        activity.runOnUiThread(new ProfileFailureTask(this, error,origin));
    }

    @Override
    public void onSuccessResponse(ApiRequest request, Object response) {
        activity.runOnUiThread(new ProfileSuccessTask(this,request));
    }
}
