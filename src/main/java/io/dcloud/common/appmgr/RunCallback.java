/*
 * Runs an app once its resources are ready, from a local or a remote path depending on flag, and
 * pushes it onto the AppManager's stack only when that run succeeds; a failure is logged instead.
 */
package io.dcloud.common.appmgr;

import io.dcloud.common.adapter.util.LogUtil;
import io.dcloud.common.api.AppCallback;

final class RunCallback implements AppCallback {
    final AppManager host;
    final boolean flag;
    final App app;
    final String path;
    final String name;

    RunCallback(AppManager appmanager, boolean flag, App app, String path,
            String name)
    {
        host = appmanager;
        this.flag = flag;
        this.app = app;
        this.path = path;
        this.name = name;
    }

    @Override
    public final Object onCallBack(int j, Object obj) {
        boolean flag1;
        if (flag)
            flag1 = app.runLocal(path);
        else
            flag1 = app.runRemote(path);
        // An app that is not ready but marked deferred gets a local run as well; that result does
        // not decide whether it is added.
        if (!app.ready && app.deferred) {
            app.runLocal(path);
        }
        if (flag1) {
            host.appStack.addApp(name, app);
        } else {
            LogUtil.error("appmgr", (new StringBuilder()).append(name).append(" run failed!!!").toString());
        }
        return null;
    }
}
