package io.dcloud.common.frame;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import io.dcloud.common.util.RuntimeState;

/**
 * onAnimationStart sets the shared animating flag and onAnimationEnd clears it. onAnimationEnd also
 * hides the snapshot if there is one, otherwise clears the frame view's animation.
 */
final class AnimationStateListener implements Animator.AnimatorListener {
    final ValueAnimator animator;

    AnimationStateListener(ValueAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        RuntimeState.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        RuntimeState.animating = false;
        if (FrameViewRef.snapshotView != null) {
            FrameViewRef.snapshotView.clearAnimation();
            // 4 is View.INVISIBLE; the snapshot keeps its bitmap here, unlike DelayedHideTask.
            FrameViewRef.snapshotView.setVisibility(4);
        } else {
            FrameViewRef.frameView.clearAnimation();
        }
        this.animator.removeListener(this);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
