// Stand-in for the web-app engine's root view of an app (io.dcloud, not rebuilt here): a FrameLayout keeping the app's frames and their stack.
package io.dcloud.common.frame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;

import io.dcloud.common.api.AppCallback;
import io.dcloud.common.api.WebInterface;

public class AppRootView extends FrameLayout {
    ArrayList<AppFrame> frameList = new ArrayList<>();
    ArrayList<AppFrame> frameStack = new ArrayList<>();
    ArrayList<AppCallback> pendingCallbacks = new ArrayList<>();
    AppCallback configChangeCallback;
    AppCallback callback;
    boolean enabled = true;
    final MainView mainView = new MainView();
    final LayoutHelper layoutHelper = new LayoutHelper();

    public AppRootView(Context context) {
        super(context);
    }

    final class MainView {
        int loadingCount;

        int getLoadingCount() {
            return loadingCount;
        }

        // 0 width, otherwise height
        int getDimension(int which) {
            return which == 0 ? getWidth() : getHeight();
        }
    }

    final class LayoutHelper {
        void onConfigurationChanged() {
            updateLayout();
        }

        // The stand-in lays its frames out by the views themselves, not by the root's size.
        void onSizeChanged(int width, int height) {
        }
    }

    void updateLayout() {
        for (AppFrame frame : frameList) {
            frame.relayout();
        }
    }

    // The stand-in shows no splash screen, so closing it only ends the frame's loading.
    void closeSplashScreen(AppRootView host, boolean closeable) {
        host.mainView.loadingCount = 0;
    }

    void closeSplashScreen(AppRootView host, AppFrame frame, int mode) {
        host.mainView.loadingCount = 0;
    }

    static void disposeFrame(AppFrame frame) {
        frame.finishRemove();
        frame.obtainWebView().destroy();
    }

    View getLayoutView() {
        return this;
    }

    void onLayoutChanged(View view) {
    }

    void onFirstPageReady(AppRootView root, AppFrame frame, int tag) {
        WebInterface callback = frame.getAppContext().getWebInterface();
        if (callback != null) {
            callback.onCallBack(1, frame);
        }
    }

    void computeStack(AppFrame frame) {
        frameStack.remove(frame);
        frameStack.add(frame);
    }

    void clearStack() {
        frameStack.clear();
    }

    ArrayList<AppFrame> getFrames() {
        return frameList;
    }

    void addFrame(AppFrame frame) {
        frameList.add(frame);
        updateFrames();
    }

    void updateFrames() {
        Collections.sort(frameList, new ZOrderComparator(this));
    }

    void bringToFront(View view) {
        view.bringToFront();
    }

    boolean hasOtherFrames(AppFrame frame) {
        return frameList.size() > (frameList.contains(frame) ? 1 : 0);
    }
}
