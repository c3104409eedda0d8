/*
 * Runs the app's startup sequence behind a splash screen. onCreate sends rooted devices to
 * RootedDeviceActivity; otherwise it logs a start event and calls runStartupStep. runStartupStep
 * checks config, installation, anonymous user, licence, clubs, account id, conversations, pending
 * identities, club sync and profile sync in that order, and starts at most one request per call.
 * tasksExecuted records each step taken and serves as a once-only guard, while retryCount caps the
 * number of calls. openMainActivity logs the steps and switches to MainActivity.
 */
package com.albelix.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import settings.AppConfigRequest;
import app.settings.AppSettings;
import app.settings.Club;

import com.albelix.dennehys.R;
import com.albelix.home.MainActivity;
import com.albelix.home.RootedDeviceActivity;
import com.albelix.modal.AppUser;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.KinesisEventLog;
import com.albelix.utils.LicenceChecker;

import rootcheck.RootChecker;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;

import account.AccountIdRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.requests.CreateMissingConversationsRequest;
import userauth.CreateUserRequest;

import splashlisteners.AccountIdListener;
import splashlisteners.AppConfigListener;
import splashlisteners.AppInstallationListener;
import splashlisteners.ClubsFetchListener;
import splashlisteners.ClubSyncListener;
import splashlisteners.ConversationsListener;
import splashlisteners.CreateUserListener;
import splashlisteners.LicenceCheckListener;
import splashlisteners.PendingIdentityListener;
import splashlisteners.ProfileListener;
import splashlisteners.RetryClickListener;
import splashlisteners.SyncProfileListener;

import identity.ExternalIdentityRequest;
import profile.ProfileRequest;

import installation.AppInstallationRequest;
import clubs.ClubsFetchRequest;
import clubsync.ClubSyncRequest;
import profilesync.PartnerProfileRequest;

public class SplashActivity extends BaseActivity {
    /**
     * Cap on calls to runStartupStep; every call, repeats included, increments retryCount.
     */
    public int maxRetries = 15;
    public int retryCount = 0;
    /**
     * Cap on pending-identity attempts, counted across calls by identityRetryCount.
     */
    public int maxIdentityRetries = 3;
    public int identityRetryCount = 0;
    /**
     * Names of the steps taken, in order. hasExecutedTask reads it as a once-only guard, and
     * openMainActivity sends it with the closing event.
     */
    public JSONArray tasksExecuted = new JSONArray();
    public FlashMessage flashMessage;
    public enum SplashScreenTask {LOAD_DEEP_LINK, LOAD_MODULE_INFO, LOAD_APP_CONFIG, CREATE_OR_UPDATE_APP_INSTALLATION, ADD_OR_UPDATE_USER, LOAD_PROFILE, SYNC_PROFILE, NONE}

    /**
     * While this is false and EnableLicenceCheckOnAppStart is on, every call that gets that far
     * stops at the licence check.
     */
    public boolean licenceCheckDone = false;

    /**
     * While this is false, with enableFetchUserClubs on and no default club, every call that gets
     * that far stops at the clubs fetch.
     */
    public boolean userClubsFetched = false;

