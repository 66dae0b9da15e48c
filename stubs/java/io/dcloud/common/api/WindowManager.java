// Stand-in for the web-app engine's window manager interface (io.dcloud, not rebuilt here).
package io.dcloud.common.api;

public interface WindowManager {
    Object processEvent(WindowMgrType type, int event, Object args);
}
