// Stand-in for the web-app engine's web view holder (io.dcloud, not rebuilt here): an Android WebView with JavaScript on, owned by one frame.
package io.dcloud.common.adapter.ui;

import android.content.Context;
import android.webkit.WebView;

import io.dcloud.common.api.AppInstance;
import io.dcloud.common.frame.AppFrame;

public abstract class WebViewAdapter {
    final WebView webView;
    final AppFrame frame;

    protected WebViewAdapter(Context context, AppFrame frame) {
        this.frame = frame;
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    public WebView obtainWebView() {
        return webView;
    }

    public AppFrame obtainFrame() {
        return frame;
    }

    public void addJsInterface(String name, Object object) {
        webView.addJavascriptInterface(object, name);
    }

    public abstract AppInstance getApp();
}
