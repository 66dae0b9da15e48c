/*
 * Runs from the main view's queue after an animation ends and calls the frame's finish callback
 * for its animType; types outside 0–4 do nothing.
 */
package io.dcloud.common.frame;

final class StateDispatchRunnable implements Runnable {
    final FrameAnimatorListener listener;

    StateDispatchRunnable(FrameAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // animType is read when this runs, not when it was posted, so a change in between selects
        // a different callback.
        FrameAnimatorListener listener = this.listener;
        switch (listener.frameView.getAnimOptions().animType) {
            // Types 0 and 4 first clear any animation left on the shared FrameViewRef.view.
            case 0:
                if (FrameViewRef.view != null) {
                    FrameViewRef.view.clearAnimation();
                }
                listener.frameView.onShowFinished();
                break;
            case 1:
                listener.frameView.onCloseFinished();
                break;
            case 2:
                listener.frameView.onHideFinished();
                break;
            case 3:
                listener.frameView.onRestoreFinished();
                break;
            case 4:
                if (FrameViewRef.view != null) {
                    FrameViewRef.view.clearAnimation();
                }
                listener.frameView.onReshowFinished();
                break;
            default:
                break;
        }
    }
}
