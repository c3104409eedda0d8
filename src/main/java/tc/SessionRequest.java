/*
 * Sends the account id and installation id as query values and turns the "data" object into an
 * AppUser of provider type mf. An answer without data or userId becomes error 1004, and the
 * listener gets no user.
 */
package tc;

import com.albelix.modal.AppUser;

import app.settings.AppSettings;

import network.ApiRequest;

import org.json.JSONObject;

/**
 * Asks the server for the session user of this installation in the current account; the listener
 * gets it as an unsaved "mf" AppUser.
 */
public class SessionRequest extends ApiRequest {
    public SessionRequest(ResponseListener listener) {
        super(listener);
    }

    @Override
    public void prepareRequest() {
        addQueryParam("accountId", AppSettings.getAccountId());
        addQueryParam("appInstallationId", AppSettings.getStoredInstallationId());
    }

    @Override
    public String getPath() {
        return "session";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response.optJSONObject("data");
        // optString with a null default returns null when userId is absent or JSON null, which
        // sends the answer to the error path.
        if (data == null || data.optString("userId", null) == null) {
            getError().setStatusCode(1004);
            handleErrorResponse(getError());
            return;
        }
        // The stored account id is the fallback. For example, an answer without accountId for
        // stored account 7 yields provider id mf-7.
        String accountId = data.optString("accountId", AppSettings.getAccountId());
        AppUser user = new AppUser();
        user.realmSet$userId(data.optString("userId"));
        user.setAccountId(accountId);
        user.setProviderType("mf");
        user.setProviderId("mf-" + accountId);
        if (listener != null) {
            listener.onSuccessResponse(this, user);
        }
    }
}
