package de;

import com.albelix.api.MFResponseError;

import fb.JsonApiRequest;

import app.settings.AppSettings;

public class ExternalIdentityCallback implements JsonApiRequest.ResponseListener {

    public final UserSessionSync manager;
    public final String userId;

    public ExternalIdentityCallback(UserSessionSync manager, String userId) {
        this.manager = manager;
        this.userId = userId;
    }

    @Override
    public void onErrorResponse(JsonApiRequest req, MFResponseError err) {
        manager.busy = false;
    }

    @Override
    public void onSuccessResponse(JsonApiRequest req, Object sender) {
        AppSettings.getInstance().removePendingLoginUser(userId);
        manager.busy = false;
    }
}
