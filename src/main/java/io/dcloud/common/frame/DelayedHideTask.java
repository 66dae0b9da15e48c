/*
 * Runs after a delayed hide. When a shared snapshot view exists, it hides it and empties it;
 * otherwise it only clears the frame view's animation.
 */
package io.dcloud.common.frame;

final class DelayedHideTask implements Runnable {
    final DelayedHideListener listener;

    DelayedHideTask(DelayedHideListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (FrameViewRef.snapshotView != null) {
            FrameViewRef.snapshotView.clearAnimation();
            // Visibility 4 is View.INVISIBLE, so the snapshot keeps its layout space but is not
            // drawn.
            FrameViewRef.snapshotView.setVisibility(4);
            // Clearing the image and tag leaves the snapshot empty for its next use.
            FrameViewRef.snapshotView.setImageBitmap(null);
            FrameViewRef.snapshotView.setTag(Integer.valueOf(0));
        } else {
            FrameViewRef.frameView.clearAnimation();
        }
    }
}
