/*
 * Fetches /topups for the provider and passes the entries of its topUps array to the listener.
 */
package gsapi;

import com.albelix.api.BaseApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The top-up options of the provider (providerId); the listener gets them as a list of JSON
 * objects (id, name, amount).
 */
public class GSProviderRequest extends GSApiRequest {

    public GSProviderRequest(BaseApiClient.ApiCallback listener) {
        super("/topups", listener);
    }

    @Override
    public void handleResponse(JSONObject response) {
        responseData = response;
        ArrayList<JSONObject> topUps = new ArrayList<>();
        JSONArray array = response.optJSONArray("topUps");
        // A missing topUps array yields an empty list. optJSONObject gives null for an entry that
        // is not an object, so the list can hold nulls.
        for (int i = 0; array != null && i < array.length(); i++) {
            topUps.add(array.optJSONObject(i));
        }
        if (listener != null) {
            listener.onSuccess(this, topUps);
        }
    }
}
