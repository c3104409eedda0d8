/*
 * An API request that reports an app event to the server's logEvent endpoint. prepare adds the
 * device id, the app id and the default club id to the request. The response and error handlers do
 * nothing with what comes back. EventType maps each kind of event to a fixed integer code.
 */
package com.albelix.utils;

import com.albelix.api.ApiRequest;
import com.albelix.api.BaseApiClient;
import com.albelix.api.MFResponseError;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import device.DeviceIdentifier;
import app.settings.AppSettings;

import org.json.JSONObject;

public class ServerLogRequest extends ApiRequest {

    public ServerLogRequest(BaseApiClient.ApiCallback apiCallback) {
        super (null, null);
        // The endpoint is built once from the stored base URL at construction time, so a later
        // change to the base URL does not affect this instance.
        url = Preferences.getBaseUrl(App.instance) + "/logEvent/logAppEventV2";
    }


    @Override
    public void prepare() {
        // The base preparation runs first, and the event-specific parameters are added after it.
        super.prepare();

        // the constructor fills in the static deviceId
        new DeviceIdentifier(App.instance);
        // This must follow the DeviceIdentifier construction above, which sets the static deviceId
        // read here.
        addParam("deviceId", DeviceIdentifier.deviceId.toString());
        addParam("app", AppSettings.getAppId());
        putParam("clubId", AppSettings.getInstance().getDefaultClubId());
    }

    /**
     * Successful responses are discarded, and errors are likewise ignored below.
     */
    @Override
    public void handleResponse(JSONObject response) {

    }

    @Override
    public void handleError(MFResponseError error) {


    }



    /**
     * The codes run from 1 to 8 and are unique, which fromInt relies on for its reverse lookup.
     */
    public enum EventType
    {
        MODULE_OPEN(1),
        CLUB_SEARCH(2),
        BEACON_ENTER(3),
        BEACON_EXIT(4),
        NEWS_ARTICLE_VIEW(5),
        INFO_ARTICLE_VIEW(6),
        SHARE(7),
        CODE_SCAN(8);


        private final int value;
        EventType(int value) {
            this.value = value;
        }


        /**
         * This scans every value in declaration order. An unknown code such as 0 or 9 falls back
         * to MODULE_OPEN rather than returning null.
         */
        public static EventType fromInt (int i) {
            for (EventType t : EventType.values()) {
                if (t.getValue() == i) return t;
            }
            return MODULE_OPEN;
        }


        public int getValue () {
            return value;
        }

    }
}
