/*
 * Receives the installation id as data and stores it before the next startup step, so that step
 * can read it. A failure stops startup with the error's texts.
 */
package splashlisteners;

import com.albelix.api.MFResponseError;
import com.albelix.splash.SplashActivity;

import app.settings.AppSettings;

import network.ApiRequest;

/**
 * Stores the installation id the server gave and goes on with the startup.
 */
public class AppInstallationListener implements ApiRequest.ResponseListener {
    public final SplashActivity activity;

    public AppInstallationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessResponse(ApiRequest request, Object data) {
        // data must be a String; any other type throws ClassCastException here.
        AppSettings.setAppInstallationId((String) data);
        activity.runStartupStep();
    }

    @Override
    public void onErrorResponse(ApiRequest request, MFResponseError error) {
        activity.hideProgressWheel(true);
        SplashActivity.showError(activity, error.getTitle(), error.getDescription());
    }
}
