/*
 * Each instance carries the provider and club it targets and sets itself to POST at construction.
 * On success it keeps the whole answer in partnerProfile before handing it on, so a caller still
 * holding the request can read it later.
 */
package profilesync;

import network.ApiRequest;

import org.json.JSONObject;

/**
 * Fetches the member's profile from the partner (provider) for a club: POST
 * partner/{providerId}/profile/{clubId} with the member's credentials. The answer is kept in
 * partnerProfile, and the request itself is delivered to the listener.
 */
public class PartnerProfileRequest extends ApiRequest {
    public final String providerId;
    public final int clubId;
    public JSONObject partnerProfile;

    public PartnerProfileRequest(String providerId, int clubId, ResponseListener listener) {
        super(listener);
        this.providerId = providerId;
        this.clubId = clubId;
        // This is set in the constructor, before the request is sent, so the base class sends a
        // POST.
        method = "POST";
    }

    @Override
    public String getPath() {
        return "partner/" + providerId + "/profile/" + clubId;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        // The full answer is kept here, not a "data" member as in other requests. The field stays
        // null until a success arrives.
        partnerProfile = response;
        if (listener != null) {
            listener.onSuccessResponse(this, partnerProfile);
        }
    }
}
