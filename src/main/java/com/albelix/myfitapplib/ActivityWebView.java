/*
 * Builds a WebView in code with JavaScript on, takes the url and title from the WebModule in the
 * intent, and calls loadPage once. Its client turns the payment return address into a RESULT_OK
 * result with status, title and message extras and then closes the screen.
 */
package com.albelix.myfitapplib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albelix.dennehys.R;
import com.albelix.module.WebModule;
import com.albelix.utils.BaseActivity;

import org.parceler.Parcels;

/**
 * Shows the page of the WebModule passed under Module_PARCEL_KEY. Links open inside the view.
 * Subclasses change how a page is loaded by overriding loadPage.
 */
public class ActivityWebView extends BaseActivity {
    public String pageUrl;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            /** The payment page ends on the return address; its status, title and message go back to the opener. */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith(getString(R.string.gs_payment_return_url))) {
                    // Returning false tells the WebView to load this url in place as usual.
                    return false;
                }
                Uri outcome = Uri.parse(url);
                setResult(RESULT_OK, new Intent().putExtra("status", outcome.getQueryParameter("status"))
                        .putExtra("title", outcome.getQueryParameter("title"))
                        .putExtra("message", outcome.getQueryParameter("message")));
                finish();
                // Returning true stops the view from loading the return address.
                return true;
            }
        });
        setContentView(webView);
        WebModule module = Parcels.unwrap(getIntent().getParcelableExtra("Module_PARCEL_KEY"));
        // Without a module the title stays as it was and pageUrl keeps whatever it held.
        if (module != null) {
            pageUrl = module.getWebViewUrl();
            setTitle(module.getName());
        }
        loadPage(pageUrl);
    }

    public void loadPage(String pageToLoad) {
        webView.loadUrl(pageToLoad);
    }
}
