/*
 * Builds a web view adapter that registers itself and its inner web view on the given frame,
 * exposes a script bridge named _bridge, and answers getApp from the frame's app context.
 */
package io.dcloud.common.frame;

import android.content.Context;

import io.dcloud.common.adapter.ui.WebViewAdapter;
import io.dcloud.common.adapter.util.Logger;
import io.dcloud.common.api.AppInstance;
import io.dcloud.common.util.BridgeInterface;

final class DHWebView extends WebViewAdapter {
    protected DHWebView(Context ctx, AppFrame win) {
        super(ctx, win);
        Logger.log("dhwebview", "DHWebview0");
        win.webView = this;
        win.contentView = obtainWebView();
        addJsInterface("_bridge", new BridgeInterface(new BridgeCallback(this)));
        Logger.log("dhwebview", "DHWebview hashcode=" + win.hashCode());
    }

    @Override
    public AppInstance getApp() {
        // Goes through obtainFrame, so the app is whatever context the owning frame holds.
        return obtainFrame().getAppContext();
    }
}
