/*
 * The constructor takes a LoginSettingsFetchCallback, so the settings always reach that callback
 * type. The account id goes in as a parameter, and the whole answer is wrapped in LoginSettings.
 */
package staffapi;

import com.albelix.module.LoginSettings;

import network.ApiRequest;

import org.json.JSONObject;

import staffcallbacks.LoginSettingsFetchCallback;

/**
 * Fetches the staff login form's labels for an account: GET staff/loginSettings?accountId=.
 * Delivers them as LoginSettings.
 */
public class StaffLoginSettingsRequest extends ApiRequest {
    public final String accountId;

    public StaffLoginSettingsRequest(LoginSettingsFetchCallback listener, String accountId) {
        super(listener);
        this.accountId = accountId;
    }

    @Override
    public void prepareRequest() {
        // accountId is added just before sending and comes from the value fixed at construction.
        addParam("accountId", accountId);
    }

    @Override
    public String getPath() {
        return "staff/loginSettings";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        if (listener != null) {
            // The whole answer is wrapped, not a "data" member.
            listener.onSuccessResponse(this, new LoginSettings(response));
        }
    }
}
