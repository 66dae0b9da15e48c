// Stand-in for the web-app engine's host callback (io.dcloud, not rebuilt here): -1 when the app's window is made, 1 when its page has loaded.
package io.dcloud.common.api;

public interface WebInterface {
    Object onCallBack(int type, Object args);
}
