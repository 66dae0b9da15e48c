// Stand-in for the web-app engine's frame (io.dcloud, not rebuilt here): one app window holding the project's DHWebView, which loads the app's URL.
// It runs no animations: each show, hide or close ends at once.
package io.dcloud.common.frame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;

import io.dcloud.common.adapter.ui.WebViewAdapter;
import io.dcloud.common.api.AppContext;
import io.dcloud.common.api.AppViewItem;
import io.dcloud.common.api.AppWindow;
import io.dcloud.common.api.WebInterface;
import io.dcloud.common.api.WindowManager;

public class AppFrame extends AppViewItem implements AppWindow {
    final AppContext app;
    WebViewAdapter webView;
    View contentView;
    WindowManager manager;
    RootController windowMgr;
    AppRootView rootView;
    boolean removed;
    boolean layoutLocked;
    boolean isRoot;
    boolean animating;
    boolean pending;
    boolean reversing;
    Object pendingData;
    long loadTime;
    String pageUrl;
    int mode;
    final StyleSource styleSource = new StyleSource();
    final FrameGroup frameGroup = new FrameGroup();
    final Offset offsetInfo = new Offset();
    final AnimOptions animOptions = new AnimOptions();
    final AnimInfo animInfo = new AnimInfo();
    final Config config = new Config();
    final FrameInfo frameInfo = new FrameInfo();

    public AppFrame(Context context, AppContext app) {
        this.app = app;
        app.frames.add(this);
        new DHWebView(context, this);
        frameInfo.view = contentView;
        WebView view = obtainWebView();
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView v, String url) {
                WebInterface callback = app.getWebInterface();
                if (callback != null) {
                    callback.onCallBack(1, AppFrame.this);
                }
            }
        });
        pageUrl = app.url;
        view.loadUrl(pageUrl);
    }

    static final class StyleSource {
        JSONObject style = new JSONObject();

        JSONObject currentStyle() {
            return style;
        }
    }

    static final class FrameGroup {
        final ArrayList<Object> childFrames = new ArrayList<>();

        // The stand-in applies no frame styles, so a new style changes nothing.
        void update(JSONObject style) {
        }
    }

    static final class Offset {
        int offsetX;
        int offsetY;
    }

    static final class AnimOptions {
        // 0 show, 1 close, 2 hide, 3 restore, 4 reshow
        int animType;
    }

    static final class AnimInfo {
        String mode = "none";
        String hideMode = "none";
    }

    public static final class Config {
        public int stackIndex;
        float enterAnim;
        float exitAnim;
    }

    static final class FrameInfo {
        View view;
    }

    @Override
    public AppWindow getHost() {
        return this;
    }

    @Override
    public AppWindow getAppWindow() {
        return this;
    }

    @Override
    public AppContext getAppContext() {
        return app;
    }

    @Override
    public WebView obtainWebView() {
        return webView.obtainWebView();
    }

    @Override
    public View obtainMainView() {
        return contentView;
    }

    // The window fills the root view through MATCH_PARENT, so a new layout needs nothing more.
    @Override
    public void a(ViewGroup rootView) {
    }

    // 0 starts showing, any other event hiding; with no animations both end at once.
    @Override
    public void handleEvent(int event) {
        if (event == 0) {
            onShowFinished();
        } else {
            onHideFinished();
        }
    }

    View getFrameView() {
        return contentView;
    }

    AnimOptions getAnimOptions() {
        return animOptions;
    }

    AnimInfo getAnimInfo() {
        return animInfo;
    }

    public Config getConfig() {
        return config;
    }

    FrameInfo getFrameInfo() {
        return frameInfo;
    }

    static void applyOffset(View view, int x, int y) {
        view.setTranslationX(x);
        view.setTranslationY(y);
    }

    void onAnimationStarting() {
        animating = true;
    }

    void onRestoreAnimationEnd() {
        applyOffset(contentView, 0, 0);
    }

    void onShowFinished() {
        stopAnimation();
        finishShow();
    }

    void onCloseFinished() {
        stopAnimation();
        finishRemove();
    }

    void onHideFinished() {
        stopAnimation();
        finishHide();
    }

    void onRestoreFinished() {
        onShowFinished();
    }

    void onReshowFinished() {
        onShowFinished();
    }

    void relayout() {
        contentView.requestLayout();
    }

    void prepare() {
        pending = true;
    }

    void prepareTransition() {
        reversing = true;
    }

    void beginTransition() {
        onAnimationStarting();
    }

    void stopAnimation() {
        contentView.clearAnimation();
        animating = false;
    }

    void completeTransition() {
        onCloseFinished();
    }

    void completeTransitionNoAnim() {
        onShowFinished();
    }

    void finishShow() {
        contentView.setVisibility(View.VISIBLE);
    }

    void finishHide() {
        contentView.setVisibility(View.INVISIBLE);
    }

    void finishRemove() {
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        removed = true;
    }

    boolean hasPendingData() {
        return pendingData != null;
    }

    // Nothing in the stand-in waits for a frame to be ready.
    void setReady(boolean ready) {
    }

    String getPageUrl() {
        return pageUrl;
    }

    void setPageUrl(String url) {
        pageUrl = url;
    }

    int getMode() {
        return mode;
    }
}
