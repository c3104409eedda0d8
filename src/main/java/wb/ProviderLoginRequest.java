/*
 * Sends a POST to the login path under the configured GS API base, and reports success to the
 * listener only when the answer carries a tokenValue.
 */
package wb;

import app.settings.AppSettings;

import network.ApiRequest;

import org.json.JSONObject;

/**
 * Logs a stored user in again at the club's booking provider (the GS API login) with the
 * credentials added as "user" and "pw"; the listener gets the provider's answer (id, tokenValue).
 */
public class ProviderLoginRequest extends ApiRequest {
    public String providerId;

    public ProviderLoginRequest(ResponseListener listener) {
        super(listener);
        method = "POST";
    }

    @Override
    public String getPath() {
        return AppSettings.getInstance().getGsApi() + "/login";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        // A success answer without tokenValue is turned into an error: status 1004 is set on the
        // request's error and the error path runs instead, so listeners never see a tokenless
        // success.
        if (response.optString("tokenValue", null) == null) {
            getError().setStatusCode(1004);
            handleErrorResponse(getError());
        } else if (listener != null) {
            listener.onSuccessResponse(this, response);
        }
    }
}
