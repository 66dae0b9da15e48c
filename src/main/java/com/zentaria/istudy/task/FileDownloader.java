/*
 * Streams the body of an HTTP URL into a cache file on whatever thread runs it. It updates a
 * progress dialog as bytes arrive and sends message 3 to the given handler once both streams are
 * closed. An IOException at any point prints the trace and dismisses the dialog instead of sending
 * the message.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class FileDownloader implements Runnable {
	private final String url;
	private final File file;
	private final ProgressDialog dialog;
	private final Handler handler;

	FileDownloader(String fileUrl, File cacheFile, ProgressDialog progressDialog, Handler h) {
		url = fileUrl;
		file = cacheFile;
		dialog = progressDialog;
		handler = h;
	}

	@Override
	public final void run() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Requesting the identity encoding asks the server not to compress the body, so the
			// bytes counted below are compared against an uncompressed content length.
			connection.setRequestProperty("Accept-Encoding", "identity");

			connection.connect();
			InputStream in = connection.getInputStream();
			long lenghtOfFile = connection.getContentLength();

			FileOutputStream outputStream = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			long total = 0;
			int count;

			while ((count = in.read(buffer)) != -1) {
				outputStream.write(buffer, 0, count);
				total += count;

				if (total > 0) {
					// Percentage of bytes so far: for example, 2048 of 8192 gives 204800 / 8192 =
					// 25. Because total is a long, total * 100 does not overflow for large files.
					int progress = (int) ((total * 100) / lenghtOfFile);
					dialog.setProgress(progress);
				}
			}

			in.close();
			outputStream.close();
			connection.disconnect();

			handler.sendEmptyMessage(3);

		} catch (IOException e) {
			e.printStackTrace();
			dialog.dismiss();
		}
	}
}
