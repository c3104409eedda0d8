/*
 * Fetches /classes and keeps the parsed parts on the request itself for the listener to read.
 */
package gsapi;

import com.albelix.api.BaseApiClient;
import com.albelix.gsClass.modal.GSScheduleItem;

import gsdata.GSConfig;

import org.json.JSONObject;

import java.util.List;

/**
 * The GS schedule (classes and activities) with the member's booking state; the answer's
 * additionalInfo also updates GSConfig.
 */
public class GSScheduleListRequest extends GSApiRequest {
    /**
     * These stay null until handleResponse has run.
     */
    public List<GSScheduleItem> items;
    public JSONObject listMeta;
    public JSONObject additionalInfo;

    public GSScheduleListRequest(BaseApiClient.ApiCallback listener) {
        super("/classes", listener);
    }

    @Override
    public void handleResponse(JSONObject response) {
        responseData = response;
        items = GSScheduleItem.listFromJson(response.optJSONArray("items"));
        listMeta = response.optJSONObject("listMeta");
        additionalInfo = response.optJSONObject("additionalInfo");
        // GSConfig is updated before the listener runs, and also when additionalInfo is missing.
        GSConfig.getInstance().apply(additionalInfo);
        if (listener != null) {
            // The listener receives the request itself, so it reads items, listMeta and
            // additionalInfo from it.
            listener.onSuccess(this, this);
        }
    }
}
