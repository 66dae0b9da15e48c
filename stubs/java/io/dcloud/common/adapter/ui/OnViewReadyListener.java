// Stand-in for the web-app engine's view-ready listener (io.dcloud, not rebuilt here).
package io.dcloud.common.adapter.ui;

public interface OnViewReadyListener {
    void postRefreshDelayed();
}
