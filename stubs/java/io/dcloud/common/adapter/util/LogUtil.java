// Stand-in for the web-app engine's log helper (io.dcloud, not rebuilt here): writes to android.util.Log.
package io.dcloud.common.adapter.util;

import android.util.Log;

public final class LogUtil {
    static final String TAG = "dcloud";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
