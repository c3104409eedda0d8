/*
 * A Module plus a page url; ModuleLoaderActivity has Gson fill it when the module type is
 * WEB_VIEW.
 */
package com.albelix.module;

/**
 * A module that shows one web page in ActivityWebView.
 */
public class WebModule extends Module {

    public String webViewUrl;

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }
}
