/*
 * Applies the config object from AppConfigRequest and resumes startup. Both a failed request and a
 * config that applyConfig rejects stop the splash with an error message.
 */
package splashlisteners;

import com.albelix.api.MFResponseError;
import com.albelix.dennehys.R;
import com.albelix.splash.SplashActivity;

import app.settings.AppSettings;

import network.ApiRequest;

import org.json.JSONObject;

/**
 * Applies the server config and goes on with the startup. A config that cannot be applied shows
 * the error with Retry.
 */
public class AppConfigListener implements ApiRequest.ResponseListener {
    public final SplashActivity activity;

    public AppConfigListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessResponse(ApiRequest request, Object data) {
        try {
            // Any exception is caught here, including a failed cast of data, and the generic
            // unknown-error texts are shown instead of its message.
            AppSettings.getInstance().applyConfig((JSONObject) data);
        } catch (Exception e) {
            activity.hideProgressWheel(true);
            SplashActivity.showError(activity, activity.getString(R.string.default_unknown_error_title),
                    activity.getString(R.string.default_unknown_error_message));
            // Returning here keeps startup from running on a config that did not apply.
            return;
        }
        activity.runStartupStep();
    }

    @Override
    public void onErrorResponse(ApiRequest request, MFResponseError error) {
        // A failed request shows the error's own title and description.
        activity.hideProgressWheel(true);
        SplashActivity.showError(activity, error.getTitle(), error.getDescription());
    }
}
