/*
 * Reads and strips the expiry header of DiskCache data. A valid header is 13 digits of save time
 * in milliseconds, a '-', one or more digits of lifetime in seconds, and a space. Any other prefix
 * counts as no header. In that case the data is treated as never expiring and returned whole. The
 * string variants convert with the platform default charset; the header itself is plain ASCII.
 */
package com.zentaria.istudy.utilities;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * DiskCache的数据格式。限时数据以头部"保存时间(13位毫秒)-有效秒数 "开头, 如"0001418650000000-100 "。
 */
final class ByteCodec {

	static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/**
	 * @return 头部的长度(含结尾空格), 没有头部时为0
	 */
	private static int headerLength(byte[] data) {
		// 16 is the shortest possible header: 13 digits, '-', one digit and the space.
		if (data == null || data.length < 16 || data[13] != '-') {
			return 0;
		}
		for (int i = 0; i < 13; i++) {
			if (data[i] < '0' || data[i] > '9') {
				return 0;
			}
		}
		for (int i = 14; i < data.length; i++) {
			if (data[i] == ' ') {
				// For "1418650000000-100 body" the space sits at index 17, so the header length is
				// 18; a space right at index 14 means no lifetime digits and counts as no header.
				return i > 14 ? i + 1 : 0;
			}
			if (data[i] < '0' || data[i] > '9') {
				return 0;
			}
		}
		return 0;
	}

	/**
	 * @return 带有头部且已过期
	 */
	static boolean isEncoded(byte[] data) {
		int length = headerLength(data);
		if (length == 0) {
			return false;
		}
		long savedAt = Long.parseLong(new String(data, 0, 13));
		// The lifetime runs from index 14 to just before the space: length 18 gives 18 - 15 = 3
		// characters, "100", so the data expires 100000 ms after the saved time.
		long seconds = Long.parseLong(new String(data, 14, length - 15));
		return System.currentTimeMillis() > savedAt + seconds * 1000;
	}

	/**
	 * @return 去掉头部后的数据
	 */
	static byte[] stripHeaderBytes(byte[] data) {
		int length = headerLength(data);
		if (length == 0) {
			return data;
		}
		byte[] body = new byte[data.length - length];
		System.arraycopy(data, length, body, 0, body.length);
		return body;
	}

	static boolean isStale(String data) {
		return isEncoded(data.getBytes());
	}

	static String stripHeader(String data) {
		return new String(stripHeaderBytes(data.getBytes()));
	}
}
