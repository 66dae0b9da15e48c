// Stand-in for the web-app engine's manager names used in dispatcher messages (io.dcloud, not rebuilt here).
package io.dcloud.common.api;

public enum WindowMgrType {
    AppMgr, FeatureMgr, WindowMgr
}
