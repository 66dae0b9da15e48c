// Stand-in for the web-app engine's view item (io.dcloud, not rebuilt here): stacking order and event entry of a view.
package io.dcloud.common.adapter.ui;

public abstract class ViewItem {
    public int zIndex;
    public int insertOrder;

    public abstract void handleEvent(int event);
}
