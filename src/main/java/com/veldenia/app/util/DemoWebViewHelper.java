package com.veldenia.app.util;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Common set-up of the app's web pages.
 */
public class DemoWebViewHelper {

    /** Settings for pages laid out for phones, with the page's own storage. */
    public static void initWebView(Activity activity, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportZoom(false);
    }
}
