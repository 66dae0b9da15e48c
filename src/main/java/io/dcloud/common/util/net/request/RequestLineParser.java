/*
 * Reads the start of an HTTP request from a stream and pulls the Request-URI out of its request
 * line. Call parse before getPath or getRequestText; until then both return null.
 */
package io.dcloud.common.util.net.request;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.protocol.HTTP;

public final class RequestLineParser {
	private InputStream input;
	private String requestText;
	private String path;

	public RequestLineParser(InputStream input) {
		this.input = input;
	}

	public final void parse() {
		StringBuffer buf = new StringBuffer(2048);
		int i;
		byte[] buffer = new byte[2048];
		try {
			// Only one read of up to 2048 bytes is made, and each byte becomes one char. If the
			// read throws, i is -1 and the text is empty.
			i = input.read(buffer);
		} catch (IOException e) {
			e.printStackTrace();
			i = -1;
		}
		for (int j=0; j<i; j++) {
			buf.append((char) buffer[j]);
		}
		requestText = buf.toString();
				
		String URI = requestText;
		int start = URI.indexOf(HTTP.SP);
		int end = -1;
		String uri = null;
		// Get the Request-URI.
		if (start != -1 && (end = URI.indexOf(HTTP.SP, start+1)) > start) {
			uri = URI.substring(start+1, end);
		}
		// Remove the '/' prefix.
		if(uri != null && uri.startsWith("/")) {
			uri = uri.substring(1);
		}
		path = uri;
	}
	
	public final String getPath() {
		return path;
	}
	
	public final String getRequestText() {
		return requestText;
	}
}
