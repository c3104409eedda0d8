/*
 * Pairs with CreateUserRequest, whose success hands over an unsaved AppUser. Saving it here comes
 * before the next startup step, so that step finds the user stored.
 */
package splashlisteners;

import com.albelix.api.MFResponseError;
import com.albelix.modal.AppUser;
import com.albelix.splash.SplashActivity;

import network.ApiRequest;

/**
 * Saves the anonymous user the server created and goes on with the startup.
 */
public class CreateUserListener implements ApiRequest.ResponseListener {
    public final SplashActivity activity;

    public CreateUserListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessResponse(ApiRequest request, Object data) {
        ((AppUser) data).save();
        activity.runStartupStep();
    }

    @Override
    public void onErrorResponse(ApiRequest request, MFResponseError error) {
        // A failure leaves nothing saved and stops at the error message.
        activity.hideProgressWheel(true);
        SplashActivity.showError(activity, error.getTitle(), error.getDescription());
    }
}
