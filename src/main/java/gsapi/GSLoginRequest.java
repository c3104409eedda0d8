/*
 * Posts the login to /login and turns the answer into an AppUser for the listener.
 */
package gsapi;

import com.albelix.api.BaseApiClient;
import com.albelix.modal.AppUser;

import org.json.JSONObject;

/**
 * Logs a member in at the GS API with the parameters "user" and "pw"; the listener gets the GS
 * user (unsaved, provider type "gs", with its API token).
 */
public class GSLoginRequest extends GSApiClient {

    public GSLoginRequest(BaseApiClient.ApiCallback listener) {
        super("/login", listener);
        requestMethod = 1;
    }

    @Override
    public void handleResponse(JSONObject response) {
        responseData = response;
        AppUser user = AppUser.fromGladstoneJson(response);
        // When the answer yields no user, the error gets status 1004 and goes to deliverError
        // instead of onSuccess.
        if (user == null) {
            getError().setStatusCode(1004);
            deliverError(getError());
        } else if (listener != null) {
            listener.onSuccess(this, user);
        }
    }
}
