/*
 * Sends a booking for a class to the bookings endpoint and turns the answer into public fields,
 * which the caller reads off the request itself.
 */
package com.albelix.gsClass.api;

import com.albelix.api.BaseApiClient;

import gsapi.GSApiRequest;

import org.json.JSONObject;

/**
 * Books a class (parameter classId; memberId for a linked family member). A full class puts the
 * booking on the waiting list; followUpRequired: the booking waits for payment.
 */
public class GSBookingRequest extends GSApiRequest {

    public enum GSBookingSuccessStatus {
        Booked,
        BookedOnWaitingList
    }

    public String bookingRef;
    public JSONObject bookingResponse;
    public boolean followUpRequired;
    public GSBookingSuccessStatus successStatus;

    public GSBookingRequest(String classId, BaseApiClient.ApiCallback listener) {
        super("/bookings", listener);
        requestMethod = 1;
        addParameter("classId", classId);
    }

    @Override
    public void handleResponse(JSONObject response) {
        responseData = response;
        bookingResponse = response;
        // A missing reference gives null, and a missing followUpRequired gives false.
        bookingRef = response.optString("bookingRef", null);
        followUpRequired = response.optBoolean("followUpRequired");
        // Any status other than exactly "BookedOnWaitingList", including none, counts as Booked.
        successStatus = "BookedOnWaitingList".equals(response.optString("status"))
                ? GSBookingSuccessStatus.BookedOnWaitingList : GSBookingSuccessStatus.Booked;
        if (listener != null) {
            // The request passes itself as the data, so the callback casts it back to read the
            // fields set above.
            listener.onSuccess(this, this);
        }
    }
}
