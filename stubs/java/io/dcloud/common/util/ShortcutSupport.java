// Stand-in for the web-app engine's shortcut check (io.dcloud, not rebuilt here).
package io.dcloud.common.util;

import android.content.Context;
import android.content.pm.ShortcutManager;

public final class ShortcutSupport {
    public static boolean isAvailable(Context context) {
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        return manager != null && manager.isRequestPinShortcutSupported();
    }
}
