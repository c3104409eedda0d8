/*
 * On success, it takes a copy of the user outside Realm if the user is managed, writes tokenValue
 * from the response JSON and saves it. On success or error, it clears manager.busy so that the
 * next sync can run.
 */
package com.albelix.utils;

import com.albelix.api.MFResponseError;
import com.albelix.modal.AppUser;

import de.UserSessionSync;

import io.realm.Realm;

import network.ApiRequest;

import org.json.JSONObject;

/**
 * Stores the new provider token of a login on its user; either way the sync is free again.
 */
public class ProviderLoginListener implements ApiRequest.ResponseListener {
    public final UserSessionSync manager;
    public final AppUser user;

    public ProviderLoginListener(UserSessionSync manager, AppUser user) {
        this.manager = manager;
        this.user = user;
    }

    @Override
    public void onSuccessResponse(ApiRequest request, Object data) {
        // A managed Realm object can only be changed inside a transaction, so the token is written
        // on a detached copy and saved through save().
        AppUser updated = user.isManaged() ? Realm.getDefaultInstance().copyFromRealm(user) : user;
        // A response without tokenValue stores an empty string.
        updated.realmSet$tokenValue(((JSONObject) data).optString("tokenValue"));
        updated.save();
        manager.busy = false;
    }

    @Override
    public void onErrorResponse(ApiRequest request, MFResponseError error) {
        manager.busy = false;
    }
}
