/*
 * Sets the shared animating flag while an animation runs. When the animation ends, it waits 320 ms
 * and then posts a task that hides the snapshot or clears the frame view's animation.
 */
package io.dcloud.common.frame;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import io.dcloud.common.util.RuntimeState;

final class DelayedHideListener implements Animator.AnimatorListener {
    final ValueAnimator animator;

    DelayedHideListener(ValueAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        RuntimeState.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        RuntimeState.animating = false;
        FrameViewRef.frameView.postDelayed(new DelayedHideTask(this), 320);
        // Removing itself means a reused animator does not fire this listener again on its next
        // run.
        this.animator.removeListener(this);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
