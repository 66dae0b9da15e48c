/*
 * Wraps the decrypt routine of the native Istudy library and passes it the string's bytes in the
 * platform default charset.
 */
package com.zentaria.istudy.utilities;

public class EncryptKeyNative {

	static {
		System.loadLibrary("Istudy");
	}

	public static native String decrypt(byte[] in);
	
	public static String decryptString(String url) {

		return decrypt(url.getBytes());

	}

}
