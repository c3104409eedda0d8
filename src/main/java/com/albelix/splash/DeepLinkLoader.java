/*
 * Applies a deep link to the activity held by a ModuleLoaderHolder when run: it stores the link
 * and its app URL on that activity, then resolves module info for that URL through MFRouter.
 */
package com.albelix.splash;

import com.albelix.module.Module;
import com.albelix.utils.MFRouter;

import splashlisteners.ModuleLoaderHolder;

public class DeepLinkLoader implements Runnable {
   public final ModuleLoaderHolder activityHolder;
   public final DeepLinkInfo deepLink;

    public DeepLinkLoader(ModuleLoaderHolder activityHolder, DeepLinkInfo deepLink) {
        this.activityHolder = activityHolder;
        this.deepLink = deepLink;
    }

    @Override
    public void run() {

        activityHolder.activity.deepLink = deepLink;
        activityHolder.activity.appUrl = deepLink.getAppUrl();
        activityHolder.activity.moduleInfo = MFRouter.getModuleInfo(activityHolder.activity.appUrl);
        // When no module matches the URL, the link is flagged clearTop and opened with a new
        // default Module. Otherwise the activity's task is switched and its module info is loaded.
        if (activityHolder.activity.moduleInfo == null) {
            activityHolder.activity.deepLink.clearTop = true;
            Module dashboard= new Module();
            activityHolder.activity.openModule(dashboard , activityHolder.activity.deepLink, activityHolder.activity.options, true);

        } else {
            activityHolder.activity.task = ModuleLoaderActivity.SplashScreenTask.LoadModuleInfo;
            activityHolder.activity.loadModuleInfo();
        }
    }

}
