// Stand-in for the web-app engine's timing log (io.dcloud, not rebuilt here): start opens a record under a key, end logs its time.
package io.dcloud.common.util;

import io.dcloud.common.adapter.util.Logger;

public final class PerfTracker {
    public static String startupKey = "startup";

    public static void start(String key) {
        PerfRecord.records.put(key, new PerfRecord());
    }

    public static void end(String key, String label) {
        PerfRecord record = PerfRecord.records.remove(key);
        if (record != null) {
            Logger.log("perf", label + " " + (System.currentTimeMillis() - record.start) + "ms");
        }
    }
}
