// Stand-in for the web-app engine's shared paths and flags (io.dcloud, not rebuilt here); app roots follow the assets layout apps/<appid>/www/.
package io.dcloud.common.util;

public final class AnimationFlags {
    public static String appsRootPath = "apps/";
    public static String appRootSubPath = "www/";
    public static String appBasePath = "apps/";
    public static String resourceDirName = "www";
    public static boolean hasRunningApps;
    public static boolean animating;

    public static void reset() {
        animating = false;
    }
}
