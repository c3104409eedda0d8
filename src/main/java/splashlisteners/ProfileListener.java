/*
 * When the profile loads, it sets the migrateLogoutIssue flag in shared preferences and resumes
 * startup. A failure leaves the flag unset and stops with the error.
 */
package splashlisteners;

import android.content.SharedPreferences;

import com.albelix.api.MFResponseError;
import com.albelix.splash.SplashActivity;

import app.settings.AppSettings;

import network.ApiRequest;

/**
 * Marks the logout fix as done once the current user's profile loaded, and goes on with the startup.
 */
public class ProfileListener implements ApiRequest.ResponseListener {
    public final SplashActivity activity;

    public ProfileListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessResponse(ApiRequest request, Object data) {
        SharedPreferences.Editor editor = AppSettings.getInstance().getEditor();
        // The flag is only ever written as true; nothing here clears it.
        editor.putBoolean("migrateLogoutIssue", true);
        // Unlike commit, apply writes to disk in the background. The in-memory value is visible at
        // once to the next step.
        editor.apply();
        activity.runStartupStep();
    }

    @Override
    public void onErrorResponse(ApiRequest request, MFResponseError error) {
        activity.hideProgressWheel(true);
        SplashActivity.showError(activity, error.getTitle(), error.getDescription());
    }
}
