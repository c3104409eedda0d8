/*
 * Builds a DeepLinkInfo from the intent data and hands it to DeepLinkLoader. The loader runs at
 * once, or only after a passed licence check when that check is enabled. loadModuleInfo requests
 * /modules/{moduleInfo}, turns the data object into a Module or, for WEB_VIEW, a WebModule, and
 * hands it to the request's listener.
 */
package com.albelix.splash;

import android.os.Bundle;

import com.albelix.api.ApiRequest;
import com.albelix.api.MFResponseError;
import com.albelix.dennehys.R;
import com.albelix.module.Module;
import com.albelix.module.WebModule;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.LicenceChecker;
import com.albelix.utils.SourceInfo;
import com.google.gson.Gson;

import app.settings.AppSettings;

import de.DeepLinkResponseListener;

import org.json.JSONObject;

import splashlisteners.ModuleLoaderHolder;

/**
 * Opens the module a deep link (the intent's data url, e.g. myfitapp://app/module/12) names:
 * DeepLinkLoader routes the link, and loadModuleInfo fetches the module from the server and opens it.
 */
public class ModuleLoaderActivity extends BaseActivity {
    public enum SplashScreenTask {None, LoadModuleInfo}

    public DeepLinkInfo deepLink;
    public String appUrl;
    /**
     * The module id to fetch; it must be set before loadModuleInfo, because a null id makes the
     * path end in /modules/null.
     */
    public Integer moduleInfo;
    public SourceInfo options;
    public SplashScreenTask task = SplashScreenTask.None;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, which has already read linkSource from the intent.
        options = linkSource;
        DeepLinkInfo link = new DeepLinkInfo();
        // An intent without data gives a null appUrl.
        link.appUrl = getIntent().getData() != null ? getIntent().getData().toString() : null;
        DeepLinkLoader loader = new DeepLinkLoader(new ModuleLoaderHolder(this), link);
        // A tapped link opens the app as the launcher does, so the app-start licence check comes first.
        if (!AppSettings.getInstance().getPreferences().getBoolean("EnableLicenceCheckOnAppStart", false)) {
            loader.run();
            return;
        }
        LicenceChecker.getInstance().check(this, "app.open", AppSettings.getStoredInstallationId(), null, licensed -> {
            // A null answer counts as not licensed.
            if (Boolean.TRUE.equals(licensed)) {
                loader.run();
            } else {
                MFResponseError error = new MFResponseError();
                error.setTitle(getString(R.string.licence_check_failed_title));
                error.setDescription(getString(R.string.licence_check_failed_message));
                didFailedToOpenAppLink(error);
            }
        });
    }

    /** Fetches the module moduleInfo names; DeepLinkResponseListener opens it or shows the error. */
    public void loadModuleInfo() {
        // openModule and didFailedToOpenAppLink in BaseActivity both hide this progress wheel.
        showProgress(true);
        ApiRequest request = new ApiRequest(AppSettings.getInstance().getApiUrl() + "/modules/" + moduleInfo,
                new DeepLinkResponseListener(this)) {
            @Override
            public void handleResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                if (data == null) {
                    // A response that lacks the data object is delivered as an error instead of a
                    // module.
                    getError().setStatusCode(1004);
                    deliverError(getError());
                    return;
                }
                responseData = deepLink;
                Module module = new Gson().fromJson(data.toString(), Module.class);
                // The data is parsed once to learn the type and again as a WebModule for WEB_VIEW,
                // so webViewUrl is filled and openModule's getClass() wrap keeps it.
                listener.onSuccess(this, module.getType() == Module.ModuleType.WEB_VIEW
                        ? new Gson().fromJson(data.toString(), WebModule.class) : module);
            }
        };
        request.execute();
    }
}
