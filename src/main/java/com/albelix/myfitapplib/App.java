/*
 * Sets up process-wide state at application launch. It creates static references to itself and to
 * a localized context, and installs crash reporting with attachments. It configures the encrypted
 * Realm database, with a one-time copy from the older database file and a one-time import of
 * legacy clubs, then reprocesses pending in-app subscriptions. It also logs session and start
 * events, creates notification channels and registers a connectivity receiver. onCreate runs these
 * steps in a fixed order, and the default Realm configuration is installed before the club import
 * and subscription steps. Other code reaches shared objects through the static instance, such as
 * the lazily built signed HTTP client, the font cache behind loadFont and getAppContext for
 * localized resources.
 */
package com.albelix.myfitapplib;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import util.FontLoader;
import util.ActivityTracker;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.IAP.IAPSubscription;
import com.albelix.IAP.InAppHelper;
import com.albelix.IAP.SubscriptionCallback;
import com.albelix.api.BaseApiClient;
import com.albelix.api.MFResponseError;
import com.albelix.dennehys.R;
import com.albelix.legend.modal.LegendLinkedMember;
import com.albelix.modal.AppUser;
import com.albelix.myfitapplib.model.ClubItem;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.KinesisEventLog;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.crashes.AbstractCrashesListener;
import com.microsoft.appcenter.crashes.Crashes;
import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog;
import com.microsoft.appcenter.crashes.model.ErrorReport;

import app.settings.AppSettings;
import app.settings.Club;

import aws.CognitoHelper;
import aws.SigningInterceptor;

import http.HeaderInterceptor;

import database.MigrationHelper;

import legacy.LegacyClubReader;

