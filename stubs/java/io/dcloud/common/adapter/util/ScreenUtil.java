// Stand-in for the web-app engine's screen helper (io.dcloud, not rebuilt here).
package io.dcloud.common.adapter.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public final class ScreenUtil {
    // immersive: the activity draws under a translucent status bar
    public static boolean isImmersive(Context context) {
        return context instanceof Activity && (((Activity) context).getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }
}
