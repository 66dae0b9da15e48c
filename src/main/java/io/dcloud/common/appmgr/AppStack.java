/*
 * Keeps the running apps in insertion order, with a parallel list of string keys, and treats the
 * last entry as the top of the stack. addApp and removeApp keep the two lists aligned and set the
 * shared AnimationFlags.hasRunningApps flag as the stack goes from empty to non-empty and back.
 * dispatchEvent walks the stack from top to bottom to deliver an event. On onResume it first
 * checks two preference entries and may refresh the app's home-screen shortcut icon from the image
 * loader's disc cache.
 */
package io.dcloud.common.appmgr;

import android.app.Activity;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.common.adapter.util.ViewUtil;
import io.dcloud.common.api.AppEventType;
import io.dcloud.common.cache.CacheKeys;
import io.dcloud.common.util.AnimationFlags;
import io.dcloud.common.util.ShortcutIconUpdater;
import io.dcloud.common.util.ShortcutSupport;

import java.util.ArrayList;

final class AppStack {
    /**
     * apps and appKeys are parallel: index i of one always belongs with index i of the other.
     */
    private ArrayList apps;
    private ArrayList appKeys;

    AppStack() {
        apps = new ArrayList();
        appKeys = new ArrayList();
    }

    final boolean dispatchEvent(App app, AppEventType eventtype, Object obj) {
        if (eventtype.equals(AppEventType.onResume) && app != null) {
            Activity activity = app.activity;
            String appId = app.getAppId();
            SharedPreferences sharedpreferences = ViewUtil.getPreferences("pdr");
            // The per-app key "<appId>_is_create_shortcut" is a one-shot flag: it is read and then
            // removed, so only the first resume after it was set refreshes the icon.
            boolean isCreateShortcut = sharedpreferences.getBoolean((new StringBuilder(String.valueOf(appId))).append("_is_create_shortcut").toString(), false);
            if (isCreateShortcut) {
                sharedpreferences.edit().remove((new StringBuilder(String.valueOf(appId))).append("_is_create_shortcut").toString()).commit();
            }
            boolean flag = false;
            if (!isCreateShortcut) {
                String s1 = app.getAppId();
                SharedPreferences sharedpreferences4 = ViewUtil.getPreferences("pdr");
                // Otherwise the single shared "record_run_short_cut" entry counts only when it
                // names this app, and it is cleared once used.
                if (sharedpreferences4.getString("record_run_short_cut", "").equals(s1)) {
                    sharedpreferences4.edit().remove("record_run_short_cut").commit();
                    flag = true;
                }
                if (flag) {
                    isCreateShortcut = true;
                } else {
                    isCreateShortcut = false;
                }
            }
            if (isCreateShortcut && ShortcutSupport.isAvailable(app.getContext())) {
                // The cache key is built from the app id and the screen width as a string, e.g.
                // "1080" on a 1080-pixel-wide screen.
                String s2 = CacheKeys.iconKey(app.getAppId(), (new StringBuilder(String.valueOf(app.getContext().getResources().getDisplayMetrics().widthPixels))).toString());
                ShortcutIconUpdater.update(app, ImageLoader.getInstance().getDiscCache().get(s2).getPath(), null);
            }
        }
        // a null app delivers the event to every app on the stack
        boolean matchAll = app == null;
        boolean handled = false;
        // Walks from the most recently added app down to the first.
        for (int i = -1 + apps.size(); i >= 0; i--) {
            App app1 = (App)apps.get(i);
            if (matchAll || app1 == app) {
                // The non-short-circuit | still calls handleEvent when handled is already true,
                // and keeps handled true once any app has handled the event.
                handled = app1.handleEvent(eventtype, obj) | handled;
                // A non-broadcast event stops at the first app from the top that handles it; a
                // broadcast event reaches every matching app.
                if (handled && !App.isBroadcastEvent(eventtype))
                    return handled;
            }
        }

        return handled;
    }

    protected final App getAppForActivity(Activity activity) {
        for (int i = -1 + apps.size(); i >= 0; i--) {
            App app = (App)apps.get(i);
            // Only entries of type 3 are matched, here and in getTopApp.
            if (app.type == 3 && activity == app.activity) {
                return app;
            }
        }
        return null;
    }

    protected final int getAppCount() {
        return apps.size();
    }

    final void addApp(String s, App app) {
        appKeys.add(s);
        apps.add(app);
        AnimationFlags.hasRunningApps = true;
    }

    final void clearApps() {
        apps.clear();
        appKeys.clear();
    }

    protected final App getTopApp() {
        for (int i = -1 + apps.size(); i >= 0; i--) {
            App app = (App)apps.get(i);
            if (app.type == 3) {
                return app;
            }
        }
        return null;
    }

    final App removeApp(String str) {
        // The key's position in appKeys gives the index in apps. A missing key yields -1 and
        // remove throws IndexOutOfBoundsException; with duplicate keys the first match is taken
        // from both lists.
        App app = (App)apps.remove(appKeys.indexOf(str));
        appKeys.remove(str);
        if (apps.size() == 0) {
            AnimationFlags.hasRunningApps = false;
        }
        return app;
    }
}
