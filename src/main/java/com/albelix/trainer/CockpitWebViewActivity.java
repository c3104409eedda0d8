/*
 * Shows a web page to a trainer and signs each load in with the Trainer stored locally. When
 * postFormLogin is set, loadPage posts j_username and j_password form data to the page; otherwise
 * it sends a StaffLoginRequest whose result goes to IGymFetchCallback. awaitingLogin links
 * openTrainerLogin, onStop and onActivityResult: the screen survives while TrainerLoginActivity
 * covers it, and reloads pageUrl after a successful login.
 */
package com.albelix.trainer;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import app.settings.AppSettings;

import auth.BaseLoginActivity;

import com.albelix.dennehys.R;
import com.albelix.module.Module;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.trainer.model.Trainer;

import org.parceler.Parcels;

import staffapi.StaffLoginRequest;
import staffcallbacks.IGymFetchCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CockpitWebViewActivity extends ActivityWebView {
    public boolean postFormLogin=false;
    /** True from opening the trainer login until its result comes back. */
    private boolean awaitingLogin=false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        awaitingLogin = false;

        // Only the login's RESULT_LOGGED_IN reloads the current page.
        if (resultCode == BaseLoginActivity.RESULT_LOGGED_IN) {
            loadPage(pageUrl);
        }
    }

    @Override
    public void loadPage (final String pageToLoad) {
        // In form mode, the stored trainer's credentials are posted as the body of a POST to the
        // page; with no stored trainer, the login screen opens instead.
        if(postFormLogin) {
            Trainer authModel = Trainer.getFromLocalStore();
            if(authModel != null){
                try {
                    // URL-encoding keeps an & or = in a credential from splitting the form body;
                    // for example, a password a&b is sent as a%26b.
                    String data = "j_username=" + URLEncoder.encode(authModel.getUsername(), "UTF-8") + "&"
                            + "j_password=" + URLEncoder.encode(authModel.getPassword(), "UTF-8");
                    webView.postUrl(pageToLoad, data.getBytes());
                }catch (UnsupportedEncodingException ueEx) {
                }
            }
            else{
                openTrainerLogin();
            }
        }else {
                // With no stored trainer, this branch does nothing.
                Trainer authModel = Trainer.getFromLocalStore();
                if (authModel != null) {
                    IGymFetchCallback callback = new IGymFetchCallback(this, authModel.getUsername());
                    showProgressWheel();
                    StaffLoginRequest rq = new StaffLoginRequest(callback);
                    rq.password = authModel.getPassword();
                    rq.addParam("username", authModel.getUsername());
                    rq.addParam("password", authModel.getPassword());
                    String accountId = AppSettings.getAccountId();
                    // The accountId header is added only when one is stored.
                    if (accountId != null) {
                        rq.addHeader("accountId", accountId);
                    }
                    rq.execute();
                }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // Hides the up arrow and home icon; the close item from cockpit_webview_nav finishes the
        // screen instead.
        if( getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.cockpit_webview_nav, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.close){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void openTrainerLogin(){
        Module module = new Module();
        Intent intent = new Intent(this, TrainerLoginActivity.class);
        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, module));
        // Set before launching, so the onStop that follows as the login covers this screen does
        // not finish it.
        awaitingLogin = true;
        startActivityForResult(intent, 112);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen finishes it with RESULT_OK, so it is not kept in the back stack. It
        // stays while the trainer login it opened covers it, so that the login's result arrives.
        if (!awaitingLogin) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }



}
