package com.albelix.splash;

import android.os.Bundle;

import com.albelix.api.ApiRequest;
import com.albelix.module.Module;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.SourceInfo;
import com.google.gson.Gson;

import app.settings.AppSettings;

import de.DeepLinkResponseListener;

import org.json.JSONObject;

import splashlisteners.ModuleLoaderHolder;

/**
 * Opens the module a deep link (the intent's data url) names: DeepLinkLoader routes the link, and
 * loadModuleInfo fetches the module from the server and opens it.
 */
public class ModuleLoaderActivity extends BaseActivity {
    public enum SplashScreenTask {None, LoadModuleInfo}

    public DeepLinkInfo deepLink;
    public String appUrl;
    public Integer moduleInfo;
    public SourceInfo options;
    public SplashScreenTask task = SplashScreenTask.None;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = linkSource;
        DeepLinkInfo link = new DeepLinkInfo();
        link.appUrl = getIntent().getData() != null ? getIntent().getData().toString() : null;
        new DeepLinkLoader(new ModuleLoaderHolder(this), link).run();
    }

    /** Fetches the module moduleInfo names; DeepLinkResponseListener opens it or shows the error. */
    public void loadModuleInfo() {
        showProgress(true);
        ApiRequest request = new ApiRequest(AppSettings.getInstance().getApiUrl() + "/modules/" + moduleInfo,
                new DeepLinkResponseListener(this)) {
            @Override
            public void handleResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                if (data == null) {
                    getError().setStatusCode(1004);
                    deliverError(getError());
                    return;
                }
                responseData = deepLink;
                listener.onSuccess(this, new Gson().fromJson(data.toString(), Module.class));
            }
        };
        request.execute();
    }
}
