/*
 * Handles the answer to a UserSessionSync request and releases that sync's busy flag on success
 * and on error alike.
 */
package de;

import com.albelix.api.MFResponseError;
import com.albelix.modal.AppUser;

import network.ApiRequest;

/**
 * Saves the session user the server gave back; either way the sync is free again.
 */
public class SessionRequestListener implements ApiRequest.ResponseListener {
    public final UserSessionSync manager;

    public SessionRequestListener(UserSessionSync manager) {
        this.manager = manager;
    }

    /**
     * data must be an AppUser, or the cast throws.
     */
    @Override
    public void onSuccessResponse(ApiRequest request, Object data) {
        ((AppUser) data).save();
        // On success, busy is cleared only after the user has been saved; the error path clears it
        // directly.
        manager.busy = false;
    }

    @Override
    public void onErrorResponse(ApiRequest request, MFResponseError error) {
        manager.busy = false;
    }
}
