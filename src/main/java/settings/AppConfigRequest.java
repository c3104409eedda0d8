/*
 * Adds the app id and default club id as query values and builds the path from the stored base
 * url. A success without a "data" object is turned into error 1004 through the request's own error
 * path.
 */
package settings;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import app.settings.AppSettings;

import network.ApiRequest;

import org.json.JSONObject;

/**
 * Loads the app's server config for this app and its default club; the listener gets the config
 * object ("data"), in the shape AppSettings.applyConfig reads. The API url comes with the config,
 * so this request goes to the app's server address itself.
 */
public class AppConfigRequest extends ApiRequest {
    public AppConfigRequest(ResponseListener listener) {
        super(listener);
    }

    @Override
    public void prepareRequest() {
        addQueryParam("appId", AppSettings.getAppId());
        addQueryParam("clubId", AppSettings.getInstance().getDefaultClubId());
    }

    @Override
    public String getPath() {
        // Unlike the other requests, the path is a full address: Preferences.getBaseUrl followed
        // by /config.
        return Preferences.getBaseUrl(App.instance) + "/config";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        // A missing "data" object is reported as an error instead, so the listener never receives
        // a null config.
        JSONObject config = response.optJSONObject("data");
        if (config == null) {
            getError().setStatusCode(1004);
            handleErrorResponse(getError());
        } else if (listener != null) {
            listener.onSuccessResponse(this, config);
        }
    }
}
