/*
 * Both paths hide the progress wheel and open the login modal. Only the argument differs: TRUE
 * after the labels were stored, FALSE when the fetch failed.
 */
package staffcallbacks;

import com.albelix.api.MFResponseError;
import com.albelix.module.LoginSettings;
import com.albelix.trainer.TrainerLoginActivity;

import network.ApiRequest;

/**
 * Shows the staff login form once its labels are fetched; without them the form keeps only its
 * title.
 */
public class LoginSettingsFetchCallback implements ApiRequest.ResponseListener {
    public final TrainerLoginActivity activity;

    public LoginSettingsFetchCallback(TrainerLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessResponse(ApiRequest request, Object data) {
        // The labels are stored before showLoginModal runs, so the modal can read them.
        activity.loginSettings = (LoginSettings) data;
        activity.hideProgressWheel(true);
        activity.showLoginModal(Boolean.TRUE);
    }

    @Override
    public void onErrorResponse(ApiRequest request, MFResponseError error) {
        activity.hideProgressWheel(true);
        activity.showLoginModal(Boolean.FALSE);
    }
}
