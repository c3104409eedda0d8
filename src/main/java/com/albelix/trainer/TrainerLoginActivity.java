/*
 * Trainer login screen built on BaseLoginActivity with the staff flag set. When an account id is
 * stored, onCreate requests the staff login settings through LoginSettingsFetchCallback.
 * showLoginModal builds a LoginModal from the loginSettings field or from string resources.
 * performLogin sends the username and password fields as a StaffLoginRequest; on either response
 * it hides the progress wheel, shows an error or success dialog, and logs a failure or success
 * event.
 */
package com.albelix.trainer;

import app.cast.CastUtils;

import app.settings.AppSettings;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.albelix.api.MFResponseError;
import com.albelix.dennehys.R;
import com.albelix.login.LoginModal;
import com.albelix.module.LoginSettings;
import com.albelix.utils.KinesisEventLog;

import network.ApiRequest;

import staffapi.StaffLoginRequest;
import staffapi.StaffLoginSettingsRequest;
import staffcallbacks.LoginSettingsFetchCallback;

import auth.BaseLoginActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainerLoginActivity extends BaseLoginActivity {
    /**
     * Starts empty; showLoginModal reads it only when isConfigSet is true.
     */
    public LoginSettings loginSettings = new LoginSettings();
    @Override
    public void onCreate(Bundle bundle){
        // Set before super.onCreate, so it is already true during the base class setup.
        isStaffLogin = true;
        String accountId = AppSettings.getAccountId();
        // With no stored account id, no settings are requested and no progress wheel is shown.
        if (accountId != null) {
            StaffLoginSettingsRequest rq = new StaffLoginSettingsRequest(new LoginSettingsFetchCallback(this), accountId);
            rq.sendRequest();
            showProgressWheel();
        }
        super.onCreate(bundle);
    }

    @Override
    public void performLogin(){
        // Both callbacks move their work onto the UI thread with runOnUiThread, since each hides
        // the wheel and shows a dialog.
        ApiRequest.ResponseListener loginResponseListener = new ApiRequest.ResponseListener() {
            @Override
            public void onErrorResponse(ApiRequest request, final MFResponseError error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressWheel(true);
                        // IllegalArgumentException and IllegalStateException from the dialog are
                        // swallowed, so the failure event below is still logged.
                        try {
                            showErrorDialog(error.getTitle(), error.getDescription(), null);
                        }catch (IllegalArgumentException exception){
                        }
                        catch (IllegalStateException exception){
                        }
                        // The failure event carries the error and the staff username; logEvent
                        // gets false here and true on success.
                        KinesisEventLog eventLog = createEventLog();
                        eventLog.addError(error);
                        eventLog.addValue("eventType", KinesisEventLog.ServerLogEventType.MF_STAFF_LOGIN_FAILED.getValue());
                        eventLog.addValue("staffUsername",username);
                        eventLog.addValue("sourceId", null);
                        CastUtils.logEvent(eventLog, request,false);
                    }
                });
            }

            @Override
            public void onSuccessResponse(ApiRequest request, Object response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressWheel(true);
                        // Any exception from building the dialog is swallowed, so the success
                        // event is still logged. The dialog's OK button is the way on to
                        // openMainActivity.
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(TrainerLoginActivity.this);
                            builder.setMessage(getString(R.string.mf_trainer_login_success_description));
                            builder.setTitle(getString(R.string.mf_trainer_login_success_title));
                            builder.setPositiveButton(R.string.GS_BOOKING_LOGOUT_MSG_OK_BTN, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    openMainActivity();
                                }
                            });
                            builder.create().show();
                        }catch (Exception e){}
                        KinesisEventLog eventLog = createEventLog();
                        eventLog.addValue("eventType", KinesisEventLog.ServerLogEventType.MF_STAFF_LOGIN_SUCCESS.getValue());
                        eventLog.addValue("sourceId", null);
                        eventLog.addValue("staffUsername",username);
                        CastUtils.logEvent(eventLog, request,true);
                    }
                });
            }
        };



        // The password is set on the request twice, as its password field and as a parameter; an
        // accountId header is added only when one is stored.
        StaffLoginRequest rq = new StaffLoginRequest(loginResponseListener);
        rq.password = password;
        rq.addParam("username", username);
        rq.addParam("password", password);
        String accountId = AppSettings.getAccountId();
        if (accountId != null) {
            rq.addHeader("accountId", accountId);
        }
        rq.execute();
        // Shown after the request starts; each callback hides it again.
        showProgressWheel();
    }

    /**
     * isConfigSet must not be null, as it is unboxed in the test below.
     */
    public void showLoginModal(Boolean isConfigSet) {


        JSONObject loginModalSettings = new JSONObject();
        // Each label falls back to its string resource when the setting is null or empty; for
        // example, a blank loginText shows mf_staff_login_page_title.
        if (isConfigSet && loginSettings != null) {
            try {
                loginModalSettings.put("loginText", (loginSettings.getLoginText() != null && !loginSettings.getLoginText().isEmpty()) ? loginSettings.getLoginText() : getString(R.string.mf_staff_login_page_title));
                loginModalSettings.put("userNameLabel", (loginSettings.getUserNameLabel() != null && !loginSettings.getUserNameLabel().isEmpty()) ? loginSettings.getUserNameLabel() : getString(R.string.bl_username_hint));
                loginModalSettings.put("passwordLabel", (loginSettings.getPasswordLabel() != null && !loginSettings.getPasswordLabel().isEmpty()) ? loginSettings.getPasswordLabel() : getString(R.string.bl_password_hint));
                loginModalSettings.put("loginButtonText", (loginSettings.getLoginButtonText() != null && !loginSettings.getLoginButtonText().isEmpty()) ? loginSettings.getLoginButtonText() : getString(R.string.gs_activity_login_title));
                loginModalSettings.put("buttons", new JSONArray());

            } catch (JSONException j) {
                j.printStackTrace();
            }
        } else {
            // Without settings, only loginText and an empty buttons array are put; no label keys
            // are set.
            try {
                loginModalSettings.put("loginText", getString(R.string.mf_staff_login_page_title));
                loginModalSettings.put("buttons", new JSONArray());
            } catch (JSONException j) {
                j.printStackTrace();
            }
        }
        LoginModal loginModal = new LoginModal();
        loginModal.settings = new LoginSettings(loginModalSettings);
        // Stored as activeLoginModal before displayLoginModal runs.
        activeLoginModal = loginModal;
        displayLoginModal();
    }


}
