// Stand-in for the web-app engine's app manager (io.dcloud, not rebuilt here): runs apps onto its stack and makes their shortcuts.
package io.dcloud.common.appmgr;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.common.adapter.io.FileUtil;

public class AppManager {
    final AppStack appStack = new AppStack();

    void launch(Activity activity, String appId, String path, App app, App fallbackApp, boolean local) {
        App target = app != null ? app : fallbackApp;
        target.activity = activity;
        new RunCallback(this, local, target, path, appId).onCallBack(0, null);
    }

    static void addShortcut(AppManager manager, Activity activity, Intent intent, String name) {
        ShortcutInfo info = new ShortcutInfo.Builder(activity, name).setShortLabel(name).setIntent(intent).build();
        activity.getSystemService(ShortcutManager.class).requestPinShortcut(info, null);
    }

    static void saveIcon(String imageUri, String path) {
        FileUtil.copy(ImageLoader.getInstance().getDiscCache().get(imageUri).getPath(), path);
    }
}
