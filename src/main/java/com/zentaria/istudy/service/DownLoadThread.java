/*
 * Downloads the service's url with HTTP GET into a file named by the caller under
 * StorageUtils.videosPath, then posts message code 1 to the service's handler. Before anything is
 * written, the target's canonical path is checked against the storage directory, so a name with
 * ".." or separators that leads outside it aborts the download. Every exception, including a
 * failed check, is caught and printed in run. The thread then just ends and sends no message.
 */
package com.zentaria.istudy.service;

import android.os.Message;

import com.zentaria.istudy.utilities.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownLoadThread extends Thread {

	final DownLoadService service;
	private final String fileName;

	DownLoadThread(DownLoadService downLoadService, String string) {
		service = downLoadService;
		fileName = string;
	}

	/**
	 * Progress counters: bytesRead holds the size of the last chunk, and totalBytes the running
	 * sum over all reads.
	 */
	int bytesRead = 0;
	int totalBytes = 0;

	@Override
	public final void run() {
		try {
			URL url;
			HttpURLConnection connection;
			FileOutputStream fileOutputStream;
			File storageDirectory;
			InputStream inputStream;

			url = new URL(service.url);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			// 15000 ms allows 15 seconds to connect; no read timeout is set here.
			connection.setConnectTimeout(15000);
			connection.connect();
			inputStream = connection.getInputStream();
			// 获取存储卡路径
			storageDirectory = new File(StorageUtils.videosPath);

			if (storageDirectory.exists() == false) {
				storageDirectory.mkdirs();
			}
			File outputFile = new File(StorageUtils.videosPath + "/" + fileName);
			if (!isInside(storageDirectory, outputFile)) {
				inputStream.close();
				connection.disconnect();
				throw new IOException("Invalid file name: " + fileName);
			}
			fileOutputStream = new FileOutputStream(outputFile);

			byte[] buffer = new byte[1024];

			while ((bytesRead = inputStream.read(buffer)) != -1) {
				totalBytes += bytesRead;
				System.out.println("byte" + totalBytes);
				fileOutputStream.write(buffer, 0, bytesRead);
			}
			fileOutputStream.close();
			bytesRead = inputStream.read(buffer);
			if (bytesRead == -1) {
				Message m = new Message();
				m.what = 1;
				service.handler.sendMessage(m);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static boolean isInside(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		// The trailing separator keeps a sibling directory from matching by prefix, for example
		// ".../videos2/x" against base ".../videos".
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}
}
