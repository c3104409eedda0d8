/*
 * On success it records, for the anonymous user's id, that the missing conversations were created,
 * then resumes startup. On failure it shows the error and stops.
 */
package splashlisteners;

import com.albelix.api.MFResponseError;
import com.albelix.modal.AppUser;
import com.albelix.splash.SplashActivity;

import app.settings.AppSettings;

import network.ApiRequest;

/**
 * Marks the missing conversations of the anonymous user as created and goes on with the startup.
 */
public class ConversationsListener implements ApiRequest.ResponseListener {
    public final SplashActivity activity;

    public ConversationsListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessResponse(ApiRequest request, Object data) {
        // The id comes from the stored mf user, looked up when the answer arrives.
        AppSettings.setMissingConversationsCreated(AppUser.findMfUserByProviderId().getUserId());
        activity.runStartupStep();
    }

    @Override
    public void onErrorResponse(ApiRequest request, MFResponseError error) {
        activity.hideProgressWheel(true);
        SplashActivity.showError(activity, error.getTitle(), error.getDescription());
    }
}