import de.UserSessionSync;
import de.PushRegisterRequest;
import de.PushSubscriptionRequest;
import network.KeyStore;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.danlew.android.joda.JodaTimeAndroid;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class App extends Application {
    /**
     * Set in onCreate. Before that, both this and appContext are null, so getAppContext returns
     * null.
     */
    public static App instance;

    public FontLoader fontCache;
    /**
     * Localized context built from the selected language. It stays null while no language is
     * selected, and getAppContext then returns instance.
     */
    public static Context appContext;
    /**
     * Set to the application itself in onCreate, without localization.
     */
    public static Context context;
    public OkHttpClient httpClient;
    public OkHttpClient secondaryHttpClient;
    public NetworkReceiver networkReceiver;
    public ArrayList<LegendLinkedMember> legendMembers=new ArrayList<>();
    public static final String className=App.class.getName();

    /**
     * Registered with the platform near the end of onCreate.
     */
    public ActivityTracker lifecycleCallbacks=  new ActivityTracker();

    // 45 seconds; decides whether the previous session is still current.
    public static Long sessionTimeoutMs=45*1000L;

    /**
     * Receives connectivity broadcasts; it is registered on the application context at the end of
     * onCreate.
     */
    public static class NetworkReceiver extends BroadcastReceiver {
        public final ConnectivityManager connectivityManager;

        public NetworkReceiver(Context context) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Other actions are ignored.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

                // A null active network counts as disconnected. On every connected report the
                // shared UserSessionSync is created if absent and asked to sync, so repeated
                // broadcasts trigger repeated syncs.
                if(isConnected){
                    if (UserSessionSync.instance == null){
                        UserSessionSync.instance = new UserSessionSync();
                    }
                    UserSessionSync.instance.sync();
                }

                Log.d("NetworkInfoReceiver", Boolean.toString(isConnected));
            }
        }
    }

    /**
     * Stores the current wall-clock time in the static lastMarkTime, which all callers share.
     */
    public final void recordMarkTime(){
        lastMarkTime = System.currentTimeMillis();
    }

    /**
     * Zero means recordMarkTime has not been called in this process.
     */
    public static long lastMarkTime = 0;

    /**
     * Falls back to the application itself until onCreate or refreshContext has built a localized
     * context.
     */
    public static Context getAppContext(){
        if(appContext !=null)
            return appContext;
        else
            return instance;

    }

    /**
     * Rebuilds appContext for the current language. With no language selected, the previous
     * appContext, possibly null, is kept.
     */
    public static void refreshContext(){
        if( AppSettings.getInstance().getSelectedLanguage()!= null)
            appContext=AppSettings.getInstance().localizeContext(instance);

    }

    /**
     * Android attaches the base context before onCreate sets instance. On the normal first attach
     * the base therefore passes through unchanged, and localization comes only from appContext.
     * The localized branch runs only if instance is already set.
     */
    @Override
    public void attachBaseContext(Context base) {
        Context context = base;
        if (instance != null) {
             AppSettings settings = AppSettings.getInstance();
            context = settings.createLocalizedContext(base, settings.getSelectedLanguage());

        }
        super.attachBaseContext(context);
    }


    /**
     * Returns a cached typeface for a font name, loading it from a bundled raw resource on first
     * use. Helvetica-Bold and any unrecognized name map to the robotobold resource, and the three
     * condensed names map to robotocondensedbold. fontawesome-webfont maps to its own resource. On
     * failure it returns Typeface.DEFAULT without caching it, so the next call for that name tries
     * again.
     */
    public Typeface loadFont(String file){
        FontLoader loader = this.fontCache;
        Typeface typeface = loader.cache.get(file);
        if (typeface == null) {
            int resourceId = R.raw.robotobold;
            if (!file.equals("Helvetica-Bold")) {
                if (file.equals("AvenirNextCondensed-Bold") || file.equals("AvenirNextCondensed-DemiBold")
                        || file.equals("HelveticaNeue-CondensedBold")) {
                    resourceId = R.raw.robotocondensedbold;
                } else if (file.equals("fontawesome-webfont")) {
                    resourceId = R.raw.fontawesomewebfont;
                }
            }
            Log.d("FontLoader", "Load font:" + file);
            typeface = null;
            InputStream input;
            try {
                input = loader.context.getResources().openRawResource(resourceId);
            } catch (Resources.NotFoundException e) {
                Log.e("FontLoader", "Could not load font in resources!");
                input = null;
            }
            // The font is copied to a temporary file because Typeface loads raw fonts from files.
            String tempPath = loader.context.getCacheDir() + "/tmp" + System.currentTimeMillis() + ".raw";
            BufferedOutputStream output = null;
            try {
                // The buffer is sized from available(), and the loop copies chunks of that size
                // until read reports no more data.
                byte[] buffer = new byte[input.available()];
                output = new BufferedOutputStream(new FileOutputStream(tempPath));
                int read;
                while ((read = input.read(buffer)) > 0) {
                    output.write(buffer, 0, read);
                }
                // The stream is closed before createFromFile so every buffered byte is on disk
                // when the file is read.
                output.close();
                Typeface loaded = Typeface.createFromFile(tempPath);
                new File(tempPath).delete();
                Log.d("FontLoader", "Successfully loaded font.");
                typeface = loaded;
            } catch (IOException e) {
                Log.e("FontLoader", "Error reading in font!");
            } finally {
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }
            }
            if (typeface == null) {
                Log.e("FontLoader", "Unable to load default font!!!");
                typeface = Typeface.DEFAULT;
            } else {
                loader.cache.put(file, typeface);
            }
        }
        return typeface;
    }

    /**
     * Builds the client once and then reuses it. The region is read from preferences only at that
     * first build, so later changes to it do not reach this client. OkHttp runs application
     * interceptors in the order they were added, so the signing interceptor sees each request
     * before HeaderInterceptor does.
     */
    public OkHttpClient getHttpClient() {
        if(httpClient==null) {
            CognitoCachingCredentialsProvider credentialsProvider = CognitoHelper.getInstance().getCredentialsProvider();
            final String region = AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_APP_SUNC_REGION", null);
            // Requests are signed for the "execute-api" service with the cached Cognito
            // credentials, and a missing region preference is passed as null.
            SigningInterceptor signingInterceptor = new SigningInterceptor(credentialsProvider, "execute-api", region);
            final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(signingInterceptor);
            HeaderInterceptor interceptor = new HeaderInterceptor(getApplicationContext());
            clientBuilder.addInterceptor(interceptor);

            httpClient = clientBuilder.build();
        }
        return httpClient;
    }

    /**
     * Returns false only when the stored app close time and the stored GUID set time are both more
     * than sessionTimeoutMs old. For example, closing 60 s ago and setting the GUID 30 s ago gives
     * 60000 > 45000 but 30000 ≤ 45000, so the result is true. A missing preference reads as 0,
     * which makes its age the full epoch time, far beyond the timeout.
     */
    public boolean isWithinSessionTimeout(){
        Long lastTimClosed=(AppSettings.getInstance().getPreferences().getLong("SHARED_PREFERENCE_APP_CLOSE_TIME",0));
        Long guidLastSet=(AppSettings.getInstance().getPreferences().getLong("SHARED_PREFERENCE_GUID_SET_TIME",0));
        Long runTimeDiff=new Date().getTime()-lastTimClosed;
        Long guidLastSetSet=new Date().getTime()-guidLastSet;
        if(runTimeDiff>sessionTimeoutMs&& guidLastSetSet>sessionTimeoutMs){
            return false;
        }
        else{
            return true;
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if( AppSettings.getInstance().getSelectedLanguage()!= null){
           appContext = AppSettings.getInstance().createLocalizedContext(this,AppSettings.getInstance().getSelectedLanguage());
        }


    }


    @Override
    public void onCreate() {
        super.onCreate();

        // The static references are set first because later steps and static helpers such as
        // getAppContext depend on them.
        instance = this;
        context = this;
        if( AppSettings.getInstance().getSelectedLanguage()!= null){
            appContext = AppSettings.getInstance().createLocalizedContext(this,AppSettings.getInstance().getSelectedLanguage());
        }
        // Call before using Joda Time!
        JodaTimeAndroid.init(this);

        // Adds two attachments to each crash report and logs a crash event before the report is
        // sent.
        AbstractCrashesListener crashesListener = new AbstractCrashesListener() {
            @Override
            public Iterable<ErrorAttachmentLog> getErrorAttachments(ErrorReport report) {
                JSONObject appInfo = new JSONObject();
                // Any exception stops filling the JSON, but the keys added so far are still
                // attached.
                try {
                    appInfo.put("bundleName", App.this.getPackageName());
                    appInfo.put("uuid", AppSettings.getDeviceUuid());
                    appInfo.put("appid", AppSettings.getAppId());
                    appInfo.put("app", AppSettings.getAppId());
                    appInfo.put("appVer", App.this.getVersionCode());

                    // Each identifier is added only when found, so a missing user or account
                    // leaves its key out.
                    AppUser user = AppUser.findMfUserByProviderId();
                    String aid = AppSettings.getAccountId();
                    AppUser externalUser = AppUser.findMfUserFromSession();
                    String slAppInstallationId = AppSettings.getStoredInstallationId();

                    if (user != null) {
                        appInfo.put("userId", user.getUserId());
                    }
                    if (aid != null) {
                        appInfo.put("accountId", aid);
                    }

                    if (externalUser != null) {
                        appInfo.put("externalIdentityId", externalUser.getUserId());

                    }
                    // The installation id key is always present, as an empty string when nothing
                    // is stored.
                    if (slAppInstallationId != null) {
                        appInfo.put("slAppInstallationId", slAppInstallationId);
                    }else {
                        appInfo.put("slAppInstallationId", "");

                    }

                    appInfo.put("clubId", new Integer(AppSettings.getInstance().getDefaultClubId()));

                    if(AppSettings.getInstance().getInstallationId()!=null) {
                        appInfo.put("appInstallationId", AppSettings.getInstance().getInstallationId());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                ErrorAttachmentLog appInfoAttachment = ErrorAttachmentLog.attachmentWithBinary(
                        appInfo.toString().getBytes(ErrorAttachmentLog.CHARSET), "AppInfo.txt", "text/plain");
                // The launcher icon is attached as a JPEG at quality 100.
                Bitmap icon = BitmapFactory.decodeResource(App.this.getApplicationContext().getResources(),
                        R.drawable.ic_launcher);
                ByteArrayOutputStream iconStream = new ByteArrayOutputStream();
                icon.compress(Bitmap.CompressFormat.JPEG, 100, iconStream);
                return Arrays.asList(appInfoAttachment,
                        ErrorAttachmentLog.attachmentWithBinary(iconStream.toByteArray(), "ic_launcher.jpeg", "image/jpeg"));
            }

            // Records the crash as an APP_CRASH event carrying the full stack trace, report id and
            // error time, then saves and flushes it.
            @Override
            public void onBeforeSending(ErrorReport report) {
                KinesisEventLog crashEvent = new KinesisEventLog();
                crashEvent.putParam("sourceTypeId", new Integer(EventSourceType.NATURAL.getValue()));
                crashEvent.putParam("eventType", KinesisEventLog.ServerLogEventType.APP_CRASH.getValue());
                StringWriter stackTrace = new StringWriter();
                PrintWriter stackTraceWriter = new PrintWriter(stackTrace);
                report.getThrowable().printStackTrace(stackTraceWriter);
                crashEvent.putData("crashLog", stackTrace.toString());
                crashEvent.putData("crashId", report.getId());
                crashEvent.putData("appErrorTime", report.getAppErrorTime());
                crashEvent.save();
                crashEvent.flush();
            }
        };
        // The listener is set before AppCenter.start so it is in place when the crash service
        // starts.
        Crashes.setListener(crashesListener);

        AppCenter.start(this, "<APP_CENTER_APP_SECRET>", Crashes.class);
        // Crash reports are tagged with the package name as the user id, which is the same value
        // on every device.
        AppCenter.setUserId(this.getPackageName());

        // Realm must be initialized before any configuration or instance below is created.
        Realm.init(this);
        SharedPreferences internalSharedPreferences = instance.getSharedPreferences("com.myfitapp.migration", Context.MODE_PRIVATE);
        // The one-time flag lives in its own preferences file. Once it is true, this block is
        // skipped on every later launch.
        boolean needMigration = !internalSharedPreferences.getBoolean("migrate_3_25",false);
        if (needMigration) {
            // Copies the old default realm into the encrypted app realm file.
            RealmConfiguration realmConfig = new RealmConfiguration.Builder()
                    .schemaVersion(6)
                    .migration(new MigrationHelper())
                    .build();
            File internalPath = new File(instance.getFilesDir(), "com.myfitapp.realm");

            // An existing target file is not overwritten, and the flag is set whether or not a
            // copy was made.
            if (!internalPath.exists()) {
                Realm realm = Realm.getInstance(realmConfig);
                byte[] keyData = KeyStore.getRealmKey(instance);
                realm.writeEncryptedCopyTo(internalPath,keyData);
                realm.close();
            }
            SharedPreferences.Editor editor = internalSharedPreferences.edit();
            editor.putBoolean("migrate_3_25",true);
            // commit writes synchronously, so the flag is stored before startup continues.
            editor.commit();
        }

        RealmConfiguration.Builder realmConfigBuilder= new RealmConfiguration.Builder()
                .schemaVersion(13)
                .migration(new MigrationHelper())
                .name("com.myfitapp.realm");
        // The key must match the one used for the copy above, or the copied file could not be
        // opened with this configuration.
        realmConfigBuilder.encryptionKey(KeyStore.getRealmKey(instance));
        realmConfigBuilder.deleteRealmIfMigrationNeeded();
        // The message screens write on the UI thread (MessageListActivity, PCMessage.update).
        realmConfigBuilder.allowWritesOnUiThread(true);

        // Becomes the configuration behind Realm.getDefaultInstance and is installed before the
        // club import below.
        Realm.setDefaultConfiguration(realmConfigBuilder.build());
        boolean didMigrate = AppSettings.getInstance().getPreferences().getBoolean("AppdidMigrate", false);
        // The legacy import is skipped only after a previous run, and only when a default club is
        // set or at least one club is saved. For example, with the flag set, default club 0 and no
        // saved clubs, the import runs again.
        if(didMigrate && AppSettings.getInstance().getDefaultClubId()!=0){
            Log.d("Migration 3.00", "canceled");
        }else if(didMigrate && Club.findAll().size()>0){
            Log.d("Migration 3.0", "canceled");

        }else{
            try {
                List<ClubItem> items = LegacyClubReader.getClubItems();
                Log.d("Migration 3.0", "started");

                // Reads -1 when no active club was stored, so no imported club becomes the default
                // unless one has id -1.
                int savedClubId = instance.getSharedPreferences("CONFIG", Context.MODE_PRIVATE)
                        .getInt("active_club", -1);

                for(ClubItem item:items){
                    // A failure on one club is logged and skipped, and the remaining clubs are
                    // still saved.
                    try {
                        Club club=new Club();
                        club.id = item.id;
                        club.name = item.klubName;
                        club.zip = item.zip;
                        club.city = item.city;
                        if(savedClubId==club.id){
                            AppSettings.getInstance().setDefaultClubId(item.id);

                        }
                        Club.saveClub(club);

                    }catch (Exception e){
                        e.printStackTrace();

                    }

                }

                // Reached only when reading the legacy list succeeded; an exception there jumps
                // past it.
                AppSettings.getInstance().setFixedClubApp(false);

            }catch (Exception e){
                e.printStackTrace();
            }

            // The flag is set even when reading the legacy clubs failed.
            SharedPreferences.Editor preferencesEditor=AppSettings.getInstance().getEditor();
            preferencesEditor.putBoolean("AppdidMigrate", true);
            preferencesEditor.apply();
        }
        // Each pending in-app subscription is processed again at launch, each with its own
        // InAppHelper and callback.
        ArrayList<IAPSubscription> pendingSubscriptions=   new IAPSubscription().getAllPendingSubscription();

        if(pendingSubscriptions!=null)
            for(IAPSubscription subscription:pendingSubscriptions){
                InAppHelper helper=new InAppHelper();
                helper.processSubscription(subscription, new SubscriptionCallback());
            }

        SharedPreferences mPrefs = getApplicationContext().getSharedPreferences("MYFITAPP_PREFS", getApplicationContext().MODE_PRIVATE);
        final int currentAppVersion = mPrefs.getInt("settings_developer", 0);
        // Maps the stored value as follows: 0 stays 0, 1 becomes 2, and 2 or more becomes 0.
        final int newAppVersion = currentAppVersion > 1 || currentAppVersion == 0 ? 0 : currentAppVersion + 1;
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt("settings_developer", newAppVersion);
        editor.commit();
        // Created here, so loadFont must not be called before onCreate reaches this line.
        fontCache = new FontLoader(this);
        try {
            JSONObject json = new JSONObject() {{
                try {
                    put("bundleName", getPackageName());
                    put("uuid", AppSettings.getDeviceUuid());
                    put("appid", AppSettings.getAppId());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }};

        } catch (Exception e) {
        }
        // A new session id is created when both the last close and the last GUID set are older
        // than the timeout. This happens before the APP_START event is built.
        if(!isWithinSessionTimeout()){
            AppSettings.getInstance().resetSessionId();
        }
        // The start event is saved but not flushed here.
        KinesisEventLog serverLogEvent=new KinesisEventLog();
        serverLogEvent.putParam("sourceTypeId",new Integer (EventSourceType.NATURAL.getValue()));
        serverLogEvent.putParam("eventType", KinesisEventLog.ServerLogEventType.APP_START.getValue());
        serverLogEvent.putParam("sourceId",null);
        serverLogEvent.save();

        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // A Handler created here uses the main thread's looper, so the consent check runs on the
        // UI thread about 10 seconds after launch.
        Handler handler = new Handler();
        final Runnable consentCheck = new Runnable() {
            public void run() {
                // When consent changes are marked dirty, a subscription request is sent with no
                // callback.
                boolean dirty = AppSettings.getInstance().getPreferences().getBoolean("SHARED_PREFERENCE_USER_CONSENT_DIRTY_KEY", false);
                if (dirty) {
                    PushSubscriptionRequest subscriptionRequest = new PushSubscriptionRequest(null);
                    subscriptionRequest.execute();
                }
            }
        };
        handler.postDelayed(consentCheck, 10000);

        // Notification channels exist only on API 26 and later. Creating a channel that already
        // exists does not reset an importance the user changed, so this runs on every launch.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.default_channel_name);
            String description = getString(R.string.default_channel_description);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("NEWS", name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            CharSequence personalCommName = getString(R.string.personal_comm_channel_name);
            String personalCommDescription = getString(R.string.personal_comm_channel_description);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("PERSONAL_COMM", personalCommName, importance);
            channel.setDescription(personalCommDescription);
            channel.setShowBadge(true);

            notificationManager.createNotificationChannel(channel);
        }
        // Registered last, after the database and settings above are ready for the sync it may
        // start.
        networkReceiver = new NetworkReceiver(getApplicationContext());
        getApplicationContext().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }


    /**
     * Returns an empty string when the package manager cannot find this package; getVersionName
     * and getVersionCode behave the same way.
     */
    public String getAppName(){
        String appName = "";
        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), 0);
            appName = String.valueOf(applicationInfo.loadLabel(getPackageManager()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }
    public String getVersionName(){
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
    /**
     * The version code is returned as a string; the crash attachment sends it as appVer.
     */
    public String getVersionCode(){
        String versionCode = "";
        try {
            versionCode = Integer.toString(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Sends a PushRegisterRequest and handles its result on the UI thread. On success,
     * SessionUpdateTask receives the anonymous callback as this, not the App. On failure, a
     * USER_SESSION_UPDATE_FAILURE event carrying the error is saved and flushed.
     */
    public void sendUserSessionUpdate(){
        PushRegisterRequest request=new PushRegisterRequest(new BaseApiClient.ApiCallback() {
            @Override
            public void onSuccess(BaseApiClient client, Object response) {
                ThreadUtils.runOnUiThread(new SessionUpdateTask(this));
            }

            @Override
            public void onFailure(BaseApiClient client, MFResponseError e) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        KinesisEventLog log=new KinesisEventLog();
                        log.putParam("eventType",
                                KinesisEventLog.ServerLogEventType.USER_SESSION_UPDATE_FAILURE.getValue());
                        log.putError(e);
                        log.save();
                        log.flush();
                     }
                });
            }
        });
        request.execute();
    }
}
