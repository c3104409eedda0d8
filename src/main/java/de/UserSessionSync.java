/*
 * Keeps the user's backend sessions in step with the app's current user and club, using a busy
 * flag so only one sync starts work at a time. With no current user, it starts a session request
 * if the club has a provider. Otherwise it links the first pending login user as an external
 * identity, then logs in the club's provider user. Callbacks that receive this instance, such as
 * ExternalIdentityCallback, clear busy when their request ends.
 */
package de;

import com.albelix.modal.AppUser;
import com.albelix.utils.ProviderLoginListener;

import hc.LoginConfig;

import app.settings.AppSettings;
import app.settings.Club;

import org.json.JSONException;
import org.json.JSONObject;

import tc.SessionRequest;

import wb.ProviderLoginRequest;

import identity.ExternalIdentityRequest;

public class UserSessionSync {
    /**
     * Shared with the request callbacks. While it is true, sync returns without doing anything.
     */
    public boolean busy = false;

    public void sync() {
        if (busy) {
            return;
        }

        AppUser sessionUser = AppSettings.getInstance().getCurrentUser();
        Club club = AppSettings.getInstance().getCurrentClub();

        boolean hasCoachUser = false;

        if (sessionUser == null) {
            if (club != null && club.getProviderId() != null) {
                busy = true;
                // Returns right after starting the session request, so busy stays set after this
                // return.
                new SessionRequest(new SessionRequestListener(this)).execute();
            }
            return;
        }

        // check pending login users
        if (AppSettings.getInstance().hasPendingLoginUsers()) {
            // Only the first pending id is handled per call. ExternalIdentityCallback removes it
            // on success, and it stays pending if no local user has that provider id.
            String id = AppSettings.getInstance().getPendingLoginUsers().get(0);

            AppUser user = AppUser.findByProviderId(id);

            if (user != null) {
                busy = true;

                ExternalIdentityCallback callback = new ExternalIdentityCallback(this, id);
                ExternalIdentityRequest request = new ExternalIdentityRequest(callback);
                AppUser currentSession = AppSettings.getInstance().getCurrentUser();
                if (currentSession != null) {
                    request.addParameter("id", currentSession.getId());
                }
                try {
                    JSONObject externalIdentity = new JSONObject();
                    externalIdentity.put("id", user.getId());

                    if (id != null) {
                        externalIdentity.put("providerId", user.getProviderId());
                    }

                    externalIdentity.put("type", 1);
                    request.addParameter("externalIdentity", externalIdentity);
                } catch (JSONException e) {
                }

                try {
                    JSONObject profile = new JSONObject();
                    profile.put("username", user.getUsername());
                    request.addParameter("profile", profile);
                } catch (JSONException e) {
                }

                request.execute();
            }
        }

        if (club != null && club.getProviderId() != null) {
            AppUser user = AppUser.findByProviderId(club.getProviderId());
            if (user != null) {
                hasCoachUser = true;
                ProviderLoginRequest request = new ProviderLoginRequest(new ProviderLoginListener(this, user));
                // LoginConfig decides whether the credentials go in the request body or in the
                // query string.
                if (LoginConfig.getInstance().usesBodyParameters()) {
                    request.addBodyParameter("user", user.getUsername());
                    request.addBodyParameter("pw", user.getPassword());
                } else {
                    request.addQueryParameter("user", user.getUsername());
                    request.addQueryParameter("pw", user.getPassword());
                }
                request.providerId = user.getProviderId();

                request.execute();
            }
        }

        // This also resets a busy flag set by the pending-login request above, so busy stays set
        // only when a provider login was started.
        if (!hasCoachUser) {
            busy = false;
        }
    }

    public static UserSessionSync instance;
}
