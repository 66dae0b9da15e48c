/*
 * Declares three app kinds as plain constants with no fields.
 */
package io.dcloud.feature.internal.app;

/**
 * app 类型
 *
 */
public enum AppType {
	WEBVIEW, WEBAPP, RUNTIME

}
