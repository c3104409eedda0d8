/*
 * Builds the profile path from userId and unwraps the "data" object of a successful answer. An
 * answer without that object goes down the request's error path with status 1004, so the listener
 * never gets a null profile.
 */
package profile;

import network.ApiRequest;

import org.json.JSONObject;

/**
 * Loads one user's profile; the listener gets the profile object.
 */
public class ProfileRequest extends ApiRequest {
    public final String userId;

    public ProfileRequest(String userId, ResponseListener listener) {
        super(listener);
        this.userId = userId;
    }

    @Override
    public String getPath() {
        // userId goes into the path as given, so a null id yields users/null/profile.
        return "users/" + userId + "/profile";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject profile = response.optJSONObject("data");
        if (profile == null) {
            getError().setStatusCode(1004);
            handleErrorResponse(getError());
        } else if (listener != null) {
            listener.onSuccessResponse(this, profile);
        }
    }
}
