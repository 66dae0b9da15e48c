/*
 * Unpacks a result array into a callback id, a module name and JSON parameters, and forwards them
 * to the bridge.
 */
package io.dcloud.common.frame;

import org.json.JSONArray;

import io.dcloud.common.adapter.util.ResultCallback;

final class BridgeMessageCallback implements ResultCallback {
    final BridgeCallback bridge;

    BridgeMessageCallback(BridgeCallback bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onResult(Object args) {
        Object[] items = (Object[]) args;
        String callbackId = String.valueOf(items[0]);
        String module = String.valueOf(items[1]);
        // A third element that is not a JSONArray throws ClassCastException here.
        JSONArray params = (JSONArray) items[2];
        this.bridge.invoke(callbackId, module, params);
    }
}
