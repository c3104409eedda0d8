/*
 * Cancels a booking by posting to a path built from its reference; the constructor adds no
 * parameters.
 */
package com.albelix.gsClass.api;

import com.albelix.api.BaseApiClient;

import gsapi.GSApiRequest;

/**
 * Cancels one of the member's bookings by its reference.
 */
public class GSCancelRequest extends GSApiRequest {

    public GSCancelRequest(String bookingRef, BaseApiClient.ApiCallback listener) {
        super("/bookings/" + bookingRef + "/cancel", listener);
        requestMethod = 1;
    }
}
