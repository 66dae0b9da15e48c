// Stand-in for the web-app engine's runtime flags (io.dcloud, not rebuilt here).
package io.dcloud.common.util;

import android.content.Context;

public final class RuntimeState {
    public static boolean animating;
    public static boolean preferFade;
    public static boolean loaded;

    // The stand-in records no start-up traces.
    public static boolean isTraceEnabled(Context context) {
        return false;
    }

    public static void markLoaded() {
        loaded = true;
    }
}
