// Stand-in for the web-app engine's shortcut icon refresh (io.dcloud, not rebuilt here): sets the app's shortcut icon (and label, if given).
package io.dcloud.common.util;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

import java.util.Collections;

import io.dcloud.common.appmgr.App;

public final class ShortcutIconUpdater {
    public static void update(App app, String iconPath, String label) {
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(app.getContext(), app.getAppId())
                .setIcon(Icon.createWithFilePath(iconPath));
        if (label != null) {
            builder.setShortLabel(label);
        }
        app.getContext().getSystemService(ShortcutManager.class).updateShortcuts(Collections.singletonList(builder.build()));
    }
}
