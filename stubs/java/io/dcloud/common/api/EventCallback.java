// Stand-in for the web-app engine's window event callback (io.dcloud, not rebuilt here).
package io.dcloud.common.api;

public interface EventCallback extends AppCallback {
}
