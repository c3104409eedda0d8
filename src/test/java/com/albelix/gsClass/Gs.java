/*
 * Holds the shared setup and view-reading helpers of the booking tests. start must run first: it
 * brings up the test backend and writes its URLs into the app's shared preferences, so every GS
 * and API request the screens make reaches that server. login then leaves a saved, reloaded GS
 * session, and module with intent builds the launch intent from which screens read their module.
 * texts, dialog and ok read what a screen shows and answer its dialogs.
 */
package com.albelix.gsClass;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albelix.api.BaseApiClient;
import com.albelix.api.MFResponseError;
import com.albelix.modal.AppUser;
import com.albelix.module.Module;

import backend.BackendServer;
import gsapi.GSLoginRequest;
import gsuser.GSUserSession;
import testsupport.Backend;

import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Shared setup of the booking tests: the server, the settings a club sync leaves, a GS login, a module. */
public final class Gs {
    private Gs() {
    }

    public static BackendServer start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = Backend.start(app);
        // Mode 0 is the private mode; commit writes synchronously, so the URLs are in place before
        // any screen starts.
        app.getSharedPreferences("com.myfitapp.config", 0).edit()
                .putString("SHARED_PREFERENCE_GS_API", server.url() + "/gs")
                .putString("SHARED_PREFERENCE_SL_API_URL", server.url() + "/api").commit();
        return server;
    }

    /** The seed member logged in at the GS API and saved, as a finished GS login leaves it. */
    public static void login() {
        // A one-element array lets the anonymous callback hand the user back, since captured
        // locals must be effectively final.
        final AppUser[] user = new AppUser[1];
        GSLoginRequest request = new GSLoginRequest(new BaseApiClient.ApiCallback() {
            @Override
            public void onSuccess(BaseApiClient client, Object data) {
                user[0] = (AppUser) data;
            }

            @Override
            public void onFailure(BaseApiClient client, MFResponseError error) {
                // A failed login stops the test with the server's error title.
                throw new AssertionError(error.getTitle());
            }
        });
        request.addParameter("user", "member@example.com");
        request.addParameter("pw", "secret1");
        request.execute();
        Backend.waitFor(() -> user[0] != null);
        // Saving the user and reloading the session makes later screens see the member as logged
        // in.
        user[0].save();
        GSUserSession.getInstance().reload();
    }

    public static Module module() {
        Module module = new Module();
        module.id = 4;
        module.name = "Timetable";
        module.type = Module.ModuleType.GS_LIST;
        // Other tests depend on these values: a null param1 changes how a cancel ends, and
        // provider 7 must match the seed's provider for the top-ups to load.
        module.param1 = "club1";
        module.providerId = 7;
        module.identityProviderId = 7;
        return module;
    }

    public static Intent intent(Class<? extends Activity> screen, Module module) {
        // Parceler wraps the module under the key the screens read it from.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("Module_PARCEL_KEY", Parcels.wrap(module));
    }

    public static <T extends Activity> T launch(Intent intent, Class<T> screen) {
        // setup runs create, start and resume with a visible window, so views are laid out when
        // the test reads them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The texts of the shown text views under a view, one a line. */
    public static String texts(View view) {
        // A hidden view gives an empty string, and so does everything beneath it.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // A TextView, buttons included, adds its text and a newline, and its children are not
            // walked; a flash message with a title, a message and a button gives three lines.
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        // Children are read in order, depth first; a view that is not a group adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the last dialog shown while it is showing, else "". */
    public static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so a wait on a new dialog's text never matches one
        // already closed.
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** Presses the OK button of the last dialog. */
    public static void ok() {
        // Handles both the support and the framework alert dialog; a dialog must have been shown
        // before this is called.
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        // Runs the work the click posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
