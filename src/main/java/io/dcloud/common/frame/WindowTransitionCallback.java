/*
 * Finishes a window's transition away and decides whether the app should quit. When other frames
 * remain or the root view is disabled, non-root windows get their stack recomputed and pending
 * data sent on, and a visible frame is marked as hiding. In mode 2 it then plays a hide transition
 * (event 1) or completes at once, and returns "true". When no other frame remains, mode 2 forces a
 * "zoom-fade-in" hide if animating, then asks the app manager (event 13) whether to quit and sends
 * event 10 if so. Every path clears the pending, reversing and animating flags.
 */
package io.dcloud.common.frame;

import io.dcloud.common.api.AppInstance;
import io.dcloud.common.api.EventCallback;
import io.dcloud.common.api.ManagerType;
import io.dcloud.common.util.StringUtil;

final class WindowTransitionCallback implements EventCallback {
    final int mode;
    final RootController manager;
    final AppFrame window;

    WindowTransitionCallback(RootController manager, AppFrame win, int mode) {
        this.manager = manager;
        this.window = win;
        this.mode = mode;
    }

    @Override
    public Object onCallBack(int type, Object value) {
        this.window.prepare();
        Object result;
        if (this.window.rootView.hasOtherFrames(this.window) || (!this.window.rootView.enabled)) {
            boolean visible = false;
            if (!this.window.isRoot) {
                this.window.rootView.computeStack(this.window);
                if (this.window.hasPendingData()) {
                    this.manager.handleEvent(ManagerType.WindowMgr, 28, this.window.pendingData);
                    this.window.pendingData = null;
                }
            }

            // Visibility 0 is View.VISIBLE.
            if (this.window.getFrameView().getVisibility() == 0) {
                visible = true;
            }

            if (visible) {
                FrameViewRef.setState(this.window, 1);
            }

            this.window.prepareTransition();
            if (this.mode == 2) {
                if (!this.window.animating || (!visible) || (StringUtil.isSame(this.window.getAnimInfo().hideMode, "none"))) {
                    this.window.completeTransition();
                } else {
                    this.window.beginTransition();
                    EventDispatcher.dispatchEvent(1, this.window);
                }

                // Windows in mode 3 also notify the window manager with event 42 after the
                // transition starts or completes.
                if (this.window.getMode() == 3) {
                    this.manager.handleEvent(ManagerType.WindowMgr, 42, this.window);
                }
            } else {
                this.window.completeTransition();
            }

            result = "true";
        } else {
            AppInstance app = this.window.getAppContext();
            this.window.prepareTransition();
            if (this.mode == 2) {
                if (this.window.animating) {
                    this.window.getAnimInfo().hideMode = "zoom-fade-in";
                    this.window.beginTransition();
                    EventDispatcher.dispatchEvent(1, this.window);
                } else {
                    this.window.completeTransition();
                }

                if (this.window.getMode() == 3) {
                    this.manager.handleEvent(ManagerType.WindowMgr, 42, this.window);
                }
            } else {
                this.window.completeTransition();
            }

            // The reply is read through its string form, so only a value that prints as "true", in
            // any letter case, counts as quitting.
            boolean shouldQuit = Boolean.parseBoolean(String.valueOf(this.manager.handleEvent(ManagerType.AppMgr, 13, app)));
            if (shouldQuit) {
                this.manager.handleEvent(ManagerType.AppMgr, 10, app);
                // The result is then a Boolean true, unlike the string "true" returned by the
                // other branches.
                result = shouldQuit;
            } else {
                result = "true";
            }
        }

        this.window.pending = false;
        this.window.reversing = false;
        this.window.animating = false;
        return result;
    }
}
