/*
 * POSTs to user/source and passes the whole answer, unwrapped, to the UserSourceListener given at
 * construction. No parameters are added in this class.
 */
package usersource;

import listeners.UserSourceListener;

import network.ApiRequest;

import org.json.JSONObject;

/**
 * Reports where a provider user came from: POST user/source with the external id, provider id,
 * username and source type. Delivers the stored record.
 */
public class ExternalUserRequest extends ApiRequest {

    public ExternalUserRequest(UserSourceListener listener) {
        super(listener);
        method = "POST";
    }

    @Override
    public String getPath() {
        return "user/source";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        if (listener != null) {
            listener.onSuccessResponse(this, response);
        }
    }
}
