// Stand-in for the web-app engine's bridge call handler (io.dcloud, not rebuilt here): the stand-in has no native modules, so calls are logged.
package io.dcloud.common.frame;

import org.json.JSONArray;

import io.dcloud.common.adapter.util.Logger;

public final class BridgeCallback {
    BridgeCallback(DHWebView webView) {
    }

    void invoke(String callbackId, String module, JSONArray args) {
        Logger.log("bridge", "no module " + module + " in the stand-in engine, call " + callbackId + " dropped");
    }
}
