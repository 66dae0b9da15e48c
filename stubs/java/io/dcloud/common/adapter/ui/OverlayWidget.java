// Stand-in for the web-app engine's overlay drawn over an activity (io.dcloud, not rebuilt here).
package io.dcloud.common.adapter.ui;

import android.app.Activity;
import android.graphics.Canvas;

public abstract class OverlayWidget {
    Activity activity;

    protected OverlayWidget(Activity activity) {
        this.activity = activity;
    }

    protected abstract void onDrawContent(Canvas canvas);

    protected abstract void onLayoutContent();

    public Activity getActivity() {
        return activity;
    }

    public void dispose() {
        activity = null;
    }
}
