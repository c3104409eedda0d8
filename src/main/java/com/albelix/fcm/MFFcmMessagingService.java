/*
 * Reads this device's push token from the app preferences and derives the preference key under
 * which its SNS endpoint is stored.
 */
package com.albelix.fcm;

import app.settings.AppSettings;

/**
 * The push token of this device and where its SNS endpoint is kept. The push SDK that hands out
 * the token is not part of this build, so the token is the one stored under
 * SHARED_PREFERENCE_FCM_TOKEN, or null.
 */
public class MFFcmMessagingService {
    public static String getToken() {
        return AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_FCM_TOKEN", null);
    }

    /** The SNS endpoint belongs to one push token, so its key names the token. */
    public static String getEndpointArnKey() {
        // The token is read on each call, so a changed token yields a different key.
        return "SHARED_PREFERENCE_END_POINT_ARN_" + getToken();
    }
}
