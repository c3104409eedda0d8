/*
 * Runnable that finishes a GS login in two steps. It completes the AppUser from the login
 * listener, the screen's module and the current club, and stores it on GSLoginActivity. It then
 * sends an ExternalIdentityRequest whose GSLoginCallback answers the same activity. The request
 * carries the member id when a member user exists, plus the externalIdentity JSON and a profile
 * that holds the username.
 */
package login;

import com.albelix.api.BaseApiClient;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.GSLoginCallback;
import com.albelix.gsActivity.GSLoginResponseListener;
import com.albelix.modal.AppUser;

import app.settings.AppSettings;
import app.settings.Club;
import identity.ExternalIdentityRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * After a GS login: the GS user becomes the screen's gsUser (with the username, the module's
 * provider and the club's account) and is linked to the member at the app server as an external
 * identity; GSLoginCallback saves it and finishes the login.
 */
public class GSLoginSuccessTask implements Runnable {
    public final GSLoginResponseListener listener;
    public final AppUser user;
    public final BaseApiClient service;

    public GSLoginSuccessTask(GSLoginResponseListener listener, AppUser user, BaseApiClient service) {
        this.listener = listener;
        this.user = user;
        this.service = service;
    }

    @Override
    public void run() {
        GSLoginActivity activity = listener.activity;
        user.realmSet$username(listener.username);
        user.setProviderId(activity.getModule().getProviderIdAsString());
        Club club = AppSettings.getInstance().getCurrentClub();
        // The account id is set only when a current club exists and has one; otherwise the user
        // keeps the account id it came with.
        if (club != null && club.getAccountId() != null) {
            user.setAccountId(club.getAccountId());
        }
        // Stored before the request runs, so the user is already on the activity when
        // GSLoginCallback is called.
        activity.gsUser = user;

        ExternalIdentityRequest request = new ExternalIdentityRequest(new GSLoginCallback(activity));
        AppUser mfUser = AppUser.findMfUserByProviderId();
        if (mfUser != null) {
            request.addParameter("id", mfUser.getId());
        }
        try {
            JSONObject identity = new JSONObject();
            identity.put("id", user.getUserId());
            identity.put("providerId", user.getProviderId());
            identity.put("type", 1);
            identity.put("providerType", "GS");
            request.addParameter("externalIdentity", identity);
            request.addParameter("profile", new JSONObject().put("username", listener.username));
        } catch (JSONException ignored) {
        }
        request.execute();
    }
}
