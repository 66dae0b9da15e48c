/*
 * Shows a freshly loaded window: it marks the window ready, stamps its load time and clears the
 * root view's stack. A non-root window has its stack computed and is added to, or refreshed in,
 * the root's frame list, then starts a show transition (event 0) unless its mode is "none". A root
 * window is brought to front and animates only for "fade-in". Every path that starts no transition
 * stops animation and finishes the show directly.
 */
package io.dcloud.common.frame;

import io.dcloud.common.api.EventCallback;
import io.dcloud.common.util.PerfTracker;
import io.dcloud.common.util.StringUtil;

final class WindowLoadCallback implements EventCallback {
    final RootController manager;
    final AppFrame window;

    WindowLoadCallback(RootController manager, AppFrame window) {
        this.manager = manager;
        this.window = window;
    }

    @Override
    public Object onCallBack(int type, Object value) {
        this.window.setReady(true);
        this.window.prepare();
        this.window.loadTime = System.currentTimeMillis();
        this.window.rootView.clearStack();
        if (!this.window.isRoot) {
            PerfTracker.start("computeStackArray");
            this.window.rootView.computeStack(this.window);
            this.window.setPageUrl(this.window.getPageUrl());
            PerfTracker.end("computeStackArray", "计算满屏幕时间");
            // Adding only when absent keeps the frame list free of duplicates.
            if (!this.window.rootView.getFrames().contains(this.window)) {
                this.window.rootView.addFrame(this.window);
            } else {
                this.window.rootView.updateFrames();
            }
        } else if (this.window.getFrameInfo() != null) {
            this.window.rootView.bringToFront(this.window.getFrameInfo().view);
        }

        if (!this.window.isRoot) {
            FrameViewRef.setState(this.window, 0);
            if (!StringUtil.isSame(this.window.getAnimInfo().mode, "none")) {
                this.window.beginTransition();
                EventDispatcher.dispatchEvent(0, this.window);
                return null;
            }
        } else if (StringUtil.isSame(this.window.getAnimInfo().mode, "fade-in")) {
            this.window.beginTransition();
            EventDispatcher.dispatchEvent(0, this.window);
            return null;
        }

        this.window.stopAnimation();
        this.window.finishShow();
        return null;
    }
}
