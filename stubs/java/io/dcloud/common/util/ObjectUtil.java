// Stand-in for the web-app engine's object helper (io.dcloud, not rebuilt here).
package io.dcloud.common.util;

public final class ObjectUtil {
    public static boolean isEmpty(Object o) {
        return o == null || o.toString().length() == 0;
    }
}
