/*
 * On result, asks the window manager to handle event 27 with the stored items. It then notifies
 * the root view's callback, if one is set, with type -1 and no value.
 */
package io.dcloud.common.frame;

import java.util.ArrayList;

import io.dcloud.common.adapter.util.ResultCallback;
import io.dcloud.common.api.ManagerType;

final class WindowCloseCallback implements ResultCallback {
    final ArrayList items;
    final AppFrame window;

    WindowCloseCallback(AppFrame win, ArrayList args) {
        this.window = win;
        this.items = args;
    }

    @Override
    public void onResult(Object args) {
        this.window.windowMgr.handleEvent(ManagerType.WindowMgr, 27, this.items);
        if (this.window.rootView.callback != null) {
            this.window.rootView.callback.onCallBack(-1, null);
        }
    }
}
