// Stand-in for the web-app engine's view item of an app (io.dcloud, not rebuilt here).
package io.dcloud.common.api;

import io.dcloud.common.adapter.ui.ViewItem;

public abstract class AppViewItem extends ViewItem {
    protected int type;

    public abstract AppWindow getAppWindow();

    public int getType() {
        return type;
    }
}
