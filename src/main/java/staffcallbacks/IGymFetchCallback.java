/*
 * Callback for the cockpit activity, and both cases hide the progress wheel. Success reloads the
 * page with form login turned on; failure opens the trainer login.
 */
package staffcallbacks;

import com.albelix.api.MFResponseError;
import com.albelix.trainer.CockpitWebViewActivity;

import network.ApiRequest;

/**
 * Result of the cockpit's staff login with the stored trainer. On success the page is loaded with
 * the trainer's credentials posted as a form; on failure the trainer must sign in again.
 */
public class IGymFetchCallback implements ApiRequest.ResponseListener {
    public final CockpitWebViewActivity activity;
    public final String username;

    public IGymFetchCallback(CockpitWebViewActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void onSuccessResponse(ApiRequest request, Object data) {
        activity.hideProgressWheel(true);
        // The flag is set before loadPage, so that this load posts the credentials.
        activity.postFormLogin = true;
        activity.loadPage(activity.pageUrl);
    }

    @Override
    public void onErrorResponse(ApiRequest request, MFResponseError error) {
        activity.hideProgressWheel(true);
        // No error text is shown; opening the trainer login is the only response to the failure.
        activity.openTrainerLogin();
    }
}
