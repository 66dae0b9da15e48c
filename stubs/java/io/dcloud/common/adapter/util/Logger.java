// Stand-in for the web-app engine's second log helper (io.dcloud, not rebuilt here): writes to android.util.Log.
package io.dcloud.common.adapter.util;

import android.util.Log;

public final class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
