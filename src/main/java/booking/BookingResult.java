/*
 * Posts a booking for one slot of an activity and reads back the booking reference and whether
 * payment must follow; the listener gets the request itself.
 */
package booking;

import com.albelix.api.BaseApiClient;

import gsapi.GSApiRequest;

import org.json.JSONObject;

/**
 * Books an activity slot for the member. redirectRequired: the balance does not cover the price,
 * so the booking waits for payment.
 */
public class BookingResult extends GSApiRequest {
    public String bookingRef;
    public JSONObject response;
    public boolean redirectRequired;

    public BookingResult(String activityId, String slotId, BaseApiClient.ApiCallback listener) {
        super("/activities/" + activityId + "/bookings", listener);
        // 1 selects POST in httpMethod, so slotId travels in the JSON body.
        requestMethod = 1;
        addParameter("slotId", slotId);
    }

    @Override
    public void handleResponse(JSONObject json) {
        responseData = json;
        response = json;
        // This is null, not an empty string, when the answer has no bookingRef.
        bookingRef = json.optString("bookingRef", null);
        redirectRequired = json.optBoolean("redirectRequired");
        if (listener != null) {
            listener.onSuccess(this, this);
        }
    }
}
