/*
 * Waits for a shortcut icon to load and then asks AppManager to add the home-screen shortcut
 * described by the intent, activity and name. The shortcut is added on completion, failure and
 * cancellation alike, so an icon problem does not stop it. Only a completed load first saves the
 * image to imagePath.
 */
package io.dcloud.common.appmgr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

final class ShortcutImageListener implements ImageLoadingListener {
    final AppManager host;
    final Intent intent;
    final Activity activity;
    final String imagePath;
    final String shortcutName;

    ShortcutImageListener(AppManager appmanager, Intent intent1,
            Activity activity1, String path, String s1)
    {
        host = appmanager;
        intent = intent1;
        activity = activity1;
        imagePath = path;
        shortcutName = s1;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        AppManager.addShortcut(host, activity, intent, shortcutName);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view,
            Bitmap bitmap)
    {
        // Runs before addShortcut, so the icon file is written first.
        AppManager.saveIcon(imageUri, imagePath);
        AppManager.addShortcut(host, activity, intent, shortcutName);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view,
            FailReason failReason)
    {
        AppManager.addShortcut(host, activity, intent, shortcutName);
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }
}
