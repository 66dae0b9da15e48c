// Stand-in for the web-app engine's frame view states (io.dcloud, not rebuilt here).
package io.dcloud.common.adapter.ui;

import android.view.View;

public final class FrameViewState {
    public static final int VISIBLE = View.VISIBLE;
}
