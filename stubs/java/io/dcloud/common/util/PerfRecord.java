// Stand-in for the web-app engine's timing record (io.dcloud, not rebuilt here).
package io.dcloud.common.util;

import java.util.HashMap;

import io.dcloud.common.adapter.util.Logger;

public final class PerfRecord {
    static final HashMap<String, PerfRecord> records = new HashMap<>();
    final long start = System.currentTimeMillis();

    public static PerfRecord find(String key) {
        return records.get(key);
    }

    public void mark(int step) {
        Logger.log("perf", "step " + step + " " + (System.currentTimeMillis() - start) + "ms");
    }
}
