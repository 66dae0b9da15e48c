// Stand-in for the web-app engine's activity event names (io.dcloud, not rebuilt here).
package io.dcloud.common.api;

public enum AppEventType {
    onActivityResult, onCreateOptionMenu, onKeyDown, onKeyLongPress, onKeyUp, onResume
}
