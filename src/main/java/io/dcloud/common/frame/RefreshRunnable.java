/*
 * Re-applies the current style to the frame's group and then to each of its first childCount
 * children, ignoring any exception so a failed refresh never propagates.
 */
package io.dcloud.common.frame;

final class RefreshRunnable implements Runnable {
    final DelayedRefreshListener owner;

    RefreshRunnable(DelayedRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            if (owner.frameView.styleSource != null) {
                owner.frameView.frameGroup.update(owner.frameView.styleSource.currentStyle());
            }
            // childCount was fixed when the listener was built; if the list is now shorter, get
            // throws and the remaining children are skipped.
            for (int index = 0; index < owner.childCount; index++) {
                if (owner.frameView.frameGroup.childFrames.get(index) instanceof AppFrame) {
                    AppFrame appFrame = (AppFrame) owner.frameView.frameGroup.childFrames.get(index);
                    appFrame.frameGroup.update(appFrame.styleSource.currentStyle());
                }
            }
        } catch (Exception e) {
            // Refresh is best-effort.
        }
    }
}
