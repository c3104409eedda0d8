/*
 * Handles AccountIdRequest. On success it updates the Realm club whose id the request carries and
 * then resumes the splash startup. On failure it stops at an error message.
 */
package splashlisteners;

import account.AccountIdRequest;

import com.albelix.api.MFResponseError;
import com.albelix.splash.SplashActivity;

import app.settings.AppSettings;
import app.settings.Club;

import io.realm.Realm;

import network.ApiRequest;

/**
 * Writes the club's account id to the stored club, drops the cached current club so the next read
 * sees it, and goes on with the startup.
 */
public class AccountIdListener implements ApiRequest.ResponseListener {
    public final SplashActivity activity;

    public AccountIdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessResponse(ApiRequest request, Object data) {
        Realm realm = Realm.getDefaultInstance();
        // The request is cast to read its clubId, so this listener only fits AccountIdRequest. An
        // unknown club skips the write but startup still continues.
        Club stored = realm.where(Club.class).equalTo("id", ((AccountIdRequest) request).clubId).findFirst();
        if (stored != null) {
            // A detached copy is edited and then written back inside a transaction, since Realm
            // allows changes to managed objects only within one.
            Club club = realm.copyFromRealm(stored);
            club.accountId = (String) data;
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(club);
            realm.commitTransaction();
        }
        // This is cleared even when no club was stored, so the next read loads the club from
        // storage again.
        AppSettings.getInstance().currentClub = null;
        activity.runStartupStep();
    }

    @Override
    public void onErrorResponse(ApiRequest request, MFResponseError error) {
        // No further step runs from here; startup resumes only when runStartupStep is called
        // again.
        activity.hideProgressWheel(true);
        SplashActivity.showError(activity, error.getTitle(), error.getDescription());
    }
}
