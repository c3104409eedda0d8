/*
 * Works in two passes over the synced JSON array. The first pass updates matching Realm clubs
 * inside one transaction. The second writes the default club's settings into shared preferences
 * and commits once. It then clears the cached current club and continues startup; a failed request
 * also continues and leaves stored data unchanged.
 */
package splashlisteners;

import android.content.SharedPreferences;

import com.albelix.api.MFResponseError;
import com.albelix.splash.SplashActivity;

import app.settings.AppSettings;
import app.settings.Club;

import io.realm.Realm;

import network.ApiRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Updates the stored clubs from the synced details. For the default club it also stores the
 * booking (GS) API and the Legend login settings the server gives. The startup goes on whatever
 * the outcome.
 */
public class ClubSyncListener implements ApiRequest.ResponseListener {
    public final SplashActivity activity;

    public ClubSyncListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessResponse(ApiRequest request, Object data) {
        JSONArray clubs = (JSONArray) data;
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (int i = 0; i < clubs.length(); i++) {
            JSONObject json = clubs.optJSONObject(i);
            // Null entries and ids with no stored club are skipped. optInt gives 0 for a missing
            // id.
            Club stored = json == null ? null : realm.where(Club.class).equalTo("id", json.optInt("id")).findFirst();
            if (stored != null) {
                Club club = realm.copyFromRealm(stored);
                // Each opt call falls back to the stored value, so an absent key keeps the old
                // one. For example, {"id":5,"city":"X"} changes only the city of club 5.
                club.name = json.optString("name", club.name);
                club.accountId = json.optString("accountId", club.accountId);
                club.zip = json.optString("zip", club.zip);
                club.city = json.optString("city", club.city);
                club.providerId = json.optString("providerId", club.providerId);
                realm.copyToRealmOrUpdate(club);
            }
        }
        // One commit covers the updates of all clubs in the array.
        realm.commitTransaction();
        // The default club id is read after the club writes. It picks which array entry supplies
        // the preference values.
        int defaultClubId = AppSettings.getInstance().getDefaultClubId();
        SharedPreferences.Editor editor = AppSettings.getInstance().getEditor();
        for (int i = 0; i < clubs.length(); i++) {
            JSONObject json = clubs.optJSONObject(i);
            if (json != null && json.optInt("id") == defaultClubId) {
                // gsApi is written only when present, so a missing key keeps the old value. The
                // legend values use optString, so a legend object lacking a key stores optString's
                // default for that key.
                if (json.has("gsApi")) {
                    editor.putString("SHARED_PREFERENCE_GS_API", json.optString("gsApi"));
                }
                JSONObject legend = json.optJSONObject("legend");
                if (legend != null) {
                    editor.putString("SHARED_PREFERENCE_LEGEND_CLIENT_KEY", legend.optString("clientKey"));
                    editor.putString("SHARED_PREFERENCE_LEGEND_SECRET_KEY", legend.optString("secretKey"));
                    editor.putString("SHARED_PREFERENCE_LEGEND_API", legend.optString("api"));
                    editor.putString("SHARED_PREFERENCE_LEGEND_OAUTH_ACCESSTOKEN_URL", legend.optString("accessTokenUrl"));
                }
            }
        }
        // commit writes synchronously, so the settings are saved before the next startup step
        // reads them.
        editor.commit();
        // Dropping the cached club lets the next read see the updated record.
        AppSettings.getInstance().currentClub = null;
        activity.runStartupStep();
    }

    @Override
    public void onErrorResponse(ApiRequest request, MFResponseError error) {
        // A sync failure is not fatal: startup continues with the clubs as they were stored.
        activity.runStartupStep();
    }
}
