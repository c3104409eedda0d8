/*
 * Drives Legend sign-in along two routes. Credentials typed into the form go out through
 * performLogin as a LegendTokenRequest, and its result comes back to userRequestListener. A token
 * returned by another activity arrives through onActivityResult, where it is turned into an
 * AppUser, marked as migrated and submitted as an external identity. That submission continues in
 * ExternalIdentityCallback, whose success task calls syncProfile. ProfileCallback then either
 * submits the fetched partner profile or, on failure, sends the user source event built by
 * logUserEvent. Each callback shown here posts its work with runOnUiThread before touching the
 * activity.
 */
package com.albelix.legend;

import app.cast.CastUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.widget.EditText;

import app.settings.AppSettings;
import app.settings.Club;

import auth.BaseLoginActivity;

import com.albelix.api.BaseApiClient;
import com.albelix.api.MFResponseError;
import com.albelix.dennehys.R;
import com.albelix.login.LoginModal;
import com.albelix.modal.AppUser;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;
import com.albelix.utils.KinesisEventLog;
import com.albelix.utils.SourceInfo;

import identity.ExternalIdentityRequest;

import jwt.JwtDecoder;

import legendtoken.LegendTokenRequest;

import listeners.UserSourceListener;

import network.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

import org.parceler.Parcels;

import profilesync.PartnerProfileRequest;

import usersource.ExternalUserRequest;

