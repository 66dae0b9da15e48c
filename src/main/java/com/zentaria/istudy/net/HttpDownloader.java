/*
 * Opens a GET connection to a URL and hands back the response body stream, or null when opening or
 * connecting throws an IOException. The caller owns the returned stream and must close it.
 */
package com.zentaria.istudy.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP下载
 */
public final class HttpDownloader {

	/**
	 * 以GET打开url
	 * 
	 * @return 响应内容的输入流, 失败时为null
	 */
	public static InputStream getInputStream(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("GET");
			// Ten seconds is the limit for establishing the connection only; reading the stream
			// afterwards is governed by the read timeout, which is not set here.
			connection.setConnectTimeout(10000);
			connection.connect();
			return connection.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
