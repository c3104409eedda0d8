/*
 * Stores and reads app-wide settings, mainly in the private SharedPreferences file
 * "com.myfitapp.config", with a few static helpers that use a second file,
 * "com.myfitapp.config.legend". applyConfig takes a JSON config response, writes each section it
 * recognises into preferences, replaces the stored Club in Realm, and then stamps lastConfigSync,
 * which isConfigSyncDue checks against a 600-second window. The singleton from getInstance holds a
 * preferences handle, one shared Editor, and copies of the current Club and AppUser detached from
 * Realm. setDefaultClubId clears those cached copies and resets ConfigCache and SessionCache, so
 * the next getCurrentClub call reloads from Realm.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.amazonaws.auth.BasicAWSCredentials;
import com.google.gson.JsonArray;
import com.albelix.dennehys.R;
import com.albelix.fcm.MFFcmMessagingService;
import com.albelix.gsClass.familyAccess.LinkedMemberBooking;
import com.albelix.modal.AppUser;
import com.albelix.myfitapplib.App;
import com.albelix.personalComm.PCMessage;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.KinesisEventLog;
import com.albelix.utils.LicenceChecker;

import crypto.CryptoUtils;

import cache.ConfigCache;
import cache.SessionCache;

import device.DeviceIdentifier;

import session.SessionState;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppSettings {
    /**
     * Set by applyConfig from the response and also written to preferences under the same name.
     */
    public String appDownloadUrl;

    /**
     * applyConfig resets this to null, and getAutoSearchTerm reloads it from preferences on every
     * call.
     */
    public String autoSearchTerm;

    public Boolean enabledFlag = Boolean.FALSE;

    public Boolean enabledFlagCopy = Boolean.FALSE;

    public String cachedSettingValue = null;

    /**
     * Holds a copy detached from Realm, filled by getCurrentClub; setDefaultClubId sets it back to
     * null so the next read queries Realm again.
     */
    public Club currentClub = null;

    /**
     * Cache for getCurrentUser; setDefaultClubId clears it on the singleton so a club switch
     * forces a reload.
     */
    public AppUser currentUser;

    /**
     * Subscribers get only the values emitted after they subscribe, because a PublishSubject does
     * not replay earlier values.
     */
    public PublishSubject<Boolean> booleanEvents = PublishSubject.create();

    public PublishSubject<String> stringEvents = PublishSubject.create();

    public ArrayList<LinkedMemberBooking> linkedMemberBookings = new ArrayList<>();


    public LinkedMemberBooking selectedLinkedMember = null;
    /**
     * Created lazily by getInstance. Several methods call getInstance() rather than using this
     * object, so they act on the singleton even when called on another instance.
     */
    public static AppSettings instance;
    public boolean initialized;
    public LicenceChecker.LicenceListener licenceCheckListener;
    /**
     * Both handles are opened lazily. All setters share one Editor, so a put that one method does
     * not flush is written by the next commit or apply from any method.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public String atHomeUrl, tvAdapterListUrl;
    public String cachedSettingRef;
    public SessionState cachedSessionState = null;

    /**
     * App.context must be set before the first call. After that the same SharedPreferences object
     * is returned every time.
     */
    public final SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = App.context.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Returns the one shared Editor. commit writes synchronously and apply writes in the
     * background. Either one also writes any earlier puts that are still pending on this editor.
     */
    public final SharedPreferences.Editor getEditor() {
        if (preferencesEditor == null) {
            preferencesEditor = App.context.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit();
        }
        return preferencesEditor;
    }

    /**
     * Stores a new random UUID and the time it was set, in epoch milliseconds. getSessionId reads
     * the UUID back. commit is used, so the value is on disk when this method returns.
     */
    public void resetSessionId() {
        getEditor().putString("SHARED_PREFERENCE_SESSION_ID", UUID.randomUUID().toString());
        getEditor().putLong("SHARED_PREFERENCE_GUID_SET_TIME", new Date().getTime());
        getEditor().commit();
    }

    public AppSettings() {
        initialized = false;
    }

    public boolean isFixedClubApp() {
        return getPreferences().getBoolean("isFixedClubApp", false);
    }

    /**
     * Written by applyConfig: true when the response names a currentClub, false when it does not.
     */
    public void setFixedClubApp(boolean fixed) {
        SharedPreferences.Editor edit = getEditor();
        edit.putBoolean("isFixedClubApp", fixed);
        edit.apply();
    }

    /**
     * A null group removes the key, so readers see no value instead of a stored text.
     */
    public void setProviderGroup(JSONArray providerGroup) {
        SharedPreferences.Editor edit = getEditor();
        if (providerGroup != null) {
            edit.putString("GLLProviderGroup", providerGroup.toString());
        } else {
            edit.remove("GLLProviderGroup");
        }
        edit.apply();
    }

    /**
     * Exceptions from applyConfig are printed and then swallowed. Sections written before the
     * failure stay in preferences, and lastConfigSync is not stamped.
     */
    public AppSettings(JSONObject config) {
        initialized = false;

        try {
            applyConfig(config);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public String getApiUrl() {
        return getPreferences().getString("SHARED_PREFERENCE_SL_API_URL", null);
    }

    public String getSelectedLanguage() {
        return getPreferences().getString("MFSelectedLanguage", null);
    }

    public String getGsApi() {
        return getPreferences().getString("SHARED_PREFERENCE_GS_API", null);
    }

    /**
     * Writes the same ARN under a fixed key and under the key that MFFcmMessagingService supplies;
     * getEndpointArn reads the second key first.
     */
    public void setEndpointArn(String arn) {

        String key = MFFcmMessagingService.getEndpointArnKey();
        getEditor().putString("SHARED_PREFERENCE_END_POINT_ARN_FOR_SNS", arn);
        getEditor().putString(key, arn);
        getEditor().commit();
    }

    /**
     * Returns the value under the service-supplied key, or the value under the fixed key when the
     * first is absent. Returns null when neither key is set.
     */
    public String getEndpointArn() {
        String key = MFFcmMessagingService.getEndpointArnKey();
        String endpointArn = getPreferences().getString(key, null);
        if (endpointArn == null) {
            endpointArn = getPreferences().getString("SHARED_PREFERENCE_END_POINT_ARN_FOR_SNS", null);
        }
        return endpointArn;
    }

    /**
     * Each section has its own try/catch on NullPointerException. When a nested object is absent,
     * optJSONObject returns null, the chained call throws, and only that section is skipped;
     * earlier values stay in preferences. A JSONException thrown by getString in the club section
     * escapes the method, so lastConfigSync is not updated.
     */
    public void applyConfig(JSONObject response) throws IOException, JSONException {
        autoSearchTerm = null;

        appDownloadUrl = null;
        try {
            // optString returns "" for a missing key, so an empty string is stored instead of the
            // key being removed.
            appDownloadUrl = response.optString("appDownloadUrl");
            SharedPreferences.Editor editor = getEditor();
            editor.putString("appDownloadUrl", appDownloadUrl);
            editor.apply();
        } catch (NullPointerException e) {
        }

        try {
            atHomeUrl = response.optString("atHomeUrl");
            SharedPreferences.Editor editor = getEditor();
            editor.putString("atHomeUrl", atHomeUrl);
            editor.apply();
        } catch (NullPointerException e) {
        }

        try {
            // When "apphelp" is absent, the chained optString throws. Both the field and the
            // stored value then keep their previous contents.
            tvAdapterListUrl = response.optJSONObject("apphelp").optString("tvAdapterListUrl");
            SharedPreferences.Editor editor = getEditor();
            editor.putString("tvAdapterListUrl", tvAdapterListUrl);
            editor.apply();
        } catch (NullPointerException e) {
        }
        try {
            String searchTerm = response.optJSONObject("clubSearch").optString("autoSearchTerm");
            // optString turns a JSON null into the text "null", so it is stored as an empty
            // string; getAutoSearchTerm makes the same mapping on read.
            if (searchTerm.equals("null")) {
                searchTerm = "";
            }
            SharedPreferences.Editor editor = getEditor();
            editor.putString("autoSearchTerm", searchTerm);
            editor.apply();
        } catch (NullPointerException e) {
        }

        try {
            // optInt gives 0 when the key is missing or not a number.
            int is_esidEnabled = response.optInt("esid");
            getEditor().putInt("SHARED_PREFERENCE_THEME_IDS", is_esidEnabled);
            getEditor().commit();
        } catch (NullPointerException e) {

        }


        try {

            Boolean isStaffConfigEnabled = false;
            // If the key is absent, staff login is stored as enabled. If it is present, its
            // boolean value is used, and optBoolean gives false for a value that is not a boolean.
            if (response.has("isStaffConfigEnabled")) {
                isStaffConfigEnabled = response.optBoolean("isStaffConfigEnabled");
                getEditor().putBoolean("SHARED_PREFERENCE_ENABLE_STAFF_LOGIN", isStaffConfigEnabled);
            } else {
                getEditor().putBoolean("SHARED_PREFERENCE_ENABLE_STAFF_LOGIN", true);
            }

            getEditor().commit();
        } catch (NullPointerException e) {

        }


        try {
            String appDataStreamRegion = response.optString("appDataStreamRegion");
            getEditor().putString("SHARED_PREFERENCE_APP_EVENT_STREAM_REGION", appDataStreamRegion);
            getEditor().commit();
        } catch (NullPointerException e) {

        }
        try {
            // A missing eventSchedule object throws at the next line, so this key is left
            // unchanged.
            JSONObject eventSchedule = response.optJSONObject("eventSchedule");
            String eventScheduleAppAdminUrl = eventSchedule.optString("eventAdminUrl");
            getEditor().putString("SHARED_PREFERENCE_EVENT_SCHEDULE_APP_ADMIN_URL", eventScheduleAppAdminUrl);
            getEditor().commit();
        } catch (NullPointerException e) {

        }

        // All PCMessage rows are deleted only when the server version is higher than the stored
        // one. For example, stored 2 and server 3 wipes the messages and records 3; a second run
        // with 3 does nothing. A missing "value" reads as 0 and never triggers a wipe.
        try {
            JSONObject deleteMessageRequest = response.optJSONObject("deleteMessageRequest");
            if (deleteMessageRequest != null) {
                JSONObject requestVersion = deleteMessageRequest.optJSONObject("version");
                if (requestVersion != null) {
                    int version = requestVersion.optInt("value");
                    int currenVersion = getPreferences().getInt("SHARED_PREFERENCE_PC_DELETE_MESSAGE_REQUEST", 0);
                    if (currenVersion < version) {
                        Realm realm = null;
                        try {
                            realm = Realm.getDefaultInstance();
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    realm.where(PCMessage.class)
                                            .findAll()
                                            .deleteAllFromRealm();
                                }
                            });
                        } finally {
                            // The new version is put in finally, once a Realm was opened. It is
                            // not committed here: the next apply or commit on the shared editor
                            // writes it.
                            if (realm != null) {
                                realm.close();
                                getEditor().putInt("SHARED_PREFERENCE_PC_DELETE_MESSAGE_REQUEST", version);
                            }
                        }
                    }
                }
            }
        } catch (NullPointerException e) {

        }

        try {
            // Stores the whole rateApp object as JSON text. When it is absent, toString throws and
            // the previous value is kept.
            JSONObject rateApp = response.optJSONObject("rateApp");
            SharedPreferences.Editor editor = getEditor();
            editor.putString("APP_RATE_CONFIG_KEY", rateApp.toString());
            editor.apply();
        } catch (NullPointerException e) {
        }

        try {
            Boolean enableLicenceCheckOnScanOpen = response.optBoolean("enableLicenceCheckOnScanOpen", false);
            SharedPreferences.Editor editor = getEditor();
            editor.putBoolean("LICENCE_CHECK_SCAN_OPEN_KEY", enableLicenceCheckOnScanOpen);
            editor.apply();
        } catch (NullPointerException e) {
        }


        try {
            String appDataStreamName = response.optString("appDataStreamName");
            getEditor().putString("SHARED_PREFERENCE_APP_EVENT_STREAM_NAME", appDataStreamName);
            getEditor().commit();
        } catch (NullPointerException e) {

        }

        try {
            // All three values come from pushOptInMessage. showMessageAfterDays sets the day count
            // used by shouldShowNotificationWarning, and if it is missing it is stored as 0. If
            // the object is absent, none of the three keys is written.
            JSONObject pushOptIn = response.optJSONObject("pushOptInMessage");
            String enableMessage = pushOptIn.optString("pushEnabled");
            getEditor().putString("SHARED_PREFERENCE_ENABLED_NOTIFICATION_WARNING_KEY", enableMessage);
            getEditor().commit();

            String enableMessageStr = pushOptIn.optString("pushDisabled");
            getEditor().putString("SHARED_PREFERENCE_DISABLED_NOTIFICATION_WARNING_KEY", enableMessageStr);
            getEditor().commit();

            int notificationShowDaysCount = pushOptIn.optInt("showMessageAfterDays");
            getEditor().putInt("SHARED_PREFERENCE_NOTIFIACTION_SHOW_DAYS_COUNT", notificationShowDaysCount);
            getEditor().commit();

        } catch (NullPointerException e) {

        }


        try {
            // If "api" is absent, none of the five api keys is written.
            JSONObject api = response.optJSONObject("api");
            String apiUrl = api.optString("url");
            getEditor().putString("SHARED_PREFERENCE_SL_API_URL", apiUrl);
            getEditor().commit();

            String apiAuthUrl = api.optString("authUrl");
            getEditor().putString("SHARED_PREFERENCE_SL_PUBLIC_AUTH_URL", apiAuthUrl);
            getEditor().commit();

            String privateAuthUrl = api.optString("privateUrl");
            // This write uses its own Editor on the same file. Its apply writes only this key,
            // separately from whatever is pending on the shared editor.
            SharedPreferences mPrefs = App.context.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE);
            SharedPreferences.Editor myEditor = mPrefs.edit();
            myEditor.putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", privateAuthUrl);
            myEditor.apply();
            String clientId = api.optString("clientId");
            getEditor().putString("SHARED_PREFERENCE_SL_CLIENT_ID", clientId);
            getEditor().commit();

            String clientSecret = api.optString("clientSecret");
            getEditor().putString("SHARED_PREFERENCE_SL_CLIENT_SECRET", clientSecret);
            getEditor().commit();


        } catch (NullPointerException e) {

        }
        // Not wrapped in a try. It defaults to true when the key is absent.
        Boolean wvUS = response.optBoolean("webViewSendUserAgent", true);
        getEditor().putBoolean("WebViewSendUserAgent", wvUS);
        getEditor().commit();


        try {
            // Each aws subsection is optional and written only when present. A missing aws object
            // skips all of them.
            JSONObject aws = response.optJSONObject("aws");
            JSONObject sns = aws.optJSONObject("sns");
            if (sns != null) {
                String appArn = sns.optString("applicationArn");
                getEditor().putString("SHARED_PREFERENCE_APPLICATION_ARN", appArn);
                getEditor().commit();
            }

            JSONObject appSync = aws.optJSONObject("appSync");
            if (appSync != null) {
                String syncUrl = appSync.optString("url");
                getEditor().putString("SHARED_PREFERENCE_APP_SUNC_URL", syncUrl);
                getEditor().commit();

                String syncRegion = appSync.optString("region");
                getEditor().putString("SHARED_PREFERENCE_APP_SUNC_REGION", syncRegion);
                getEditor().commit();

                String syncEnv = appSync.optString("env");
                getEditor().putString("SHARED_PREFERENCE_APP_SYNC_ENV", syncEnv);
                getEditor().commit();
            }
            JSONObject identity = aws.optJSONObject("identity");
            if (identity != null) {
                String identityPoolId = identity.optString("poolId");
                getEditor().putString("SHARED_PREFERENCE_IDENTITY_POOL_ID", identityPoolId);
                getEditor().commit();

                String idenitityPoolRegion = identity.optString("region");
                getEditor().putString("SHARED_PREFERENCE_IDENTITY_REGION", idenitityPoolRegion);
                getEditor().commit();
            }


            JSONObject iam = aws.optJSONObject("iam");
            // Stored exactly as received. getAwsCredentials passes both values through
            // CryptoUtils.decrypt when it reads them.
            if (iam != null) {
                String iamKey = iam.optString("accessKey");
                getEditor().putString("SHARED_PREFERENCE_IAM_ACCESS_KEY", iamKey);
                getEditor().commit();

                String iamSecert = iam.optString("secretKey");
                getEditor().putString("SHARED_PREFERENCE_IAM_SECRET_KEY", iamSecert);
                getEditor().commit();
            }
        } catch (NullPointerException e) {

        }


        // Opened before the try so that finally always closes it, including when getString("name")
        // throws.
        Realm realm = Realm.getDefaultInstance();

        try {
            if (response.optJSONObject("currentClub") != null) {
                JSONObject _clubJson = response.optJSONObject("currentClub");
                // The stored club is replaced when the id differs from the saved default or the
                // app is not yet fixed to a club. For example, default 12, fixed, and incoming id
                // 12 changes nothing; incoming id 15 replaces the club.
                if (_clubJson.optInt("id") != getInstance().getDefaultClubId() || !getInstance().isFixedClubApp()) {
                    Club loadedClub = new Club();
                    loadedClub.id = _clubJson.optInt("id");
                    loadedClub.name = _clubJson.getString("name");
                    loadedClub.accountId = _clubJson.optString("accountId");
                    loadedClub.zip = _clubJson.optString("zip");
                    loadedClub.city = _clubJson.optString("city");
                    realm.beginTransaction(); // {realm transaction start}
                    // Clears every Club row in its own transaction before inserting. After both
                    // transactions, the loaded club is the only Club stored.
                    realm.where(Club.class).findAll().deleteAllFromRealm();
                    realm.commitTransaction(); // {realm transaction commit}
                    realm.beginTransaction(); // {realm transaction start}
                    realm.copyToRealmOrUpdate(loadedClub);
                    realm.commitTransaction(); // {realm transaction commit}
                    setFixedClubApp(true);
                    // When the id changes, this zeroes lastConfigSync, resets the caches and
                    // clears currentUser; updateLastConfigSync at the end of applyConfig stamps
                    // the time again.
                    setDefaultClubId(loadedClub.id);
                }
            } else {
                // The default club id is left as it is. Only the fixed flag is cleared.
                setFixedClubApp(false);
            }
        } finally {
            realm.close();
        }

        // A missing or empty array removes the stored provider group.
        if (response.optJSONArray("providerGroup") != null && response.optJSONArray("providerGroup").length() > 0) {
            JSONArray _clubGroupJson = response.optJSONArray("providerGroup");
            setProviderGroup(_clubGroupJson);
        } else {
            setProviderGroup(null);
        }

        try {
            Boolean isMasterIdentityEnabled = response.optBoolean("isMasterIdentityEnabled");
            getEditor().putBoolean("SHARED_PREFERENCE_APP_ENABLED_MASTER_IDENNTITY", isMasterIdentityEnabled);
            getEditor().commit();
        } catch (NullPointerException e) {

        }
        Boolean clubGroupFeatureFlag = response.optBoolean("unifiedLoginEnabled");
        getEditor().putBoolean("SHARED_PREFERENCE_APP_ENABLED_UNIFIED_LOGIN", clubGroupFeatureFlag);
        getEditor().commit();

        // optString with one argument returns "" for a missing key. That empty string is what
        // getAccountId falls back to when there is no current club.
        String defaultAccountId = response.optString("defaultAccountId");
        if (defaultAccountId != null) {

            SharedPreferences.Editor edit = getEditor();
            edit.putString("MFDefaultAccountId", defaultAccountId);
            edit.apply();
        }


        Boolean enableLicenceCheckOnAppStart = response.optBoolean("enableLicenceCheckOnAppStart", false);
        if (enableLicenceCheckOnAppStart != null) {
            SharedPreferences.Editor edit = getEditor();
            edit.putBoolean("EnableLicenceCheckOnAppStart", enableLicenceCheckOnAppStart);
            edit.apply();
        }


        // A missing key gives null here. SharedPreferences treats putString with null as removing
        // the key.
        String languageSwitcherUrl = response.optString("languageSwitcherUrl", null);

        SharedPreferences.Editor edit = getEditor();
        edit.putString("MFLanguageSwitcherUrl", languageSwitcherUrl);
        edit.apply();

        Boolean fetchUserClubs = response.optBoolean("fetchUserClubs", false);


        // Stored as 0 when the key is absent.
        int syncProfileFrequency = response.optInt("syncProfileFrequency", 0);

        SharedPreferences.Editor syncProfileFrequencyEditor = getEditor();
        syncProfileFrequencyEditor.putInt("SHARED_PREFERENCE_SYNC_PROFILE_DURATION", syncProfileFrequency);
        syncProfileFrequencyEditor.apply();

        if (fetchUserClubs != null) {
            SharedPreferences.Editor fetchUserClubsEditor = getEditor();
            fetchUserClubsEditor.putBoolean("enableFetchUserClubs", fetchUserClubs);
            fetchUserClubsEditor.apply();
        }

        // Reached only when no exception escaped the earlier steps, so the sync time marks a
        // complete apply.
        updateLastConfigSync();
    }


    public String getLegendClientKey() {

        // Returns null until a value has been stored under this key; the same holds for the other
        // getters below.
        return getPreferences().getString("SHARED_PREFERENCE_LEGEND_CLIENT_KEY", null);
    }

    public String getLegendSecretKey() {

        return getPreferences().getString("SHARED_PREFERENCE_LEGEND_SECRET_KEY", null);
    }

    public String getLegendApi() {

        return getPreferences().getString("SHARED_PREFERENCE_LEGEND_API", null);
    }

    public String getLegendTokenUrl() {

        return getPreferences().getString("SHARED_PREFERENCE_LEGEND_OAUTH_ACCESSTOKEN_URL", null);
    }

    /**
     * The stored value is a JSON object whose keys are user GUIDs, and this returns those keys. A
     * missing value makes new JSONObject(null) throw, and that throw or a parse error is caught,
     * so the result is an empty list.
     */
    public ArrayList<String> getPendingLoginUsers() {

        ArrayList<String> users = new ArrayList<String>();

        String usersString = getPreferences().getString("sl_external_user_login_pending_users", null);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(usersString);
        } catch (Throwable tx) {

        }
        if (jsonObject != null && jsonObject.length() > 0) {
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                users.add(key);
            }
        }
        return users;
    }

    /**
     * The event carries a source type and the APP_OPEN type. prepare is called before send.
     */
    public void logAppOpen() {
        final KinesisEventLog log = new KinesisEventLog();
        log.put("sourceTypeId", EventSourceType.NATURAL.getValue());
        log.put("eventType", KinesisEventLog.ServerLogEventType.APP_OPEN.getValue());
        log.prepare();
        log.send();

    }

    /**
     * Parses the same pending-users object as getPendingLoginUsers. It returns true only when the
     * object has at least one key.
     */
    public boolean hasPendingLoginUsers() {

        String usersString = getPreferences().getString("sl_external_user_login_pending_users", null);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(usersString);
        } catch (Throwable tx) {

        }

        if (jsonObject != null && jsonObject.length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * A missing or unparseable value is replaced by an empty object, so the key is rewritten as
     * "{}". Removing a GUID that is not present still rewrites the stored text.
     */
    public void removePendingLoginUser(String guid) {

        String usersString = getPreferences().getString("sl_external_user_login_pending_users", null);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(usersString);
        } catch (Throwable tx) {

        }
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }

        jsonObject.remove(guid);
        getEditor().putString("sl_external_user_login_pending_users", jsonObject.toString());
        getEditor().commit();

    }

    public void setModuleLayout(long moduleId, String layout) {
        // One key per module, formed by appending the numeric id to a fixed prefix.
        getEditor().putString("SHARED_PREFERENCE_MODULE_LAYOUT_KEY_" + moduleId, layout);
        getEditor().commit();
    }

    public String getModuleLayout(long moduleId) {

        return getPreferences().getString("SHARED_PREFERENCE_MODULE_LAYOUT_KEY_" + moduleId, null);
    }

    /**
     * Reads the count and then writes it plus one, keyed on both source values. For example,
     * source "7" and table "event" moves from 0 to 1 on the first call.
     */
    public void incrementAppRatingCount(String src_id, String src_table) {
        Integer ratingCount = getAppRatingCount(src_id, src_table);
        getEditor().putInt("ShowedAppRatingControllerForEvent-" + src_id + "-" + src_table, ratingCount + 1);
        getEditor().commit();
    }

    public Integer getAppRatingCount(String src_id, String src_table) {

        return getPreferences().getInt("ShowedAppRatingControllerForEvent-" + src_id + "-" + src_table, 0);
    }


    public void markAppRatingShown(String source) {
        getEditor().putBoolean("ShowedAppRatingController-" + source, true);
        getEditor().commit();
    }


    /**
     * 0 means no default club has been stored.
     */
    public int getDefaultClubId() {
        return getPreferences().getInt("DEFAULT_CLUB_SHARED_PREFERENCE_KEY", 0);
    }


    /**
     * The flag is stored per account id of the current club. It is false when there is no club or
     * no account id.
     */
    public boolean isPersonalCommEnabled() {
        boolean isEnabledPersonalComm = false;
        Club defaultClub = getInstance().getCurrentClub();
        if (defaultClub != null && defaultClub.getAccountId() != null) {
            String enabledPersonalComm = "isEnabledPersonalComm-" + defaultClub.getAccountId();
            isEnabledPersonalComm = getPreferences().getBoolean(enabledPersonalComm, false);
        }
        return isEnabledPersonalComm;
    }

    /**
     * Does nothing when there is no current club or account id, so the value is lost rather than
     * stored globally.
     */
    public void setPersonalCommEnabled(boolean enabled) {

        Club defaultClub = getInstance().getCurrentClub();
        if (defaultClub != null && defaultClub.getAccountId() != null){
            String enabledPersonalComm = "isEnabledPersonalComm-" + defaultClub.getAccountId();
            SharedPreferences.Editor editor = getEditor();
            editor.putBoolean(enabledPersonalComm, enabled);
            editor.apply();
        }

    }

    /**
     * Maps the stored text "null" to "", the same mapping applyConfig uses; a missing key still
     * returns null.
     */
    public String getAutoSearchTerm() {
        autoSearchTerm = getPreferences().getString("autoSearchTerm", null);
        if (autoSearchTerm != null && autoSearchTerm.equals("null")) {
            autoSearchTerm = "";
        }
        return autoSearchTerm;
    }

    /**
     * Clears currentClub, stores the id, resets ConfigCache and SessionCache, and clears the
     * singleton's currentUser. Switching to a different non-zero id also zeroes lastConfigSync so
     * isConfigSyncDue returns true. For example, stored 12 then set 15 zeroes it, but set 0 does
     * not.
     */
    public void setDefaultClubId(int defaultClubId) {
        currentClub = null;
        SharedPreferences.Editor edit = getEditor();
        if (defaultClubId != 0 && getInstance().getDefaultClubId() != defaultClubId) {
            SharedPreferences.Editor editor = getInstance().getEditor();
            editor.putLong("lastConfigSync", 0L);
            editor.apply();
        }

        edit.putInt("DEFAULT_CLUB_SHARED_PREFERENCE_KEY", defaultClubId);
        edit.commit();
        ConfigCache.getInstance().reset();
        SessionCache.getInstance().reset();
        getInstance().currentUser = null;


    }

    /**
     * Static, so it opens the preferences file directly instead of using the singleton's cached
     * handle.
     */
    public static String getPrivateAuthUrl() {

        SharedPreferences prefs = App.context.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE);
        String mUrl = prefs.getString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", null);
        return mUrl;

    }

    /**
     * Falls back to the app_id string resource when no id is stored.
     */
    public static String getAppId() {
        SharedPreferences prefs = App.context.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE);

        String mAppId = prefs.getString("SHARED_PREFERENCE_APP_ID", App.context.getString(R.string.app_id));

        return mAppId;
    }

    /**
     * The new DeviceIdentifier is discarded; only the static DeviceIdentifier.uuid is read
     * afterwards.
     */
    public static String getDeviceUuid() {
        new DeviceIdentifier(App.context);
        return DeviceIdentifier.uuid.toString();
    }

    /**
     * locale is always sent, and the other parameters are added only when positive or non-null.
     * HashMap gives no fixed order, so their order in the query can vary. For example, bookingRef
     * 42, cashless 5.5, points 0, topUpId null in locale en_GB yields locale=en_GB, bookingRef=42
     * and useCashless=5.50.
     */
    public static String getPaymentUrl(int bookingRef, float cashless, int points, String topUpId, int providerId) {
        HashMap<String, Object> params = new HashMap<>();
        AppUser.findByProviderId(Integer.toString(providerId));
        params.put("locale", Locale.getDefault().toString());
        if (bookingRef > 0) {
            params.put("bookingRef", bookingRef);
        }
        if (cashless > 0.0F) {
            // The formatter follows the default locale, with at least two decimals. A comma locale
            // produces "5,50", which URL encoding turns into 5%2C50.
            NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
            numberFormat.setMinimumFractionDigits(2);
            params.put("useCashless", numberFormat.format(cashless));
        }
        if (points > 0) {
            params.put("usePoints", points);
        }
        if (topUpId != null) {
            params.put("topUpId", topUpId);
        }

        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append("&");
            }
            String encodedKey;
            try {
                encodedKey = URLEncoder.encode(entry.getKey().toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this unchecked rethrow
                // is not expected to run.
                throw new UnsupportedOperationException(e);
            }
            String encodedValue;
            try {
                encodedValue = URLEncoder.encode(entry.getValue().toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new UnsupportedOperationException(e);
            }
            query.append(String.format("%s=%s", encodedKey, encodedValue));
        }
        // The GS API base and the encoded query are filled into the GS_PATH_PAY string resource.
        return String.format(App.context.getResources().getString(R.string.GS_PATH_PAY), getInstance().getGsApi(), query.toString());
    }

    public Context localizeContext(Context base) {
        return createLocalizedContext(base, getSelectedLanguage());
    }

    /**
     * A null preferred language falls back to the stored choice. If both are null, the base
     * context is returned unchanged.
     */
    public Context createLocalizedContext(Context base, String preferredLang) {
        String lang = preferredLang;
        if (lang == null) {
            lang = getSelectedLanguage();

        }
        if (lang != null) {
            Locale locale = new Locale(lang);
            // Changes the process-wide default Locale, which getPaymentUrl then uses for its
            // locale parameter and number format.
            Locale.setDefault(locale);
            Resources res = base.getResources();
            Configuration config = new Configuration(res.getConfiguration());
            System.out.println("updating settings "+lang);
            config.setLocale(locale);

            return base.createConfigurationContext(config);
        }
        return base;
    }
    /**
     * If a current club exists, returns its account id, which may be null. Otherwise returns the
     * stored default account id, and returns null only when neither exists.
     */
    public static String getAccountId() {

        Club club = AppSettings.getInstance().getCurrentClub();
        if (club != null) {
            return club.getAccountId();
        } else {
            String accountId = AppSettings.getInstance().getPreferences().getString("MFDefaultAccountId", null);
            if (accountId != null) {
                return accountId;
            }
        }
        return null;
    }

    /**
     * With an account id, the token key is the prefix followed directly by that id, for example
     * "SL_PUBLIC_TOKENA1" for "A1". Without one, the bare prefix is used.
     */
    public static void setPublicToken(String publicToken) {
        String accountId = getAccountId();
        SharedPreferences prefs = App.context.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        if (accountId != null) {
            editor.putString("SL_PUBLIC_TOKEN" + accountId, publicToken);
        } else {
            editor.putString("SL_PUBLIC_TOKEN", publicToken);
        }
        editor.apply();
    }

    public static void setAppInstallationId(String appInstallationId) {
        SharedPreferences prefs = App.context.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("SHARED_PREFERENCE_SL_APP_INSTALLATION_ID", appInstallationId);
        editor.apply();
    }

    /**
     * Kept in the separate legend preferences file, with one flag per user id.
     */
    public static boolean isMissingConversationsCreated(String userId) {

        SharedPreferences prefs = App.context.getSharedPreferences("com.myfitapp.config.legend", Context.MODE_PRIVATE);
        boolean isMissingConversationsCreated  = prefs.getBoolean("SHARED_PREFERENCE_CREATED_MISSING_CONVERSATIONS"+userId, false);
        return isMissingConversationsCreated;
    }

    public static void setMissingConversationsCreated(String userId) {
        SharedPreferences prefs = App.context.getSharedPreferences("com.myfitapp.config.legend", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("SHARED_PREFERENCE_CREATED_MISSING_CONVERSATIONS"+userId, true);
        editor.apply();
    }

    public static void setNeedToUpdateAppInstallation(boolean status) {
        SharedPreferences prefs = App.context.getSharedPreferences("com.myfitapp.config.legend", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("SHARED_PREFERENCE_SL_NEED_TO_UPDATE_APP_INSTALLATION", status);
        editor.apply();
    }

    /**
     * Uses a different key from the SL installation id and returns "temp" when none is stored.
     */
    public String getInstallationId() {
        String appInstallationId = getPreferences().getString("SHARED_PREFERENCE_APP_INSTALLATION_ID", "temp");

        return appInstallationId;
    }

    /**
     * Reads the main file first and then the legend file. A value found only in the legend file is
     * copied into the main file, so later reads find it directly.
     */
    public static String getStoredInstallationId() {
        SharedPreferences prefs = App.context.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE);
        String storedInstallationId = prefs.getString("SHARED_PREFERENCE_SL_APP_INSTALLATION_ID", null);
        if (storedInstallationId == null) {
            prefs = App.context.getSharedPreferences("com.myfitapp.config.legend", Context.MODE_PRIVATE);
            storedInstallationId = prefs.getString("SHARED_PREFERENCE_SL_APP_INSTALLATION_ID", null);
            if (storedInstallationId != null) {
                setAppInstallationId(storedInstallationId);
            }
        }
        return storedInstallationId;
    }

    public String getSessionId() {
        return getPreferences().getString("SHARED_PREFERENCE_SESSION_ID", null);
    }


    /**
     * Stored in seconds, not milliseconds; isConfigSyncDue compares in the same unit.
     */
    public void updateLastConfigSync() {
        SharedPreferences.Editor editor = getEditor();
        long seconds = System.currentTimeMillis() / 1000L;
        editor.putLong("lastConfigSync", seconds);
        editor.apply();
    }

    /**
     * Returns true when more than 600 seconds have passed. A zeroed or never-set value is
     * therefore always due. For example, a last sync at 1000 is due at 1601 but not at 1600.
     */
    public boolean isConfigSyncDue() {
        Long now = System.currentTimeMillis() / 1000L;
        Long lastSync = getPreferences().getLong("lastConfigSync", 0L);
        Long diff = now - lastSync;
        if (diff > 600L) {
            return true;
        }
        return false;
    }

    public Long getLastConfigSync() {
        return getPreferences().getLong("lastConfigSync", 0L);
    }

    public void setBlUserIdSynced(boolean status) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean("SyncBLUserIdStatus", status);
        editor.apply();
    }

    public boolean isLegendOldLoginUserMigrated() {
        return getPreferences().getBoolean("LegendOldLoginUserMigrationStatus", false);
    }

    /**
     * Returns true when the warning has never been shown. Otherwise it counts whole days since the
     * stored millisecond timestamp. For example, shown 3 days ago with a count of 2 gives 3 >= 2,
     * so true. The count defaults to 1 only when applyConfig has never stored it.
     */
    public boolean shouldShowNotificationWarning() {
        long notificationBoxShownTime = getPreferences().getLong("SHARED_PREFERENCE_NOTIFICATION_SHOWN_TIMESTAMP", 0);
        if (notificationBoxShownTime == 0) {
            return true;
        } else {
            long currentTimestamp = Calendar.getInstance().getTimeInMillis();
            long diff = currentTimestamp - notificationBoxShownTime;
            long diffDays = diff / 86400000l;
            int notificationShowDaysCount = getPreferences().getInt("SHARED_PREFERENCE_NOTIFIACTION_SHOW_DAYS_COUNT", 1);
            return diffDays >= notificationShowDaysCount ? true : false;
        }
    }

    /**
     * Returns null unless both stored values exist. Both are decrypted before the credentials are
     * built.
     */
    public BasicAWSCredentials getAwsCredentials() {
        BasicAWSCredentials credentials = null;
        String encryptedAccessKey = getInstance().getPreferences().getString("SHARED_PREFERENCE_IAM_ACCESS_KEY", null);
        String encryptedSecretKey = getInstance().getPreferences().getString("SHARED_PREFERENCE_IAM_SECRET_KEY", null);
        if (encryptedAccessKey != null && encryptedSecretKey != null) {
            String accessKey = CryptoUtils.decrypt(encryptedAccessKey);
            String secretKey = CryptoUtils.decrypt(encryptedSecretKey);
            credentials = new BasicAWSCredentials(accessKey, secretKey);
        }
        return credentials;
    }

    public void clearConversationNotificationList() {
        // An empty Gson array, so the stored list becomes "[]".
        JsonArray conversationIds = new JsonArray();
        SharedPreferences.Editor editor = getEditor();
        editor.putString("SHARED_PREFERENCE_CONVERSATION_NOTIFICATION_LIST", conversationIds.toString());
        editor.commit();
    }

    /**
     * When the default id has no matching Club, setDefaultClubId(0) resets the caches and null is
     * returned. A found Club is copied out of Realm so it stays usable after close.
     */
    public Club getCurrentClub() {
        if (currentClub != null) {
            return currentClub;
        }
        Realm realm = Realm.getDefaultInstance();

        RealmQuery<Club> query = realm.where(Club.class);
        query.equalTo("id", getInstance().getDefaultClubId());

        Club club = query.findFirst();
        if (club == null) {
            getInstance().setDefaultClubId(0);
        } else {
            currentClub = realm.copyFromRealm(club);
        }
        realm.close();

        return currentClub;
    }

    /**
     * The Realm copy stays valid after close. When no user is found, the cache stays null and
     * every call queries again.
     */
    public AppUser getCurrentUser() {
        if (currentUser != null) {
            return currentUser;
        }
        AppUser loadedUser = AppUser.findMfUserByProviderId();
        if (loadedUser != null) {
            Realm realm = Realm.getDefaultInstance();
            currentUser = realm.copyFromRealm(loadedUser);
            realm.close();
        }

        return currentUser;
    }

}
