// Stand-in for the web-app engine's "_bridge" script object (io.dcloud, not rebuilt here): it offers the page no methods.
package io.dcloud.common.util;

import io.dcloud.common.frame.BridgeCallback;

public final class BridgeInterface {
    public BridgeInterface(BridgeCallback callback) {
    }
}
