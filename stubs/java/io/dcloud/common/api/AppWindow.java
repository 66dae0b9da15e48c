// Stand-in for the web-app engine's app window (io.dcloud, not rebuilt here): the web view a started app shows.
package io.dcloud.common.api;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public interface AppWindow {
    AppWindow getHost();

    AppContext getAppContext();

    WebView obtainWebView();

    View obtainMainView();

    /** Called on each layout pass of the root view that holds the window. */
    void a(ViewGroup rootView);
}
