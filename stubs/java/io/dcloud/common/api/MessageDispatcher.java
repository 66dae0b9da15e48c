// Stand-in for the web-app engine's message dispatcher (io.dcloud, not rebuilt here): AppLauncher sends its messages through it.
package io.dcloud.common.api;

public interface MessageDispatcher {
    Object dispatch(WindowMgrType type, int event, Object args);
}
