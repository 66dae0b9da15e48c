// Stand-in for the web-app engine's running app (io.dcloud, not rebuilt here): its properties and windows.
package io.dcloud.common.api;

import java.util.ArrayList;
import java.util.HashMap;

import io.dcloud.common.frame.AppFrame;

public class AppInstance {
    final HashMap<String, String> properties = new HashMap<>();
    public final ArrayList<AppFrame> frames = new ArrayList<>();

    public void putProperty(String key, String value) {
        properties.put(key, value);
    }

    public int getFrameIndex(int position) {
        return frames.get(position).getConfig().stackIndex;
    }
}
