/*
 * Sends this installation's notification consent to the backend and records the outcome in a
 * consent-dirty flag in preferences. The constructor reads the stored consent flag and sends it
 * with the app id, installation id and device uuid. handleResponse clears the dirty flag and
 * handleError sets it.
 */
package de;

import com.albelix.api.ApiRequest;
import com.albelix.api.BaseApiClient;
import com.albelix.api.MFResponseError;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import device.DeviceIdentifier;

import app.settings.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class PushSubscriptionRequest extends ApiRequest {
    public PushSubscriptionRequest(BaseApiClient.ApiCallback callback) {
        super(null, null);
        url = Preferences.getBaseUrl(App.instance) + "/AppInstallation/addSubscription";
        requestMethod = 1;

        addParameter("appid", AppSettings.getAppId());
        new DeviceIdentifier(App.instance);
        addParameter("appInstallationId", AppSettings.getInstance().getInstallationId());
        addParameter("uid", DeviceIdentifier.uuid.toString());

        // Consent defaults to false when it was never stored, so an unset preference sends
        // subscribed as false.
        if (AppSettings.getInstance().getPreferences().getBoolean("SHARED_PREFERENCE_NOTIFICATION_USER_CONSENT", false)) {
            addBoolParameter("subscribed", true);
        } else {
            addBoolParameter("subscribed", false);
        }
    }

    @Override
    public void handleResponse(JSONObject result) {
        try {
            String installationId = result.getString("data");
        } catch (JSONException ignored) {
        }
        // Any response counts as delivered and clears the dirty flag.
        AppSettings settings = AppSettings.getInstance();
        settings.getEditor().putBoolean("SHARED_PREFERENCE_USER_CONSENT_DIRTY_KEY", false);
        settings.getEditor().commit();
    }

    @Override
    public void handleError(MFResponseError error) {
        AppSettings settings = AppSettings.getInstance();
        // Setting the flag on error marks the consent as not yet delivered.
        settings.getEditor().putBoolean("SHARED_PREFERENCE_USER_CONSENT_DIRTY_KEY", true);
        settings.getEditor().commit();
    }
}
