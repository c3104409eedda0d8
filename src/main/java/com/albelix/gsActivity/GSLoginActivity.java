/*
 * A login screen that sends the entered username and password, with the module's provider id,
 * through GSLoginRequest. login shows the progress wheel and starts the request with a listener
 * that holds this activity and the username. finishLogin later hides the wheel and ends the screen
 * with RESULT_OK.
 */
package com.albelix.gsActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.albelix.dennehys.R;
import com.albelix.modal.AppUser;

import de.ToolbarHelper;
import gsapi.GSLoginRequest;
import gsui.BaseModuleActivity;

/**
 * Login to the GS booking API with username and password for the module's provider. The screen
 * ends with RESULT_OK once the GS user is linked and saved (GSLoginResponseListener,
 * GSLoginCallback); a failure shows ErrorDialog.
 */
public class GSLoginActivity extends BaseModuleActivity {

    /** A plain title and message dialog with OK. */
    public static class ErrorDialog extends DialogFragment {

        /**
         * Title and message go into the arguments bundle, so the dialog can be rebuilt with its
         * texts after the fragment is recreated.
         */
        public static ErrorDialog newInstance(String title, String message) {
            ErrorDialog dialog = new ErrorDialog();
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("message", message);
            dialog.setArguments(args);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setTitle(getArguments().getString("title"))
                    .setMessage(getArguments().getString("message"))
                    .setPositiveButton(R.string.ok, null)
                    .create();
        }
    }

    public AppUser gsUser;
    EditText usernameField;
    EditText passwordField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gs_login_activity);
        setTitle(R.string.gs_activity_login_title);
        ToolbarHelper.applyToolbar(this, true);
        initLayout();
        // The fields are looked up only after setContentView has inflated the layout that holds
        // them.
        usernameField = findViewById(R.id.username);
        passwordField = findViewById(R.id.password);
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    public void login() {
        // Only the username is trimmed; the password is sent exactly as typed.
        String username = usernameField.getText().toString().trim();
        showProgressWheel();
        // The listener keeps this activity and the trimmed username for when the answer arrives.
        GSLoginRequest request = new GSLoginRequest(new GSLoginResponseListener(this, username));
        request.providerId = getModule().getProviderIdAsString();
        request.addParameter("user", username);
        request.addParameter("pw", passwordField.getText().toString());
        request.execute();
    }

    /**
     * Static, so a listener that holds the activity can end the login on it.
     */
    public static void finishLogin(GSLoginActivity activity) {
        activity.hideProgressWheel(true);
        activity.setResult(RESULT_OK);
        activity.finish();
    }
}
