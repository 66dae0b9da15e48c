package io.dcloud.common.frame;

import io.dcloud.common.adapter.util.LogUtil;
import io.dcloud.common.util.AnimationFlags;

final class FrameAnimatorListener implements com.b.a.b {
    final AppFrame frameView;

    FrameAnimatorListener(AppFrame frameView) {
        this.frameView = frameView;
    }

    @Override
    public final void a(com.b.a.a_2 animator) {
        LogUtil.debug("DHFrameView", "---------------------onAnimationStart");
        // Global flag, set here and cleared in b.
        AnimationFlags.animating = true;
        frameView.onAnimationStarting();
        // Type 2 applies the stored offset to the main view as soon as the animation begins.
        if (frameView.getAnimOptions().animType == 2) {
            AppFrame.applyOffset(frameView.obtainMainView(), frameView.offsetInfo.offsetX, frameView.offsetInfo.offsetY);
        }
    }

    @Override
    public final void b(com.b.a.a_2 animator) {
        LogUtil.debug("DHFrameView", "---------------------onAnimationEnd");
        switch (frameView.getAnimOptions().animType) {
            case 3:
                frameView.onRestoreAnimationEnd();
                break;
            default:
                break;
        }
        // The flag is cleared before the finish callbacks run. Those callbacks are posted to the
        // main view and skipped if it is null.
        AnimationFlags.animating = false;
        if (frameView.obtainMainView() != null) {
            frameView.obtainMainView().post(new StateDispatchRunnable(this));
        }
    }

    @Override
    public final void c(com.b.a.a_2 animator) {
        // No-op
    }
}
