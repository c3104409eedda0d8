/*
 * Loads the member's bookings from /bookings and picks out one item by id before calling the
 * listener.
 */
package gsapi;

import com.albelix.api.BaseApiClient;
import com.albelix.gsClass.modal.GSScheduleItem;

import org.json.JSONObject;

/**
 * The member's bookings; the listener gets the booked item whose id is itemId, or null when it
 * is not booked.
 */
public class GSBookingListRequest extends GSApiRequest {
    public final String itemId;

    public GSBookingListRequest(String itemId, BaseApiClient.ApiCallback listener) {
        super("/bookings", listener);
        this.itemId = itemId;
    }

    @Override
    public void handleResponse(JSONObject response) {
        // The raw JSON is kept as responseData, not the matched item.
        responseData = response;
        GSScheduleItem found = null;
        // There is no break, so if several items share itemId, the last one wins. A null itemId
        // matches nothing, so found stays null.
        for (GSScheduleItem item : GSScheduleItem.listFromJson(response.optJSONArray("items"))) {
            if (item.getId().equals(itemId)) {
                found = item;
            }
        }
        if (listener != null) {
            listener.onSuccess(this, found);
        }
    }
}
