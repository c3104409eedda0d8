/*
 * Receives the result of a deep-link API call and hands it to the activity on its UI thread.
 * Success opens the returned module through OpenDeepLinkRunnable; failure reports the error to the
 * activity.
 */
package de;

import com.albelix.api.BaseApiClient;
import com.albelix.api.MFResponseError;
import com.albelix.module.Module;
import com.albelix.utils.BaseActivity;

public class DeepLinkResponseListener implements BaseApiClient.ApiCallback {
    public final BaseActivity activity;

    @Override
    public void onSuccess(final BaseApiClient client, Object response) {
        // The success payload must be a Module; any other type throws ClassCastException here,
        // before anything is posted.
        final Module module = (Module) response;
        activity.runOnUiThread(new OpenDeepLinkRunnable(this, module, client));
    }

    public DeepLinkResponseListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(BaseApiClient client, final MFResponseError error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.didFailedToOpenAppLink(error);
            }
        });
    }
}
