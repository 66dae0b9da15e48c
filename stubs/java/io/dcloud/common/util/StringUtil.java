// Stand-in for the web-app engine's string helper (io.dcloud, not rebuilt here).
package io.dcloud.common.util;

public final class StringUtil {
    public static boolean isSame(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
