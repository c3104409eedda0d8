/*
 * Callback that treats success and failure alike. Both branches make the same two calls on the
 * login activity and finish it, so the result the activity set earlier is returned either way.
 * Neither the request nor its data or error is read.
 */
package listeners;

import com.albelix.api.MFResponseError;
import com.albelix.legend.LegendLoginActivity;

import network.ApiRequest;

/**
 * Last step of a Legend login: once the user source is reported (or has failed), the login screen
 * stops loading and closes with the result that onLoginComplete set.
 */
public class UserSourceListener implements ApiRequest.ResponseListener {
    public final LegendLoginActivity activity;

    public UserSourceListener(LegendLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessResponse(ApiRequest request, Object data) {
        activity.setLoading(true);
        activity.finish();
    }

    @Override
    public void onErrorResponse(ApiRequest request, MFResponseError error) {
        activity.setLoading(true);
        activity.finish();
    }
}