    /**
     * Each call walks the checks from the top, and the first one that applies starts its request
     * with a listener built on this activity, then returns. So steps run one per call in this
     * order, and earlier steps are re-checked on every call.
     */
    public void runStartupStep() {

        // Cleared on every call; only the licence-check step sets it true before leaving.
        AppSettings.getInstance().initialized = false;
        //emergency stop
        if (++retryCount > maxRetries) {
            // The pre-increment makes the first call count 1, so with maxRetries 15 the sixteenth
            // call lands here. It goes straight to the main activity without showing the progress
            // wheel.
            tasksExecuted.put("retryCountExceeded");
            openMainActivity();
            return;
        }
        showProgressWheel();

        //Call AppConfig if stale or on the first attempt
        if (AppSettings.getInstance().isConfigSyncDue() || retryCount == 1) {
            // retryCount is 1 only on the first call, so config is always requested then, even
            // when the sync is not yet due.
            tasksExecuted.put("appConfigCalled");
            new AppConfigRequest(new AppConfigListener(this)).sendRequest();
            return;
        }
        //App installation
        if (AppSettings.getStoredInstallationId() == null) {
            tasksExecuted.put("appInstallationCalled");
            new AppInstallationRequest(new AppInstallationListener(this)).execute();
            return;
        }

        //Create anonymous user
        AppUser user  = AppUser.findMfUserByProviderId();
        // This user stays in user for the conversations step further down, which relies on it
        // being non-null.
        if (user == null ) {
            tasksExecuted.put("createAnonymousUserCalled");
            new CreateUserRequest(new CreateUserListener(this)).execute();
            return;
        }
        //call license check api on app open
        boolean enableLicenceCheckOnAppStart = AppSettings.getInstance().getPreferences().getBoolean("EnableLicenceCheckOnAppStart", false);
        if (enableLicenceCheckOnAppStart && !licenceCheckDone) {
            AppSettings.getInstance().initialized = true;
            LicenceChecker.getInstance().check(this, "app.open", AppSettings.getStoredInstallationId(), null, new LicenceCheckListener(this));
            return;
        }
        //call getclubs api on app open when no club is selected yet
        boolean fetchUserClubs = AppSettings.getInstance().getPreferences().getBoolean("enableFetchUserClubs", false);
        int existingClubId = AppSettings.getInstance().getDefaultClubId();

        // A default club id of 0 means none is selected, so the fetch is skipped once a club is
        // set.
        if (fetchUserClubs && !userClubsFetched && existingClubId == 0) {
            new ClubsFetchRequest(new ClubsFetchListener(this)).execute();
            return;

        }
        // Fix logout issue for existing users
        ArrayList<AppUser> appUsers = AppUser.findAllMfUsers();
        // With no mf users stored at all, the migration flag is set, so the profile branch below
        // is skipped.
        if(appUsers.size() == 0) {
            SharedPreferences.Editor edit = AppSettings.getInstance().getEditor();
            edit.putBoolean("migrateLogoutIssue",true);
            edit.apply();
        }
        // While the flag is false, every call ends here. A ProfileRequest goes out only when a
        // current user exists; otherwise the call returns with nothing pending.
        if (!AppSettings.getInstance().getPreferences().getBoolean("migrateLogoutIssue", false)) {
            //Sync profile
            user = AppSettings.getInstance().getCurrentUser();
            if (user != null) {
                new ProfileRequest(user.getUserId(), new ProfileListener(this)).execute();
            }

            return;
        }

        //search for clubs
        if (AppSettings.getInstance().getLastConfigSync() == 0 || existingClubId == 0) {
            // No config sync time yet, or no default club, ends startup here, recorded as
            // clubSearch.
            tasksExecuted.put("clubSearch");
            openMainActivity();
            return;
        }

        //load account id for current club
        Club club = AppSettings.getInstance().getCurrentClub();
        // A null or empty account id on the current club triggers the fetch; a club with any
        // account id skips it.
        if (club != null && (club.getAccountId() == null || club.getAccountId().length() <= 0)) {
            tasksExecuted.put("getAccountIdCalled");
            int clubId = club.realmGet$id();
            AccountIdListener accountIdListener = new AccountIdListener(this);
            AccountIdRequest accountIdRequest = new AccountIdRequest(accountIdListener, clubId);
            accountIdRequest.sendRequest();
            return;
        }

        //Call create conversations
        if (club != null && !AppSettings.isMissingConversationsCreated(user.getUserId())) {
            // Runs once per user id, as tracked by isMissingConversationsCreated. user is still
            // the mf user found earlier, so it is non-null here.
            tasksExecuted.put("createConversationsCalled");
            String accountId = club.getAccountId();
            String userId = user.getUserId();
            CreateMissingConversationsRequest conversationsRequest = new CreateMissingConversationsRequest(accountId, userId, new ConversationsListener(this));
            conversationsRequest.execute();
            return;
        }
        //Multiple identity
        if (AppSettings.getInstance().hasPendingLoginUsers() && identityRetryCount < maxIdentityRetries) {
            // Only the first pending id is tried per call. identityRetryCount grows before the
            // lookup, so at most maxIdentityRetries attempts are made in total, whether or not
            // they send a request.
            String fromId = AppSettings.getInstance().getPendingLoginUsers().get(0);
            tasksExecuted.put("createPendingIdentity");
            identityRetryCount++;
            AppUser fromUser = AppUser.findByProviderId(fromId);

            if (fromUser != null) {
                ExternalIdentityRequest pendingIdentityRequest = new ExternalIdentityRequest(new PendingIdentityListener(this, fromId));
                AppUser mfUser = AppUser.findMfUserByProviderId();
                if (mfUser != null) {
                    pendingIdentityRequest.addParam("id", mfUser.getUserId());
                }
                try {
                    JSONObject externalIdentity = new JSONObject();
                    externalIdentity.put("id", fromUser.getUserId());
                    if (fromId != null) {
                        externalIdentity.put("providerId", fromUser.getProviderId());
                    }
                    externalIdentity.put("type", 1);

                    // A JSONException here or in the profile block only drops that one parameter;
                    // the request is still sent.
                    pendingIdentityRequest.addParam("externalIdentity", externalIdentity);
                } catch (JSONException ignored) {

                }
                try {
                    JSONObject profile = new JSONObject();
                    profile.put("username", fromUser.getUsername());
                    pendingIdentityRequest.addParam("profile", profile);
                } catch (JSONException ignored) {

                }


                pendingIdentityRequest.execute();
            }
            else {
                // With no local user for the pending id, the next step runs at once by recursion,
                // which also counts toward maxRetries.
                runStartupStep();
            }
            return;

        }


        //Call update clubs details
        if (!hasExecutedTask("clubsUpdated")) {

            // Marked before the request goes out, so later calls skip this step whatever its
            // outcome.
            tasksExecuted.put("clubsUpdated");
            ArrayList<Club> clubs = Club.findAll();
            JSONArray clubIds = new JSONArray();
            // With no stored clubs, an empty clubIds array is still sent.
            if (clubs.size() > 0) {

                for (int i = 0; i < clubs.size(); i++) {
                    Club processingClub = clubs.get(i);
                    clubIds.put(processingClub.realmGet$id());
                }
            }
            ClubSyncRequest clubSyncRequest = new ClubSyncRequest(new ClubSyncListener(this));
            clubSyncRequest.addJsonParam("clubIds", clubIds);
            clubSyncRequest.sendRequest();
            return;
        }
        boolean matchingClubAndUser = false;
        Club currentClub = AppSettings.getInstance().getCurrentClub();
        if(currentClub != null && currentClub.getAccountId() != null){
            // look for an mf user stored for the current club's account
            Realm realm = Realm.getDefaultInstance();
            // Counts mf users whose accountId equals the current club's; the Realm is closed once
            // the count is taken.
            realm.checkIfValid();
            RealmQuery<AppUser> query = realm.where(AppUser.class);
            query.equalTo("providerType", "mf");
            query.equalTo("accountId", currentClub.getAccountId());
            matchingClubAndUser = query.findAll().size() > 0;
            realm.close();
        }
        //Call profile sync if enabled
        if (matchingClubAndUser && !hasExecutedTask("syncProfileOnAppOpen")) {
            // Times are in seconds. With a duration of 24 hours, the sync is due once more than
            // 86400 seconds have passed since the stored time; a missing stored time of 0 makes it
            // due at once.
            AppSettings appSettings = AppSettings.getInstance();
            Long timeStamp = System.currentTimeMillis() / 1000L;
            Long lastProfileSyncAt = appSettings.getPreferences().getLong("SHARED_PREFERENCE_LAST_SYNC_PROFILE_AT", 0L);
            boolean refreshProfile = false;
            // the sync duration is in hours, 0 disables the sync
            if (appSettings.getPreferences().getInt("SHARED_PREFERENCE_SYNC_PROFILE_DURATION", 0) != 0 &&
                    ((timeStamp - lastProfileSyncAt) > appSettings.getPreferences().getInt("SHARED_PREFERENCE_SYNC_PROFILE_DURATION", 0) * 60 * 60)) {
                refreshProfile = true;
            }

            if (refreshProfile) {
                // Marked before the user check. If no session user exists, or its provider type is
                // bl or ES (in any case), the step is not retried and startup completes below.
                tasksExecuted.put("syncProfileOnAppOpen");
                user = AppUser.findMfUserFromSession();
                if (user != null && !user.getProviderType().equalsIgnoreCase("bl") && !user.getProviderType().equalsIgnoreCase("ES")) {
                    PartnerProfileRequest syncProfileRequest = new PartnerProfileRequest(user.getProviderId(), AppSettings.getInstance().getDefaultClubId(), new SyncProfileListener(this, user));
                    syncProfileRequest.addParam("username", user.getUsername());
                    syncProfileRequest.addParam("password", user.getEmailAddress());
                    syncProfileRequest.addParam("providerId", user.getProviderId());
                    syncProfileRequest.addParam("clubId", String.valueOf(AppSettings.getInstance().getDefaultClubId()));
                    syncProfileRequest.execute();
                    return;
                }


            }
        }

        //every thing is loaded
        hideProgressWheel(true);
        tasksExecuted.put("completed");
        openMainActivity();
    }

