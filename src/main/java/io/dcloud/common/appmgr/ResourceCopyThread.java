/*
 * Background thread that copies an app's resources from its source path into a fresh directory
 * under the app base path, then points the app at the copy. After copying it notifies App, runs
 * the app's done callback on this same thread, and posts a CopyDoneCallback through ThreadUtil so
 * the AppCallback receives code 0.
 */
package io.dcloud.common.appmgr;

import io.dcloud.common.adapter.io.FileUtil;
import io.dcloud.common.adapter.util.DeviceInfo;
import io.dcloud.common.adapter.util.LogUtil;
import io.dcloud.common.adapter.util.ThreadUtil;
import io.dcloud.common.api.AppCallback;
import io.dcloud.common.util.AnimationFlags;

final class ResourceCopyThread extends Thread {
    final App app;
    final AppCallback callback;

    ResourceCopyThread(App app1, AppCallback appcallback) {
        app = app1;
        callback = appcallback;
    }

    @Override
    public final void run() {
        // The target is appBasePath + appName + separator + resourceDirName; with base "/apps/",
        // name "demo", separator "/" and dir "www" it is "/apps/demo/www".
        String targetDir = (new StringBuilder()).append(AnimationFlags.appBasePath).append(app.appName).append(DeviceInfo.separator).append(AnimationFlags.resourceDirName).toString();
        long startTime = System.currentTimeMillis();
        LogUtil.info(App.TAG, (new StringBuilder()).append(app.appName).append(" copy resoure begin!!!").toString());
        // Deleting first keeps files from an earlier copy from mixing with the new ones.
        FileUtil.delete((Object) targetDir);
        FileUtil.copy(app.sourcePath, targetDir);
        long endTime = System.currentTimeMillis();
        LogUtil.info(App.TAG, (new StringBuilder()).append(app.appName).append(" copy resoure end!!! useTime=").append(endTime - startTime).toString());

        // These steps run only after the copy, so the resource path always names a completed copy.
        App.onResourceCopied(app);
        app.setResourcePath(targetDir);
        if (app.doneCallback != null) {
            app.doneCallback.onComplete();
        }
        ThreadUtil.post(new CopyDoneCallback(this), null);
    }
}
