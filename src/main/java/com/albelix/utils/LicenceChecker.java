/*
 * POSTs to licence/check with the trigger, the installation id and the account id, plus the user
 * id and module id when they are known. It turns the reply into a Boolean for the listener. The
 * overridden handleSuccessResponse passes the response's "data" object, or an empty one, to the
 * success callback, which reads "licensed" and defaults to false. Any error response reports
 * false. Each check replaces the listener stored in AppSettings.
 */
package com.albelix.utils;

import android.app.Activity;

import com.albelix.api.MFResponseError;
import com.albelix.modal.AppUser;
import com.albelix.module.Module;

import app.settings.AppSettings;

import network.ApiRequest;

import org.json.JSONObject;

/**
 * Asks the licence server whether this installation may use the app at a trigger ("app.open",
 * a module opening, ...). The listener hears true only when the server confirms a licence; a
 * refusal or any error is false. The listener is also kept in AppSettings.licenceCheckListener, so
 * a screen opened for the check can report to it.
 */
public class LicenceChecker {
    public interface LicenceListener {
        void onResult(Boolean licensed);
    }

    public static LicenceChecker instance;

    /**
     * Synchronized, so concurrent first calls share one instance.
     */
    public static synchronized LicenceChecker getInstance() {
        if (instance == null) {
            instance = new LicenceChecker();
        }
        return instance;
    }

    public void check(Activity activity, String trigger, String appInstallationId, Module module, final LicenceListener resultListener) {
        AppSettings.getInstance().licenceCheckListener = resultListener;
        ApiRequest request = new ApiRequest(new ApiRequest.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiRequest request, Object data) {
                // A reply with no "data" object, or with no "licensed" flag in it, reports false.
                resultListener.onResult(((JSONObject) data).optBoolean("licensed", false));
            }

            @Override
            public void onErrorResponse(ApiRequest request, MFResponseError error) {
                resultListener.onResult(Boolean.FALSE);
            }
        }) {
            @Override
            public String getPath() {
                return "licence/check";
            }

            @Override
            public void handleSuccessResponse(JSONObject response) {
                // Lets the base class process the response first; only after that does the
                // listener get the data part.
                super.handleSuccessResponse(response);
                JSONObject data = response.optJSONObject("data");
                listener.onSuccessResponse(this, data != null ? data : new JSONObject());
            }
        };
        request.method = "POST";
        request.addParam("trigger", trigger);
        request.addParam("appInstallationId", appInstallationId);
        request.addParam("accountId", AppSettings.getAccountId());
        // userId is sent only when a matching stored user exists.
        AppUser user = AppUser.findMfUserByProviderId();
        if (user != null) {
            request.addParam("userId", user.getUserId());
        }
        if (module != null) {
            request.addParam("moduleId", module.getId());
        }
        request.execute();
    }
}