    public void openMainActivity() {
        // Logs the closing event with the list of steps taken, before scheduling the switch.
        KinesisEventLog eventLog = createEventLog();
        eventLog.addValue("eventType", KinesisEventLog.ServerLogEventType.SPLASH_SCREEN_CLOSED.getValue());
        eventLog.addValue("sourceId", null);
        eventLog.addArray("tasksExecuted", tasksExecuted);
        eventLog.addCommonFields();
        eventLog.save();
        // After a one-second delay on this thread's looper, MainActivity is started in a cleared
        // task and this screen finishes with a fade.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = SplashActivity.this;
                Intent mainIntent = new Intent(activity, MainActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(mainIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        }, 1000);
    }

    /**
     * Static helper that fills the flash message with the given texts and a retry button wired to
     * RetryClickListener, then shows it. flashMessage is set only in onCreate, after the rooted
     * check.
     */
    public static void showError(SplashActivity splashActivity, String title, String subTitle) {

        splashActivity.flashMessage.setTitleText(title);
        splashActivity.flashMessage.setSubTitleText(subTitle);
        splashActivity.flashMessage.setReTryButtonText(splashActivity.getString(R.string.re_try));
        splashActivity.flashMessage.setOnButtonClickListener(new RetryClickListener(splashActivity));
        splashActivity.flashMessage.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Rooted devices get RootedDeviceActivity and return before the layout is set, so
        // flashMessage stays null and no startup step runs.
        if (RootChecker.isRooted(SplashActivity.this)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgressWheel(false);
                    Intent rootedDeviceActivity = new Intent(SplashActivity.this, RootedDeviceActivity.class);
                    startActivity(rootedDeviceActivity);
                }
            });
            return;
        }
        setContentView(R.layout.splash_screen);
        flashMessage = findViewById(R.id.flash_message);

        KinesisEventLog eventLog = createEventLog();
        eventLog.addValue("eventType", KinesisEventLog.ServerLogEventType.SPLASH_SCREE_STARTED.getValue());
        eventLog.addValue("sourceId", null);
        eventLog.addCommonFields();
        eventLog.save();
        runStartupStep();
    }

    public final boolean hasExecutedTask(String taskName) {
        // Linear scan by exact string match; an entry that cannot be read as a string is skipped.
        for (int i = 0; i < tasksExecuted.length(); i++) {
            try {
                if (tasksExecuted.getString(i).equals(taskName)) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Wraps the parts in brackets joined by underscores, skipping null parts and the literal
     * requestid. For example, ("open", 5, "r1") gives [open_5_r1], and ("open", null, "requestid")
     * gives [open].
     */
    public String buildLogKey(String eventType, Integer sourceId, String requestId) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append(eventType);
        if (sourceId != null) {
            builder.append("_");
            builder.append(sourceId);
        }
        if (requestId != null && !requestId.equals("requestid")) {
            builder.append("_");
            builder.append(requestId);
        }
        builder.append("]");
        return builder.toString();
    }
}
