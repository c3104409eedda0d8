/*
 * On success it stores the current time in seconds under the last-sync key and resumes startup. On
 * failure it shows the error and stops.
 */
package splashlisteners;

import com.albelix.api.MFResponseError;
import com.albelix.modal.AppUser;
import com.albelix.splash.SplashActivity;

import app.settings.AppSettings;

import network.ApiRequest;

/**
 * Records when the provider profile was last synced (in seconds) and goes on with the startup.
 */
public class SyncProfileListener implements ApiRequest.ResponseListener {
    public final SplashActivity activity;
    public final AppUser user;

    public SyncProfileListener(SplashActivity activity, AppUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onSuccessResponse(ApiRequest request, Object data) {
        // The time is stored in seconds, not milliseconds. For example, 12,345 ms since the epoch
        // is stored as 12.
        AppSettings.getInstance().getEditor().putLong("SHARED_PREFERENCE_LAST_SYNC_PROFILE_AT", System.currentTimeMillis() / 1000L);
        // apply saves the value in the background, and the next startup step runs right after.
        AppSettings.getInstance().getEditor().apply();
        activity.runStartupStep();
    }

    @Override
    public void onErrorResponse(ApiRequest request, MFResponseError error) {
        activity.hideProgressWheel(true);
        SplashActivity.showError(activity, error.getTitle(), error.getDescription());
    }
}
