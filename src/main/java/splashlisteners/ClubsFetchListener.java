/*
 * Receives the user's club list, saves each club, and sets the splash flag marking this step done
 * before resuming startup. A failed fetch stops with an error.
 */
package splashlisteners;

import com.albelix.api.MFResponseError;
import com.albelix.splash.SplashActivity;

import app.settings.AppSettings;
import app.settings.Club;

import java.util.ArrayList;

import network.ApiRequest;

/**
 * Saves the user's clubs; a single club becomes the default club. Then goes on with the startup.
 */
public class ClubsFetchListener implements ApiRequest.ResponseListener {
    public final SplashActivity activity;

    public ClubsFetchListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccessResponse(ApiRequest request, Object data) {
        // The cast is unchecked, so a wrong element type fails only when an element is read in the
        // loop.
        ArrayList<Club> clubs = (ArrayList<Club>) data;
        for (Club club : clubs) {
            Club.saveClub(club);
        }
        // With zero or several clubs the default club is left as it was.
        if (clubs.size() == 1) {
            AppSettings.getInstance().setDefaultClubId(clubs.get(0).id);
        }
        // The flag is set before runStartupStep so that startup sees this step as done.
        activity.userClubsFetched = true;
        activity.runStartupStep();
    }

    @Override
    public void onErrorResponse(ApiRequest request, MFResponseError error) {
        activity.hideProgressWheel(true);
        SplashActivity.showError(activity, error.getTitle(), error.getDescription());
    }
}
