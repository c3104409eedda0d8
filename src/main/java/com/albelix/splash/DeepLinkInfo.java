/*
 * Filled field by field; ModuleLoaderActivity sets only appUrl, so deepLinkUrl stays null and
 * clearTop stays false there.
 */
package com.albelix.splash;

/**
 * A resolved deep link: the in-app url that selects the module, the shareable link, and whether
 * the module opens on top of a cleared back stack.
 */
public class DeepLinkInfo {

    public String appUrl;
    public String deepLinkUrl;
    public boolean clearTop;

    public String getAppUrl() {
        return appUrl;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }
}
