/*
 * Shows a window on request, following the load path but using params[1] as an animate flag. After
 * readying the window and rebuilding the stack, a non-root window on the top stack gets a show
 * transition (event 0) when animation is requested or fading is preferred. Otherwise it completes
 * without animation, except when animation is requested and the mode is "fade-in".
 */
package io.dcloud.common.frame;

import io.dcloud.common.api.EventCallback;
import io.dcloud.common.util.RuntimeState;
import io.dcloud.common.util.StringUtil;

final class WindowShowCallback implements EventCallback {
    final Object[] params;
    final RootController manager;
    final AppFrame window;

    WindowShowCallback(RootController manager, AppFrame win, Object[] params) {
        this.manager = manager;
        this.window = win;
        this.params = params;
    }

    @Override
    public Object onCallBack(int type, Object value) {
        this.window.setReady(true);
        this.window.prepare();
        this.window.loadTime = System.currentTimeMillis();
        this.window.rootView.clearStack();
        if (!this.window.isRoot) {
            this.window.rootView.computeStack(this.window);
            this.window.setPageUrl(this.window.getPageUrl());
            if (this.window.rootView != null) {
                if (this.window.rootView.getFrames().contains(this.window)) {
                    this.window.rootView.updateFrames();
                } else {
                    this.window.rootView.addFrame(this.window);
                }
            }
        } else if (this.window.getFrameInfo() != null) {
            this.window.rootView.bringToFront(this.window.getFrameInfo().view);
        }
        // params must hold a Boolean at index 1; anything else throws here.
        boolean animate = ((Boolean) this.params[1]).booleanValue();
        boolean isTopStack = this.window.getAppContext().getFrameIndex(0) == this.window.getConfig().stackIndex ? true : false;
        if ((animate || RuntimeState.preferFade) && (!this.window.isRoot && isTopStack)) {
            FrameViewRef.setState(this.window, 0);
            this.window.beginTransition();
            EventDispatcher.dispatchEvent(0, this.window);
            return null;
        } else if (!animate || !StringUtil.isSame(this.window.getAnimInfo().mode, "fade-in")) {
            this.window.completeTransitionNoAnim();
            return null;
        } else {
            this.window.beginTransition();
            EventDispatcher.dispatchEvent(0, this.window);
            return null;
        }
    }
}
