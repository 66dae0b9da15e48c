// Stand-in for the web-app engine's entry (io.dcloud.a_2; the engine is not rebuilt here): it starts the host's web app at once
// and answers the messages AppLauncher sends: make the app (8), open its window (9), attach the window (16). It has no features.
package io.dcloud;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import java.util.ArrayList;

import io.dcloud.common.a.o;
import io.dcloud.common.adapter.util.ViewUtil;
import io.dcloud.common.api.AppContext;
import io.dcloud.common.api.AppEventType;
import io.dcloud.common.api.AppWindow;
import io.dcloud.common.api.WebInterface;
import io.dcloud.common.api.WindowMgrType;
import io.dcloud.common.frame.AppFrame;
import io.dcloud.feature.internal.app.AppType;

public final class a_2 {
    final ArrayList<AppFrame> windows = new ArrayList<>();

    public static a_2 a(Activity activity, o listener) {
        ViewUtil.init(activity);
        a_2 engine = new a_2();
        listener.a(engine::dispatch);
        // The app starts now, so the host's window is set before the first layout pass.
        listener.a();
        return engine;
    }

    Object dispatch(WindowMgrType type, int event, Object args) {
        if (type == WindowMgrType.AppMgr && event == 8) {
            // {appid, null, url, built-in "1"/"0"}
            String[] s = (String[]) args;
            return new AppContext(s[2]);
        }
        if (type == WindowMgrType.AppMgr && event == 9) {
            // {app, host callback}: the window loads the app's URL and reports loaded pages to the callback
            Object[] o = (Object[]) args;
            AppContext app = (AppContext) o[0];
            AppFrame frame = new AppFrame(app.getActivity(), app);
            windows.add(frame);
            if (o[1] != null) {
                ((WebInterface) o[1]).onCallBack(-1, frame);
            }
            return frame;
        }
        if (type == WindowMgrType.WindowMgr && event == 16) {
            // {parent, app, window, layout params}
            Object[] o = (Object[]) args;
            ((ViewGroup) o[0]).addView(((AppWindow) o[2]).obtainMainView(), (ViewGroup.LayoutParams) o[3]);
        }
        return null;
    }

    // The stand-in runs one kind of app and follows the activity's orientation and intents as they are.
    public void a(Activity activity, AppType type) {
    }

    public void a(Activity activity, int orientation) {
    }

    public void a(Activity activity, Intent intent) {
    }

    // The stand-in handles no activity events itself, so the activity's own handling runs.
    public boolean a(Activity activity, AppEventType type, Object args) {
        return false;
    }

    public void b(Activity activity) {
        for (AppFrame frame : windows) {
            frame.obtainWebView().onPause();
        }
    }

    public void c(Activity activity) {
        for (AppFrame frame : windows) {
            frame.obtainWebView().onResume();
        }
    }

    public void d(Activity activity) {
        for (AppFrame frame : windows) {
            frame.obtainWebView().destroy();
        }
        windows.clear();
    }
}
