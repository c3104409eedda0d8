/*
 * Opens the module returned by a deep-link API call on the UI thread, after hiding the owning
 * activity's progress indicator.
 */
package de;

import com.albelix.api.BaseApiClient;
import com.albelix.module.Module;
import com.albelix.splash.DeepLinkInfo;

public class OpenDeepLinkRunnable implements Runnable {
    public final DeepLinkResponseListener owner;
    public final Module module;
    public final BaseApiClient client;

    public OpenDeepLinkRunnable(DeepLinkResponseListener owner, Module module, BaseApiClient client) {
        this.owner = owner;
        this.module = module;
        this.client = client;
    }

    @Override
    public void run() {
        owner.activity.showProgress(false);
        // The client's responseData is cast to DeepLinkInfo and passed along with the activity's
        // linkSource.
        owner.activity.openModule(module, (DeepLinkInfo) client.responseData, owner.activity.linkSource, false);
    }
}
