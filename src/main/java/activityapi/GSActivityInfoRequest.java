/*
 * Fetches one activity from /activities/{activityId}, keeps the raw reply in responseData, and
 * parses its item into scheduleItem and its additionalInfo object. It then calls the listener with
 * the request itself, or delivers error 1004 when no item was parsed.
 */
package activityapi;

import com.albelix.api.BaseApiClient;
import com.albelix.gsClass.modal.GSScheduleItem;

import gsapi.GSApiRequest;

import org.json.JSONObject;

/**
 * One activity with the member's booking state; an answer without the item is an error.
 */
public class GSActivityInfoRequest extends GSApiRequest {
    public GSScheduleItem scheduleItem;
    public JSONObject additionalInfo;

    public GSActivityInfoRequest(String activityId, BaseApiClient.ApiCallback listener) {
        super("/activities/" + activityId, listener);
    }

    @Override
    public void handleResponse(JSONObject response) {
        responseData = response;
        scheduleItem = GSScheduleItem.fromJson(response.optJSONObject("item"));
        additionalInfo = response.optJSONObject("additionalInfo");
        // Any null from fromJson counts as failure, whatever the reply held.
        if (scheduleItem == null) {
            getError().setStatusCode(1004);
            deliverError(getError());
        } else if (listener != null) {
            listener.onSuccess(this, this);
        }
    }
}
