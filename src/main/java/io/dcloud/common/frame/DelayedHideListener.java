package io.dcloud.common.frame;

import io.dcloud.common.util.RuntimeState;

final class DelayedHideListener implements com.b.a.b {
    final com.b.a.s animator;

    DelayedHideListener(com.b.a.s animator) {
        this.animator = animator;
    }

    @Override
    public void a(com.b.a.a_2 animator) {
        RuntimeState.animating = true;
    }

    @Override
    public void b(com.b.a.a_2 animator) {
        RuntimeState.animating = false;
        // The animating flag is cleared at once, but the cleanup waits 320 ms in DelayedHideTask.
        FrameViewRef.frameView.postDelayed(new DelayedHideTask(this), 320);
        this.animator.b(this);
    }

    @Override
    public void c(com.b.a.a_2 animator) {
    }
}
