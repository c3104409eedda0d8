/*
 * Wraps a single push-subscription call as a Runnable; each run builds and executes a new
 * PushSubscriptionRequest, which reports to the callback given at construction.
 */
package com.albelix.myfitapplib;

import com.albelix.api.BaseApiClient;

import de.PushSubscriptionRequest;

/**
 * Runs after the push registration stored the installation id: sends the user's push consent for
 * that installation.
 */
public class SessionUpdateTask implements Runnable {
    public final BaseApiClient.ApiCallback callback;

    public SessionUpdateTask(BaseApiClient.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        new PushSubscriptionRequest(callback).execute();
    }
}
