// Stand-in for the web-app engine's callback interface (io.dcloud, not rebuilt here).
package io.dcloud.common.api;

public interface AppCallback {
    Object onCallBack(int type, Object args);
}
