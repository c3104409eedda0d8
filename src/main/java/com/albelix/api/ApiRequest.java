/*
 * A BaseApiClient with just the url and listener constructor, adding no behaviour of its own.
 */
package com.albelix.api;

/**
 * A request to a full URL (set in the constructor or by the subclass into url) that reports to a
 * BaseApiClient.ApiCallback. Hooks and builders are those of BaseApiClient.
 */
public class ApiRequest extends BaseApiClient {

    public ApiRequest(String url, ApiCallback listener) {
        super(url, listener);
    }
}
