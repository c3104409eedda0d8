/*
 * Builds and handles the request that registers this device for push notifications with the
 * backend. The constructor gathers locale, app, device, club and push-preference parameters.
 * handleResponse stores the returned installation id in preferences and passes the request itself
 * to onSuccess, so the caller can read installationId. Failures go through handleError to the
 * callback's onFailure.
 */
package de;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.albelix.api.ApiRequest;
import com.albelix.api.BaseApiClient;
import com.albelix.api.MFResponseError;
import com.albelix.dennehys.R;
import com.albelix.fcm.MFFcmMessagingService;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import device.DeviceIdentifier;

import java.util.Locale;

import app.settings.AppSettings;
import app.settings.Club;

import org.json.JSONException;
import org.json.JSONObject;

public class PushRegisterRequest extends ApiRequest {
    /**
     * Set only by a successful response, and stays 0 until then.
     */
    public int installationId;

    public PushRegisterRequest(BaseApiClient.ApiCallback callback) {
        super(null, callback);
        url = Preferences.getBaseUrl(App.instance) + "/push/register.php";
        addParameter("loc", Locale.getDefault().toString());
        addParameter("task", "registerAndroid");
        addParameter("appid", AppSettings.getAppId());
        addParameter("appname", App.instance.getAppName());
        addParameter("appver", App.instance.getVersionName());
        // The identifier is constructed with the app instance before its static uuid is read. The
        // same uuid is sent as both id and uid.
        new DeviceIdentifier(App.instance);
        addParameter("id", DeviceIdentifier.uuid.toString());
        addParameter("uid", DeviceIdentifier.uuid.toString());
        addParameter("devname", "");
        addParameter("devmodel", android.os.Build.MODEL);
        addParameter("devver", Build.VERSION.RELEASE);
        addParameter("gcmSupported", "true");

        String clubsonlist = "";
        // If building the club id list fails, the error is ignored and an empty list is sent.
        try {
            clubsonlist = Club.getClubIdList();
        } catch (Exception e) {
        }

        addParameter("clubsonlist", clubsonlist);
        int defaultClub = AppSettings.getInstance().getDefaultClubId();
        String defaultClubStr = "";

        // A club id of 0 is sent as an empty string rather than "0".
        if (defaultClub != 0) {
            defaultClubStr = Integer.toString(defaultClub);
        }

        addParameter("defclub", defaultClubStr);
        SharedPreferences preferences = App.instance.getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE);
        // The stored scope decides which clubs are subscribed: the default club alone, or every
        // listed club. Any other stored value sends neither pushscope nor clubssubscribed.
        String settingPushScope = preferences.getString("settings_push_scope", "defaultClubOnly");
        // send the push scope from the current settings
        if (settingPushScope.equals("defaultClubOnly")) {
            addParameter("pushscope", "defaultClubOnly");
            addParameter("clubssubscribed", defaultClubStr);
        } else if (settingPushScope.equals("allClubs")) {
            addParameter("pushscope", "allClubs");
            addParameter("clubssubscribed", clubsonlist);
        }

        addParameter("devtoken", MFFcmMessagingService.getToken());
        // Badges are always sent as disabled; alerts and sounds follow the push-enabled setting.
        if (PushSettings.isPushEnabled()) {
            addParameter("pushalert", "enabled");
            addParameter("pushbadge", "disabled");
            addParameter("pushsound", "enabled");
        } else {
            addParameter("pushalert", "disabled");
            addParameter("pushbadge", "disabled");
            addParameter("pushsound", "disabled");
        }
        addParameter("pushsupported", "yes");
    }

    @Override
    public void handleResponse(JSONObject result) {
        boolean status = false;
        try {
            // A missing or non-boolean success field throws JSONException and leaves status false,
            // which is then reported as an error.
            status = result.getBoolean("success");
            if (status) {
                // If success is true but appInstallationId is missing, the exception skips the
                // save. Status is already true, though, so onSuccess still runs with the previous
                // installationId.
                installationId = result.getInt("appInstallationId");
                AppSettings settings = AppSettings.getInstance();
                settings.getEditor().putString("SHARED_PREFERENCE_APP_INSTALLATION_ID", Integer.toString(installationId));
                settings.getEditor().commit();
            }
        } catch (JSONException ignored) {
        }
        if (status == true) {
            if (listener != null) {
                listener.onSuccess(this, this);
            }
        } else {
            if (listener != null) {
                // The error gets code 1005 and the generic unknown-error strings only when a
                // listener exists to receive it.
                getError().setCode(1005);
                getError().setTitle(R.string.default_unknown_error_title);
                getError().setMessage(R.string.default_unknown_error_message);
                handleError(getError());
            }
        }
    }

    @Override
    public void handleError(MFResponseError err) {
        if (listener != null) {
            listener.onFailure(this, err);
        }
    }
}
