/*
 * ApiRequest that POSTs to a path built from identityId each time getPath runs. After super stores
 * responseData, it passes the whole answer JSON to the listener. It only accepts a
 * PartnerProfileListener, so both outcomes lead on to logUserEvent.
 */
package partnerprofile;

import listeners.PartnerProfileListener;

import network.ApiRequest;

import org.json.JSONObject;

/**
 * Stores a partner profile on a linked identity: POST identity/{identityId}/partnerProfile, where
 * the identity id is the one the member keeps as refresh token. Delivers the updated identity JSON.
 */
public class PartnerProfileSubmitRequest extends ApiRequest {
    public final String identityId;

    public PartnerProfileSubmitRequest(String identityId, PartnerProfileListener listener) {
        super(listener);
        this.identityId = identityId;
        method = "POST";
    }

    @Override
    public String getPath() {
        return "identity/" + identityId + "/partnerProfile";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        if (listener != null) {
            listener.onSuccessResponse(this, response);
        }
    }
}
