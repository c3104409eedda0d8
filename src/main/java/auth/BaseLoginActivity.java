/*
 * onCreate inflates the form and fills its labels through displayLoginModal; a tap on the login
 * button copies the fields, shows the progress wheel and calls performLogin. setLoading(true) ends
 * the wheel, showAlert and showErrorDialog report with one OK button, onLoginComplete sets
 * RESULT_OK, and openMainActivity sets its own result or opens the main screen, then finishes.
 */
package auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.albelix.dennehys.R;
import com.albelix.home.MainActivity;
import com.albelix.login.LoginModal;
import com.albelix.module.LoginSettings;
import com.albelix.module.Module;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.SourceInfo;

import org.parceler.Parcels;

/**
 * Base of the login screens: a username/password form whose labels come from the active login
 * modal's settings. The login button stores the entered values in username/password and calls
 * performLogin(), which the subclass implements. The module and source info are unwrapped from
 * the intent's parcels on first use, so they are available before onCreate.
 */
public class BaseLoginActivity extends BaseActivity {
    /** Result sent to a caller that started the login for a result: the user is now signed in. */
    public static final int RESULT_LOGGED_IN = 5;

    public LoginModal loginModal;
    /**
     * loginModal is the default; activeLoginModal is the one shown, and onCreate falls back to
     * loginModal when nothing set it earlier.
     */
    public LoginModal activeLoginModal;
    public String username;
    public String password;
    /**
     * Switches the default title to the staff login title.
     */
    public boolean isStaffLogin;

    private Module module;
    private SourceInfo sourceInfo;
    private TextView titleView;
    private EditText emailField;
    private EditText passwordField;
    private Button loginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_login);
        titleView = findViewById(R.id.login_title);
        emailField = findViewById(R.id.login_username);
        passwordField = findViewById(R.id.login_password);
        loginButton = findViewById(R.id.login_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The username is trimmed, but the password is kept exactly as typed.
                username = emailField.getText().toString().trim();
                password = passwordField.getText().toString();
                // Passing false shows the progress wheel; it stays until setLoading(true) is
                // called.
                setLoading(false);
                performLogin();
            }
        });
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (activeLoginModal == null) {
            activeLoginModal = loginModal;
        }
        // Runs last, so the views found above exist when the labels are applied.
        displayLoginModal();
    }

    /** Applies the active modal's labels to the form; a missing label keeps the default text. */
    public void displayLoginModal() {
        // A new LoginSettings stands in when the modal or its settings are missing, so the getters
        // below are never called on null.
        LoginSettings settings = activeLoginModal != null && activeLoginModal.settings != null
                ? activeLoginModal.settings : new LoginSettings();
        titleView.setText(label(settings.getLoginText(),
                isStaffLogin ? R.string.mf_staff_login_page_title : R.string.gs_activity_login_title));
        emailField.setHint(label(settings.getUserNameLabel(), R.string.bl_username_hint));
        passwordField.setHint(label(settings.getPasswordLabel(), R.string.bl_password_hint));
        // The button reuses the login page title as its default text.
        loginButton.setText(label(settings.getLoginButtonText(), R.string.gs_activity_login_title));
    }

    private String label(String text, int fallback) {
        // Null and empty text both count as missing; e.g. "" shows the resource string instead.
        return text != null && !text.isEmpty() ? text : getString(fallback);
    }

    /** Sends the entered username and password; each login screen implements it. */
    public void performLogin() {
    }

    /** false shows the progress wheel while a login runs; true ends it. */
    public void setLoading(boolean done) {
        if (done) {
            hideProgressWheel(true);
        } else {
            showProgressWheel();
        }
    }

    public void showAlert(String title, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, listener)
                .show();
    }

    public void showErrorDialog(String title, String message, DialogInterface.OnClickListener listener) {
        // Shows the same dialog as showAlert.
        showAlert(title, message, listener);
    }

    /** The user is signed in: the screen will close with RESULT_OK. */
    public void onLoginComplete() {
        // Only sets the result; the screen stays open until finish is called.
        setResult(RESULT_OK);
    }

    /**
     * Closes the login. A caller that started it for a result gets RESULT_LOGGED_IN; otherwise the
     * main screen opens.
     */
    public void openMainActivity() {
        // getCallingActivity is non-null only when this screen was started for a result.
        if (getCallingActivity() != null) {
            setResult(RESULT_LOGGED_IN);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    public EditText getEmailField() {
        return emailField;
    }

    public Module getModule() {
        // Unwrapped once and cached; if the extra is absent, the result stays null and the lookup
        // repeats on the next call.
        if (module == null) {
            module = Parcels.unwrap(getIntent().getParcelableExtra("Module_PARCEL_KEY"));
        }
        return module;
    }

    public SourceInfo getSourceInfo() {
        if (sourceInfo == null) {
            // The same lazy unwrap as getModule, under its own extra key.
            sourceInfo = Parcels.unwrap(getIntent().getParcelableExtra("SourceInfo_PARCEL_KEY"));
        }
        return sourceInfo;
    }
}
