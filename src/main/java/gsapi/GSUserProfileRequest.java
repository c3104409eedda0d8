/*
 * Fetches the GS "/user/profile" answer, parses it once with TopUpResponse.fromJson and hands that
 * parsed object to the listener. On the way it replaces AppSettings' linked member list with a
 * copy of the profile's linked profiles.
 */
package gsapi;

import com.albelix.api.BaseApiClient;

import app.settings.AppSettings;
import gsdata.TopUpResponse;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The logged-in member's GS profile (cashless balance, linked family profiles); the linked
 * profiles become AppSettings.linkedMemberBookings.
 */
public class GSUserProfileRequest extends GSApiRequest {

    public GSUserProfileRequest(BaseApiClient.ApiCallback listener) {
        super("/user/profile", listener);
    }

    @Override
    public void handleResponse(JSONObject response) {
        responseData = response;
        TopUpResponse profile = TopUpResponse.fromJson(response);
        // An answer without userProfile leaves the linked members from an earlier call in place
        // instead of clearing them.
        if (profile.userProfile != null) {
            AppSettings.getInstance().linkedMemberBookings = new ArrayList<>(profile.userProfile.linkedProfiles);
        }
        if (listener != null) {
            listener.onSuccess(this, profile);
        }
    }
}
