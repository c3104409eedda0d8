/*
 * Posts to clubs/sync and hands the listener the raw "data" array of the answer.
 */
package clubsync;

import network.ApiRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the ids of the stored clubs (param clubIds) and gets their current details and settings;
 * the listener gets the array of clubs.
 */
public class ClubSyncRequest extends ApiRequest {
    public ClubSyncRequest(ResponseListener listener) {
        super(listener);
        // Set in the constructor so it holds before the request is built.
        method = "POST";
    }

    @Override
    public String getPath() {
        return "clubs/sync";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONArray clubs = response.optJSONArray("data");
        // A missing "data" array becomes an error with code 1004 instead.
        if (clubs == null) {
            getError().setStatusCode(1004);
            handleErrorResponse(getError());
        } else if (listener != null) {
            listener.onSuccessResponse(this, clubs);
        }
    }
}
