// Stand-in for the web-app engine's device facts (io.dcloud, not rebuilt here); ViewUtil.refresh fills the density.
package io.dcloud.common.adapter.util;

import android.os.Build;

import java.io.File;

public final class DeviceInfo {
    public static String separator = File.separator;
    public static float density = 1;
    // factor of the overlay text size: density * scale * 1.2 px
    public static float scale = 10;
    public static int statusBarHeight;
    public static int sdkVersion = Build.VERSION.SDK_INT;
}
