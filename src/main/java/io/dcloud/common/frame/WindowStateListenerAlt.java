package io.dcloud.common.frame;

import io.dcloud.common.util.RuntimeState;

final class WindowStateListenerAlt implements com.b.a.b {
    final com.b.a.s animator;
    final AppFrame window;

    WindowStateListenerAlt(AppFrame win, com.b.a.s animator) {
        this.window = win;
        this.animator = animator;
    }

    @Override
    public void a(com.b.a.a_2 animator) {
        RuntimeState.animating = true;
    }

    @Override
    public void b(com.b.a.a_2 animator) {
        // Same steps as WindowStateListener: configured animations are reapplied, then the
        // animating flag is cleared.
        com.b.c.a_2.a(FrameViewRef.frameView, this.window.getConfig().enterAnim);
        com.b.c.a_2.b(FrameViewRef.frameView, this.window.getConfig().exitAnim);
        RuntimeState.animating = false;
        this.animator.b(this);
    }

    @Override
    public void c(com.b.a.a_2 animator) {
    }
}
