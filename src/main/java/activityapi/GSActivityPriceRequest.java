/*
 * Asks /activities/{activityId}/price for one slot, passing slotId as a request parameter. It
 * stores price, payOption and addonOptions from the reply, then calls the listener with the
 * request itself.
 */
package activityapi;

import com.albelix.api.BaseApiClient;
import com.albelix.gsClass.modal.AddOnOption;

import gsapi.GSApiRequest;

import org.json.JSONObject;

import java.util.List;

/**
 * The price of an activity slot for the member, how it would be paid and the add-ons on offer.
 */
public class GSActivityPriceRequest extends GSApiRequest {
    public String price;
    public String payOption;
    public List<AddOnOption> addonOptions;

    public GSActivityPriceRequest(String activityId, String slotId, BaseApiClient.ApiCallback listener) {
        super("/activities/" + activityId + "/price", listener);
        addParameter("slotId", slotId);
    }

    @Override
    public void handleResponse(JSONObject response) {
        responseData = response;
        // The null fallback leaves price and payOption null when the reply lacks them; nothing in
        // this reply is treated as an error.
        price = response.optString("price", null);
        payOption = response.optString("payOption", null);
        addonOptions = AddOnOption.listFromJson(response.optJSONArray("addonOptions"));
        if (listener != null) {
            listener.onSuccess(this, this);
        }
    }
}
