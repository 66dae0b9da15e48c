/*
 * Formats the current local time as "yyyy/MM/dd HH:mm:ss" with a new formatter on each call, since
 * SimpleDateFormat is not thread-safe.
 */
package com.zentaria.istudy.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 当前时间(行为日志的开始/结束时间)
 */
public final class DeviceInfo {

	/**
	 * @return 当前本地时间, "yyyy/MM/dd HH:mm:ss"
	 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
	}
}
