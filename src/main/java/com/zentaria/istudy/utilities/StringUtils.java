/*
 * Reports null or whitespace-only strings as empty, so " " counts as empty.
 */
package com.zentaria.istudy.utilities;

public final class StringUtils {
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
