/*
 * On a view-ready callback, schedules a RefreshRunnable on the frame's main view 128 ms later,
 * carrying the frame and how many children to refresh.
 */
package io.dcloud.common.frame;

import io.dcloud.common.adapter.ui.OnViewReadyListener;

final class DelayedRefreshListener implements OnViewReadyListener {
    final AppFrame frameView;
    final int childCount;

    DelayedRefreshListener(AppFrame frameView, int childCount) {
        this.frameView = frameView;
        this.childCount = childCount;
    }

    @Override
    public final void postRefreshDelayed() {
        frameView.obtainMainView().postDelayed(new RefreshRunnable(this), 128L);
    }
}
