/*
 * Sends blocking HTTP GET and POST requests through the Apache HttpClient and returns the response
 * body as bytes. Each call to httpGet or httpPost builds a new client with createHttpClient, runs
 * one request and returns the body only when the status is 200. Any other status, a null or empty
 * URL, or an exception gives null. The log tag is the only state the class keeps.
 */
package io.dcloud.common.util;

import android.util.Log;

import java.net.HttpURLConnection;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public final class HttpClientUtil {
	private static String TAG = "NetTool";

	/**
	 * Builds a client whose connection manager serves http with plain sockets on port 80 and https
	 * with an SSL socket factory on port 443, using HTTP/1.1 and a UTF-8 content charset. If any
	 * step of this setup throws, a DefaultHttpClient with default settings is returned instead, so
	 * the result is never null.
	 */
	private static HttpClient createHttpClient() {
		HttpClient httpClient = null;
		try {

			// 设置信息
			KeyStore trustStore = KeyStore.getInstance("TLS");
			trustStore.load(null, null);
			SSLSocketFactory sf = new SSLSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			BasicHttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			// 设置我们的HttpClient支持HTTP和HTTPS两种模式
			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schReg.register(new Scheme("https", sf, 443));
			// 使用线程安全的连接管理来创建HttpClient
			ThreadSafeClientConnManager conManager = new ThreadSafeClientConnManager(params, schReg);
			httpClient = new DefaultHttpClient(conManager, params);

		} catch (Exception e) {
			httpClient = new DefaultHttpClient();
		}
		return httpClient;
	}

	/**
	 * HTTP GET
	 * @param url HTTP URL
	 * @return the response byte array, null if fail
	 */
	public static byte[] httpGet(String url) {
		byte[] response = null;
		try {
			// A null or empty URL is only logged, and null is returned without creating a client.
			if (url != null && url.length() != 0) {
				HttpClient httpclient = createHttpClient();
				HttpGet request = new HttpGet(url);
				HttpResponse hResponse = httpclient.execute(request);
				StatusLine status = hResponse.getStatusLine();
				int statusCode = status.getStatusCode();
				if (statusCode != HttpURLConnection.HTTP_OK) {
					Log.e(TAG, "httpGet fail, status code = " + statusCode);
				} else {
					HttpEntity entity = hResponse.getEntity();
					response = EntityUtils.toByteArray(entity);
				}
			} else {
				Log.e(TAG, "httpGet, url is null");
			}
		} catch (Exception e) {
		}
		// Exceptions from execute or from reading the entity are caught without logging, so a
		// network error and a non-200 status both return null.
		return response;
	}

	/**
	 * HTTP Post
	 * @param url HTTP URL.
	 * @param json post body.
	 * @param headers Optional HTTP headers.
	 * @return the response byte array, null if fail.
	 */
	public static byte[] httpPost(String url, String json, HashMap headers) {
		byte[] response = null;
		if (url == null || url.length() == 0) {
			Log.e(TAG, "httpPost, url is null");
			return null;
		}
		
		int statusCode = 0;
		HttpClient httpclient = createHttpClient();
		HttpPost request = new HttpPost(url);
		try {
			// The body string is encoded as UTF-8 before it is attached to the request.
			request.setEntity(new StringEntity(json, "UTF-8"));
			// Set optional headers
			if(headers != null && !headers.isEmpty()) {
				// Each key and value is cast to String, so a non-String entry throws a
				// ClassCastException; the catch below logs it and the request is never sent.
				// setHeader replaces any earlier header that has the same name.
				Iterator itor = headers.keySet().iterator();
				while(itor.hasNext()) {
					String key = (String)itor.next();
					request.setHeader(key, (String)headers.get(key));
				}
			}
			HttpResponse hResponse = httpclient.execute(request);
			StatusLine status = hResponse.getStatusLine();
			statusCode = status.getStatusCode();
			// Only 200 counts as success, so a 201 or 204 reply also returns null.
			if (statusCode != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, "httpGet fail, status code = " + statusCode);
			} else {
				HttpEntity entity = hResponse.getEntity();
				response = EntityUtils.toByteArray(entity);
			}
		} catch(Exception e) {
			Log.e(TAG, "httpPost exception, e = " + e.getMessage());
			e.printStackTrace();
		}

		return response;
	}

}
