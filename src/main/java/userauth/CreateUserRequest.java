/*
 * POSTs the account id, installation id and device id as parameters. The answer's "data" becomes
 * an AppUser shaped like the one SessionRequest builds, except that its id comes from the "id"
 * key.
 */
package userauth;

import com.albelix.modal.AppUser;

import app.settings.AppSettings;

import network.ApiRequest;

import org.json.JSONObject;

/**
 * Creates the anonymous user of this installation for the current account; the listener gets it
 * as an unsaved "mf" AppUser (provider id "mf-" + account id).
 */
public class CreateUserRequest extends ApiRequest {
    public CreateUserRequest(ResponseListener listener) {
        super(listener);
        method = "POST";
    }

    @Override
    public void prepareRequest() {
        addParam("accountId", AppSettings.getAccountId());
        addParam("appInstallationId", AppSettings.getStoredInstallationId());
        addParam("deviceId", AppSettings.getDeviceUuid());
    }

    @Override
    public String getPath() {
        return "users";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response.optJSONObject("data");
        // A missing data object or id key turns the success into error 1004, so the listener gets
        // no user.
        if (data == null || data.optString("id", null) == null) {
            getError().setStatusCode(1004);
            handleErrorResponse(getError());
            return;
        }
        // The answer's accountId wins, with the stored account id as the fallback. Both the user's
        // account and the provider id follow this value.
        String accountId = data.optString("accountId", AppSettings.getAccountId());
        AppUser user = new AppUser();
        user.realmSet$userId(data.optString("id"));
        user.setAccountId(accountId);
        user.setProviderType("mf");
        // For example, account id 42 gives provider id mf-42.
        user.setProviderId("mf-" + accountId);
        if (listener != null) {
            // The user is not saved here; CreateUserListener saves it.
            listener.onSuccessResponse(this, user);
        }
    }
}
