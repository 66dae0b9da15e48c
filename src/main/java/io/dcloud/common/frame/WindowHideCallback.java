/*
 * Decides how a window hides. If it is not flagged animating, is not visible, or is the root, it
 * stops animation and finishes hiding and removal at once. Otherwise it recomputes the root view's
 * stack and hands pending data to the window manager. It then starts a hide transition, dispatched
 * as event 1, when the hide mode is not "none" or fading is preferred for a window on the top
 * stack; otherwise it finishes immediately.
 */
package io.dcloud.common.frame;

import io.dcloud.common.adapter.ui.FrameViewState;
import io.dcloud.common.api.EventCallback;
import io.dcloud.common.api.ManagerType;
import io.dcloud.common.util.RuntimeState;
import io.dcloud.common.util.StringUtil;

final class WindowHideCallback implements EventCallback {
    final RootController manager;
    final AppFrame window;

    WindowHideCallback(RootController manager, AppFrame win) {
        this.manager = manager;
        this.window = win;
    }

    @Override
    public Object onCallBack(int type, Object value) {
        this.window.prepare();
        boolean visible = this.window.getFrameView().getVisibility() == FrameViewState.VISIBLE ? true : false;
        if (!this.window.animating || !visible || this.window.isRoot) {
            this.window.stopAnimation();
            this.window.finishHide();
            this.window.finishRemove();
        } else {
            this.window.rootView.computeStack(this.window);
            if (this.window.hasPendingData()) {
                this.manager.handleEvent(ManagerType.WindowMgr, 28, this.window.pendingData);
                // Cleared after handing off so the same data is not sent twice.
                this.window.pendingData = null;
            }

            boolean isTopStack = this.window.getAppContext().getFrameIndex(0) == this.window.getConfig().stackIndex ? true : false;
            if (!StringUtil.isSame(this.window.getAnimInfo().hideMode, "none") || (RuntimeState.preferFade && isTopStack)) {
                this.window.beginTransition();
                FrameViewRef.setState(this.window, 1);
                EventDispatcher.dispatchEvent(1, this.window);
            } else {
                this.window.stopAnimation();
                this.window.finishHide();
                this.window.finishRemove();
            }
        }

        return null;
    }
}
