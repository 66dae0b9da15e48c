/*
 * Keeps navigation inside the web view: every link is loaded into the same WebView, and returning
 * true stops the system from handling it elsewhere.
 */
package com.zentaria.istudy;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CourseDetailWebViewClient extends WebViewClient {

    CourseDetailWebViewClient(CourseDetail detail) {
        this.detail = detail;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    final CourseDetail detail;
}
