package io.dcloud.common.frame;

import io.dcloud.common.util.RuntimeState;

/**
 * a sets the shared animating flag and b clears it. b also hides the snapshot if there is one,
 * otherwise clears the frame view's animation.
 */
final class AnimationStateListener implements com.b.a.b {
    final com.b.a.s animator;

    AnimationStateListener(com.b.a.s animator) {
        this.animator = animator;
    }

    @Override
    public void a(com.b.a.a_2 animator) {
        RuntimeState.animating = true;
    }

    @Override
    public void b(com.b.a.a_2 animator) {
        RuntimeState.animating = false;
        if (FrameViewRef.snapshotView != null) {
            FrameViewRef.snapshotView.clearAnimation();
            // 4 is View.INVISIBLE; the snapshot keeps its bitmap here, unlike DelayedHideTask.
            FrameViewRef.snapshotView.setVisibility(4);
        } else {
            FrameViewRef.frameView.clearAnimation();
        }
        this.animator.b(this);
    }

    @Override
    public void c(com.b.a.a_2 animator) {
    }
}
