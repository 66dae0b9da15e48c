/*
 * Follows a frame's animation lifecycle through shared state. At start it sets the global
 * animating flag, notifies the frame and, for animType 2, applies the stored offset to the main
 * view. At end it runs the restore hook for type 3, clears the flag, and posts a
 * StateDispatchRunnable so the per-type finish callback runs in a later main-view message rather
 * than inside the animator callback.
 */
package io.dcloud.common.frame;

import com.nineoldandroids.animation.Animator;

import io.dcloud.common.adapter.util.LogUtil;
import io.dcloud.common.util.AnimationFlags;

final class FrameAnimatorListener implements Animator.AnimatorListener {
    final AppFrame frameView;

    FrameAnimatorListener(AppFrame frameView) {
        this.frameView = frameView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        LogUtil.debug("DHFrameView", "---------------------onAnimationStart");
        // Global flag, set here and cleared in onAnimationEnd.
        AnimationFlags.animating = true;
        frameView.onAnimationStarting();
        if (frameView.getAnimOptions().animType == 2) {
            AppFrame.applyOffset(frameView.obtainMainView(), frameView.offsetInfo.offsetX, frameView.offsetInfo.offsetY);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        LogUtil.debug("DHFrameView", "---------------------onAnimationEnd");
        switch (frameView.getAnimOptions().animType) {
            case 3:
                frameView.onRestoreAnimationEnd();
                break;
            default:
                break;
        }
        AnimationFlags.animating = false;
        // Without a main view nothing is posted, so no finish callback fires for this animation.
        if (frameView.obtainMainView() != null) {
            frameView.obtainMainView().post(new StateDispatchRunnable(this));
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // No-op
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
