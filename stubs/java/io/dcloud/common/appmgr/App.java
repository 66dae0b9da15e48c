// Stand-in for the web-app engine's app record (io.dcloud, not rebuilt here): id, activity, resource path and run state of one app.
package io.dcloud.common.appmgr;

import android.app.Activity;
import android.content.Context;

import java.io.File;

import io.dcloud.common.api.AppEventType;

public class App {
    static String TAG = "appmgr";
    Activity activity;
    // 3: the app runs in its own activity
    int type;
    String appName;
    String sourcePath;
    String resourcePath;
    boolean ready;
    boolean deferred;
    DoneCallback doneCallback;

    interface DoneCallback {
        void onComplete();
    }

    public String getAppId() {
        return appName;
    }

    public Context getContext() {
        return activity;
    }

    // The stand-in app has no event handlers of its own.
    boolean handleEvent(AppEventType type, Object args) {
        return false;
    }

    // Lifecycle events go to every app; key and menu events stop at the first app that takes them.
    static boolean isBroadcastEvent(AppEventType type) {
        return type == AppEventType.onResume;
    }

    String getResourceDir() {
        return resourcePath;
    }

    void setResourcePath(String path) {
        resourcePath = path;
    }

    static void onResourceCopied(App app) {
        app.sourcePath = app.resourcePath;
    }

    boolean runLocal(String path) {
        ready = new File(path).exists();
        if (ready) {
            resourcePath = path;
        }
        return ready;
    }

    boolean runRemote(String url) {
        ready = url != null && url.startsWith("http");
        if (ready) {
            resourcePath = url;
        }
        return ready;
    }
}
