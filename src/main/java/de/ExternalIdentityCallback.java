/*
 * Completes the external-identity request started by UserSessionSync.sync, and clears the
 * manager's busy flag on either outcome so the next sync can run.
 */
package de;

import com.albelix.api.MFResponseError;

import network.ApiRequest;

import app.settings.AppSettings;

public class ExternalIdentityCallback implements ApiRequest.ResponseListener {

    public final UserSessionSync manager;
    public final String userId;

    public ExternalIdentityCallback(UserSessionSync manager, String userId) {
        this.manager = manager;
        this.userId = userId;
    }

    @Override
    public void onErrorResponse(ApiRequest req, MFResponseError err) {
        manager.busy = false;
    }

    @Override
    public void onSuccessResponse(ApiRequest req, Object response) {
        // Removing the id on success lets the next sync move on to the following pending user. On
        // error the id stays first in the list and is tried again by the next sync.
        AppSettings.getInstance().removePendingLoginUser(userId);
        manager.busy = false;
    }
}
