/*
 * Fetches the clubs of the stored account and turns each JSON object in the answer's "data" array
 * into a Club, which the listener receives as an ArrayList. prepareRequest adds accountId, and
 * adds userId only when an AppUser is found, before the request goes out.
 */
package clubs;

import com.albelix.modal.AppUser;

import app.settings.AppSettings;
import app.settings.Club;

import java.util.ArrayList;

import network.ApiRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the clubs of the current user's account; the listener gets them as unsaved Clubs.
 */
public class ClubsFetchRequest extends ApiRequest {
    public ClubsFetchRequest(ResponseListener listener) {
        super(listener);
    }

    @Override
    public void prepareRequest() {
        addQueryParam("accountId", AppSettings.getAccountId());
        AppUser user = AppUser.findMfUserByProviderId();
        if (user != null) {
            addQueryParam("userId", user.getUserId());
        }
    }

    @Override
    public String getPath() {
        return "user/clubs";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONArray data = response.optJSONArray("data");
        // Without a "data" array the answer is turned into an error with code 1004, and the
        // listener gets no success.
        if (data == null) {
            getError().setStatusCode(1004);
            handleErrorResponse(getError());
            return;
        }
        ArrayList<Club> clubs = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject json = data.optJSONObject(i);
            // Array entries that are not objects are skipped; missing fields become 0 for id and
            // "" for the strings.
            if (json != null) {
                Club club = new Club();
                club.id = json.optInt("id");
                club.name = json.optString("name");
                club.accountId = json.optString("accountId");
                club.zip = json.optString("zip");
                club.city = json.optString("city");
                clubs.add(club);
            }
        }
        if (listener != null) {
            listener.onSuccessResponse(this, clubs);
        }
    }
}
