// Stand-in for the web-app engine's runtime flags (io.dcloud, not rebuilt here).
package io.dcloud.common.util;

import android.content.Context;

public final class RuntimeState {
    public static boolean animating;
    public static boolean preferFade;

    // The stand-in records no start-up traces.
    public static boolean isTraceEnabled(Context context) {
        return false;
    }

    // Nothing in the stand-in asks whether the engine has loaded.
    public static void markLoaded() {
    }
}
