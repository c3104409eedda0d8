/*
 * POSTs to appInstallations with the app id, device id, platform, OS release, app version and
 * default club id, which prepareRequest adds just before sending. The result is the answer's
 * data.id. Without it, handleErrorResponse reports status 1004 and fills in the default title and
 * description.
 */
package installation;

import android.os.Build;

import com.albelix.myfitapplib.App;

import app.settings.AppSettings;

import network.ApiRequest;

import org.json.JSONObject;

/**
 * Registers this installation of the app (app, device, version, club) with the server; the
 * listener gets the installation id it answers with.
 */
public class AppInstallationRequest extends ApiRequest {
    public AppInstallationRequest(ResponseListener listener) {
        super(listener);
        method = "POST";
    }

    @Override
    public void prepareRequest() {
        addParam("appId", AppSettings.getAppId());
        addParam("deviceId", AppSettings.getDeviceUuid());
        addParam("platform", "android");
        addParam("osVersion", Build.VERSION.RELEASE);
        addParam("appVersion", App.instance.getVersionName());
        addParam("clubId", AppSettings.getInstance().getDefaultClubId());
    }

    @Override
    public String getPath() {
        return "appInstallations";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response.optJSONObject("data");
        // A missing data object and a missing id end in the same error, so the listener never
        // receives a null id.
        String id = data != null ? data.optString("id", null) : null;
        if (id == null) {
            getError().setStatusCode(1004);
            handleErrorResponse(getError());
        } else if (listener != null) {
            listener.onSuccessResponse(this, id);
        }
    }
}
