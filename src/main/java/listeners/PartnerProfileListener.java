/*
 * Callback for PartnerProfileSubmitRequest that ignores the outcome. Success and error both call
 * LegendLoginActivity.logUserEvent with the held activity, so a failed submit never stops the
 * login from moving on.
 */
package listeners;

import com.albelix.api.MFResponseError;
import com.albelix.legend.LegendLoginActivity;

import network.ApiRequest;

/**
 * Ends the partner-profile submit of a Legend login: either way the user source is reported next,
 * as it is when the profile fetch fails.
 */
public class PartnerProfileListener implements ApiRequest.ResponseListener {
    public final LegendLoginActivity activity;

    public PartnerProfileListener(LegendLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessResponse(ApiRequest request, Object data) {
        LegendLoginActivity.logUserEvent(activity);
    }

    @Override
    public void onErrorResponse(ApiRequest request, MFResponseError error) {
        LegendLoginActivity.logUserEvent(activity);
    }
}
