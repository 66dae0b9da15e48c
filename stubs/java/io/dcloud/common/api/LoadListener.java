// Stand-in for the web-app engine's page load callback (io.dcloud, not rebuilt here).
package io.dcloud.common.api;

public interface LoadListener extends AppCallback {
}