public class LegendLoginActivity extends BaseLoginActivity {
    /**
     * Both branches post their work with runOnUiThread, so the thread the client calls back on
     * does not matter to them.
     */
    public BaseApiClient.ApiCallback userRequestListener = new BaseApiClient.ApiCallback() {
        @Override
        public void onSuccess(BaseApiClient service,Object response) {

            // The response is cast to AppUser and passed to LoginSuccessTask together with the
            // client service.
            AppUser refreshTokenResponseUser = (AppUser) response;
            runOnUiThread(new LoginSuccessTask(LegendLoginActivity.this,refreshTokenResponseUser,service));

        }

        @Override
        public void onFailure(BaseApiClient service, MFResponseError error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setLoading(true);
                    // An exception from showAlert is swallowed, so the error event below is still
                    // built and sent.
                    try {
                        showAlert(error.getTitle(), error.getDescription(),null);
                    } catch (IllegalArgumentException ile) {
                    } catch (IllegalStateException ise) {
                    }

                    // This log also carries the request duration, the URL and the typed username.
                    // It is completed and then submitted directly rather than through CastUtils.
                    KinesisEventLog log = createEventLog();
                    log.addError(error);
                    log.addValue("eventType", KinesisEventLog.ServerLogEventType.LEGEND_LOGIN_ERROR.getValue());
                    log.addValue("sourceId", null);
                    log.addRequestInfo("duration", service.requestDuration);
                    log.addRequestInfo("url", service.requestUrl);
                    log.addParam("username", username);
                    log.complete();
                    log.submit();
                }
            });
        }
    };

    /**
     * Sends the user source request. externalId and username are added only when a stored user
     * matches the module's provider id, and providerId only when a module is set. sourceType is
     * always added, so getSourceInfo must not return null here.
     */
    public static void logUserEvent(LegendLoginActivity ctx) {
        ExternalUserRequest request = new ExternalUserRequest(new UserSourceListener(ctx));
        AppUser user = ctx.findProviderUser();
        if(user!=null){
            request.addParameter("externalId",user.getId());
        }


        if(ctx.getModule()!=null){
            request.addIdParameter("providerId", ctx.getModule().getIdentityProviderId());
        }


        if(user!=null){
            request.addParameter("username", user.getUsername());
        }
        request.addTypeParameter("sourceType", ctx.getSourceInfo().getSourceType());
        request.sendRequest();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK and both the AuthToken and Code extras is handled.
        // Any other result gets just the base class handling.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                if(data.getStringExtra("AuthToken")!=null && data.getStringExtra("Code")!=null) {
                    String refreshToken = data.getStringExtra("AuthToken");
                    // The Code extra is stored as the user's email address, and the AuthToken
                    // becomes the user's token.
                    String legendUserName = data.getStringExtra("Code");
                    AppUser appUser = new AppUser();
                    appUser.setEmailAddress(legendUserName);
                    appUser.setProviderType("legend");
                    appUser.setProviderId(getModule().getProviderIdAsString());
                    appUser.setToken(refreshToken);

                    // The club's account id is copied only when a current club exists and has one.
                    Club club = AppSettings.getInstance().getCurrentClub();
                    if(club!=null) {
                        if (club.getAccountId() != null) {
                            appUser.setAccountId(club.getAccountId());
                        }

                    }

                    // The token is decoded as a JWT and its payload fills in further user fields.
                    // If decoding or JSON parsing fails, the trace is printed and the user goes on
                    // with only the values taken from the intent.
                    try {
                        String jwtPayload = JwtDecoder.decode(refreshToken);
                        appUser.updateFromLegendJson(new JSONObject(jwtPayload));


                    } catch (Exception jw) {
                        jw.printStackTrace();
                    }
                    // Sets the same migration preference that onCreate writes after showing the
                    // forced-logout alert.
                    SharedPreferences.Editor editor = AppSettings.getInstance().getEditor();
                    editor.putBoolean("LegendOldLoginUserMigrationStatus", true);
                    editor.apply();
                    // onLoginComplete runs before the identity submit, and the submit's own result
                    // arrives later through ExternalIdentityCallback.
                    onLoginComplete();
                    submitExternalIdentity(appUser);
                    KinesisEventLog log = createEventLog();
                    log.addValue("eventType", KinesisEventLog.ServerLogEventType.LEGEND_LOGIN_SUCCESS.getValue());
                    log.addValue("sourceId", null);
                   // The success event is logged right after submitExternalIdentity returns,
                   // independent of that request's later callback.
                   log.addParam("externalIdentityId", appUser.getId());
                   log.addParam("username", username);
                   CastUtils.logEventWithParams(log, "success", Boolean.TRUE, 200, "httpStatus");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When this screen was opened for a licence check, leaving it reports false to the licence
        // check listener.
        super.onBackPressed();
        if(getIntent().getBooleanExtra("LICENCE_CHECK_ACTION",false)){
            AppSettings.getInstance().licenceCheckListener.onResult(Boolean.FALSE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The login modal and its settings are assigned before super.onCreate, so they are already
        // set when the base class's onCreate runs.
        loginModal = new LoginModal();
        loginModal.settings =getModule().getLoginSettings();
        super.onCreate(savedInstanceState);

        // getExtras() must not be null here; launch always supplies extras. The alert appears only
        // when it was requested and the user is not yet migrated, and the migration preference is
        // then set to true.
        if(getIntent().getExtras().getBoolean("showMigrationAlert") &&
                !AppSettings.getInstance().isLegendOldLoginUserMigrated()) {
            showAlert(getString(R.string.legend_force_logout_for_migration_title),
                    getString(R.string.legend_force_logout_for_migration_message),null);

            SharedPreferences.Editor editor = AppSettings.getInstance().getEditor();
            editor.putBoolean("LegendOldLoginUserMigrationStatus", true);
            editor.apply();
        }
        EditText emailField=getEmailField();
        emailField.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailField.setHint(getString(R.string.email_address_hint));
    }

    @Override
    public void performLogin() {

        // The credentials are set both on the request's own fields and as parameters. The reply
        // goes to userRequestListener.
        LegendTokenRequest request = new LegendTokenRequest(AppSettings.getInstance().getLegendTokenUrl(), this.userRequestListener);

        request.requestMethod = 1;
        request.username=username;
        request.password=password;
        request.addParameter("username", username);
        request.addParameter("password", password);

        request.providerId=getModule().getProviderIdAsString();
        request.sendRequest();
    }

    /**
     * Fetches the partner profile for the module's provider and the default club. ProfileCallback
     * keeps the user for the later submit.
     */
    public void syncProfile(AppUser user){

        ApiRequest request = new PartnerProfileRequest
            (
                getModule().getProviderIdAsString(),
                AppSettings.getInstance().getDefaultClubId(),
                new ProfileCallback(this,user)
            );

        // A null user is allowed; the request is then sent without username and password.
        if(user!=null) {
            request.addParameter("username",user.getUsername());
            request.addParameter("password",user.getPassword());
        }

        // clubId is sent as a string, while synProfile is sent as a Boolean.
        request.addParameter("providerId",getModule().getProviderIdAsString());
        request.addParameter("clubId",String.valueOf(AppSettings.getInstance().getDefaultClubId()));
        request.addParameter("synProfile",Boolean.TRUE);

        request.execute();

    }

    /**
     * Does nothing for a null user. The optional id comes from the stored user returned by
     * findMfUserByProviderId. The externalIdentity object always carries id, type 1 and LEGEND,
     * and it carries providerId only when the module has a provider id string, although the value
     * put there is the user's own provider id.
     */
    public void submitExternalIdentity(AppUser user){
        if(user != null){
            ApiRequest request = new ExternalIdentityRequest(new ExternalIdentityCallback(this,user));

            AppUser mfUser=AppUser.findMfUserByProviderId();
            if(mfUser!=null){
                request.addParameter("id", mfUser.getId());
            }

            // A JSONException drops only that one parameter, and the request is still executed
            // with whatever was added.
            try {
                JSONObject identity = new JSONObject();
                identity.put("id",user.getId());
                Module module=getModule();
                if(module!=null && module.getProviderIdAsString()!=null){
                    identity.put("providerId",user.getProviderId());
                }
                identity.put("type",1);
                identity.put("providerType","LEGEND");

                request.addParameter("externalIdentity",identity);
            } catch (JSONException ignore) {
            }
            try {
                JSONObject profile = new JSONObject();
                profile.put("username",user.getUsername());
                request.addParameter("profile",profile);
            } catch (JSONException ignore) {
            }

            request.execute();
        }

    }

   /**
    * The module and the source info are wrapped as Parcels and the alert flag is passed as a
    * boolean. The result comes back under request code 112.
    */
   public static void launch(Activity activity, Module loginModule, SourceInfo info,boolean showMigrationAlert) {
        Intent intent = new Intent(activity, LegendLoginActivity.class);
        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(LegendModule.class, loginModule));
        intent.putExtra("showMigrationAlert", showMigrationAlert);
        intent.putExtra("SourceInfo_PARCEL_KEY", Parcels.wrap(SourceInfo.class, info));
        activity.startActivityForResult(intent, 112);
   }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar home button repeats the licence check handling used by back and then closes
        // the screen.
        if (id == android.R.id.home) {

            if(getIntent().getBooleanExtra("LICENCE_CHECK_ACTION",false)){
                AppSettings.getInstance().licenceCheckListener.onResult(Boolean.FALSE);
            }
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns null when there is no module or when its provider id string is null. Otherwise it
     * returns the stored user for that provider id, which may itself be null.
     */
    public AppUser findProviderUser() {
        if (getModule() != null && getModule().getProviderIdAsString() != null) {
            return AppUser.findByProviderId(getModule().getProviderIdAsString());
        }
        return null;
    }
}
