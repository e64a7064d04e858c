package com.veldenia.app.widget;

import android.content.Context;
import android.webkit.WebView;

/**
 * A WebView for outside pages: the script bridges that older system WebViews add on their own
 * are removed, and pages cannot read local files.
 */
public class DemoSafeWebView extends WebView {

    public DemoSafeWebView(Context context) {
        super(context);
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        getSettings().setAllowFileAccess(false);
    }
}
