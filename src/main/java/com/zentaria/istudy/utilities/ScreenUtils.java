/*
 * Reads the screen size in pixels from the context's display metrics, and formats a float to one
 * decimal place.
 */
package com.zentaria.istudy.utilities;

import android.content.Context;

import java.text.DecimalFormat;

/**
 * 屏幕尺寸与数值格式
 */
public final class ScreenUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 百分比数值保留一位小数, 如 12.345 -> "12.3"
	 */
	public static String formatValue(float value) {
		// "#0.0" keeps one decimal and a leading zero, so 12.345 gives "12.3" and 0.04 gives
		// "0.0"; the decimal separator follows the default locale.
		return new DecimalFormat("#0.0").format(value);
	}
}
