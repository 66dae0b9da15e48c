// Stand-in for the web-app engine's manager names used by the frame callbacks (io.dcloud, not rebuilt here).
package io.dcloud.common.api;

public enum ManagerType {
    AppMgr, WindowMgr
}
