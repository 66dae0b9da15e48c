// Stand-in for the web-app engine's result callback (io.dcloud, not rebuilt here).
package io.dcloud.common.adapter.util;

public interface ResultCallback {
    void onResult(Object result);
}
