// Stand-in for the web-app engine's image cache keys (io.dcloud, not rebuilt here).
package io.dcloud.common.cache;

public final class CacheKeys {
    public static String iconKey(String appId, String width) {
        return appId + "_icon_" + width;
    }
}
