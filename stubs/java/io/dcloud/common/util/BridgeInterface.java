// Stand-in for the web-app engine's "_bridge" script object (io.dcloud, not rebuilt here): it holds the page's bridge callback.
package io.dcloud.common.util;

import io.dcloud.common.frame.BridgeCallback;

public final class BridgeInterface {
    final BridgeCallback callback;

    public BridgeInterface(BridgeCallback callback) {
        this.callback = callback;
    }
}
