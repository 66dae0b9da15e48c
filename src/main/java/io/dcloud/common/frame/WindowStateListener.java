/*
 * Sets the shared animating flag while the animation runs. When the animation ends, it moves the
 * shared frame view to the translation stored in the window config, using enterAnim for X and
 * exitAnim for Y, clears the flag and detaches itself.
 */
package io.dcloud.common.frame;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import io.dcloud.common.util.RuntimeState;

final class WindowStateListener implements Animator.AnimatorListener {
    final ValueAnimator animator;
    final AppFrame window;

    WindowStateListener(AppFrame win, ValueAnimator animator) {
        this.window = win;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        RuntimeState.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ViewHelper.setTranslationX(FrameViewRef.frameView, this.window.getConfig().enterAnim);
        ViewHelper.setTranslationY(FrameViewRef.frameView, this.window.getConfig().exitAnim);
        RuntimeState.animating = false;
        // Detaching means a reused animator will not repeat this reset on later runs.
        this.animator.removeListener(this);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
