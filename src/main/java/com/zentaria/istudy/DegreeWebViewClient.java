/*
 * Loads every link the page follows into the same WebView and returns true, so navigation stays
 * inside the DegreeAndIEManage view.
 */
package com.zentaria.istudy;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DegreeWebViewClient extends WebViewClient {

    DegreeWebViewClient(DegreeAndIEManage context) {
        super();
        activity = context;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    final DegreeAndIEManage activity;
}
