// Stand-in for the web-app engine's interface of a host activity that handles back and launch cancel (io.dcloud, not rebuilt here).
package io.dcloud.common.api;

public interface ActivityBackHandler {
    void onLaunchCancelled();

    void handleBack();
}
