// Stand-in for the web-app engine's thread helper (io.dcloud, not rebuilt here): post runs a callback on the main thread, execute runs it now.
package io.dcloud.common.adapter.util;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtil {
    public static void post(ResultCallback callback, Object args) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(args));
    }

    public static void execute(ResultCallback callback, Object args) {
        callback.onResult(args);
    }
}
