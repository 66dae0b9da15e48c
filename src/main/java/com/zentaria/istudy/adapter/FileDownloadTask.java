/*
 * The constructor fixes the local file name. run() then checks that the target sits directly in
 * the videos folder, opens a GET connection, creates the folder if needed and copies the body in 1
 * KB chunks. It ends by sending the adapter's uiHandler a message, which StudyMessageHandler turns
 * into a toast. Any exception in run(), including a failed folder check, falls into the single
 * catch.
 */
package com.zentaria.istudy.adapter;

import android.os.Message;

import com.zentaria.istudy.utilities.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into StorageUtils.videosPath on its own thread. When the stream ends, it posts
 * what 1 to the adapter's handler, and what 2 when the download fails.
 */
final class FileDownloadTask implements Runnable {
	/**
	 * readCount holds the last read() result; totalBytes is the running count of bytes written.
	 */
	int readCount;
	int totalBytes;
	String fileName;
	String url;
	final StudyListAdapter adapter;

	public FileDownloadTask(StudyListAdapter adapter,String url, String fileName) {
		this.adapter = adapter;
		this.readCount = 0;
		this.totalBytes = 0;
		this.url = url;
		String extName = url.substring(url.lastIndexOf(".") + 1);
		this.fileName = fileName + "." + extName;
	}

	@Override
	public final void run() {
		FileOutputStream fileOutputStream = null;
		try {
			File target = new File(StorageUtils.videosPath + "/" + this.fileName);
			// Compares canonical paths, so a name whose "/" or ".." segments resolve outside the
			// folder makes run return without downloading and without sending any message.
			if (!isDirectChild(new File(StorageUtils.videosPath + "/"), target)) {
				return;
			}
			URL downloadUrl = new URL(this.url);
			HttpURLConnection urlConnection = (HttpURLConnection) downloadUrl
			.openConnection();
			urlConnection.setRequestMethod("GET");
			// 15000 ms bounds only the connect step.
			urlConnection.setConnectTimeout(15000);
			urlConnection.connect();
			InputStream inputStream = urlConnection.getInputStream();

			File file = new File(StorageUtils.videosPath);
			// Created after the connection succeeds and before the output stream opens, since
			// FileOutputStream cannot create a missing parent folder.
			if (!file.exists()) {
				file.mkdirs();
			}

			fileOutputStream = new FileOutputStream(target);
			byte[] buffer = new byte[1024];
			// Copies each chunk as read; only the first readCount bytes of the buffer are valid.
			while ((this.readCount = inputStream.read(buffer)) != -1) {
				this.totalBytes += this.readCount;
				fileOutputStream.write(buffer, 0, this.readCount);
			}

			this.readCount = inputStream.read(buffer);
			if (this.readCount == -1) {
				// StudyMessageHandler answers what 1 with the success toast and a DOWNVIDEOOVER
				// tracking event.
				Message message = new Message();
				message.what = 1;
				this.adapter.uiHandler.sendMessage(message);
			}

			fileOutputStream.flush();
			fileOutputStream.close();
			inputStream.close();
			urlConnection.disconnect();
		} catch (Exception err) {
			err.printStackTrace();
			// A partial file would be listed as a cached course, so it goes, and what 2 tells the
			// adapter's handler.
			if (fileOutputStream != null) {
				new File(StorageUtils.videosPath + "/" + this.fileName).delete();
			}
			this.adapter.uiHandler.sendEmptyMessage(2);
		}
	}

	/**
	 * True only when the target's canonical parent equals the canonical base, so a file in a
	 * subfolder also fails. getCanonicalFile may throw IOException, which run's catch turns into a
	 * what 2 message.
	 */
	private static boolean isDirectChild(File base, File target) throws IOException {
		File parent = target.getCanonicalFile().getParentFile();
		return parent != null && parent.equals(base.getCanonicalFile());
	}
}
