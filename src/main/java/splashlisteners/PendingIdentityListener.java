/*
 * Built with the pending login's id. On success it removes that entry and resumes startup; on
 * failure it keeps the entry and shows the error.
 */
package splashlisteners;

import com.albelix.api.MFResponseError;
import com.albelix.splash.SplashActivity;

import app.settings.AppSettings;

import network.ApiRequest;

/**
 * Drops a pending login once its identity is linked to the anonymous user, and goes on with the startup.
 */
public class PendingIdentityListener implements ApiRequest.ResponseListener {
    public final SplashActivity activity;
    /**
     * The id of the pending login to remove. It is fixed at construction because the success
     * callback ignores its data.
     */
    public final String fromId;

    public PendingIdentityListener(SplashActivity activity, String fromId) {
        this.activity = activity;
        this.fromId = fromId;
    }

    @Override
    public void onSuccessResponse(ApiRequest request, Object data) {
        AppSettings.getInstance().removePendingLoginUser(fromId);
        activity.runStartupStep();
    }

    @Override
    public void onErrorResponse(ApiRequest request, MFResponseError error) {
        activity.hideProgressWheel(true);
        SplashActivity.showError(activity, error.getTitle(), error.getDescription());
    }
}
