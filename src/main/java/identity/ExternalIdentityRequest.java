/*
 * ApiRequest subclass that POSTs the parameters its callers add to identity/external. It turns the
 * answer's id, providerId, providerType and username into a new AppUser for the listener. An
 * answer without an id goes to the error path with status 1004, so the listener never gets both
 * callbacks.
 */
package identity;

import com.albelix.modal.AppUser;

import session.SessionState;

import network.ApiRequest;

import org.json.JSONObject;

/**
 * Links an external (provider) identity to the member: POST identity/external with the member id,
 * the externalIdentity object and the profile. The server answers with the linked identity, which
 * is delivered as an unsaved AppUser whose id is the identity's id.
 */
public class ExternalIdentityRequest extends ApiRequest {

    public ExternalIdentityRequest(ResponseListener listener) {
        super(listener);
        method = "POST";
    }

    /** Drops the cached session, which no longer lists the member's identities once one is linked. */
    public static void reset() {
        SessionState.currentSession = null;
    }

    @Override
    public String getPath() {
        return "identity/external";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        // The raw answer is kept in responseData before parsing, so it is there even when the id
        // check fails.
        super.handleSuccessResponse(response);
        AppUser identity = new AppUser();
        String id = response.optString("id", null);
        if (id == null) {
            getError().setStatusCode(1004);
            handleErrorResponse(getError());
            return;
        }
        // Any of the other three fields that is missing from the answer stays null.
        identity.realmSet$userId(id);
        identity.realmSet$providerId(response.optString("providerId", null));
        identity.realmSet$providerType(response.optString("providerType", null));
        identity.realmSet$username(response.optString("username", null));
        if (listener != null) {
            listener.onSuccessResponse(this, identity);
        }
    }
}
