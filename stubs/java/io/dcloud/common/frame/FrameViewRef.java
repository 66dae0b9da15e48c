// Stand-in for the web-app engine's shared references to the frame being animated (io.dcloud, not rebuilt here).
package io.dcloud.common.frame;

import android.view.View;
import android.widget.ImageView;

final class FrameViewRef {
    static ImageView snapshotView;
    static View frameView;
    static View view;

    static void setState(AppFrame frame, int newState) {
        frameView = frame.getFrameView();
        view = frame.obtainMainView();
    }
}
