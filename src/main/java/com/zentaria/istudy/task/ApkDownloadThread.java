/*
 * Downloads the update package on a worker thread into iStudy.apk under StorageUtils.rootPath,
 * reporting percent progress to the owning VersionCheckTask's downloadDialog. When the copy ends
 * it posts InstallRunnable through the owner's handler, so installation runs on the thread that
 * created that handler. On a protocol or I/O failure it cancels the dialog and opens a fixed
 * download address in a viewer activity instead.
 */
package com.zentaria.istudy.task;

import android.content.Intent;
import android.net.Uri;

import com.zentaria.istudy.utilities.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class ApkDownloadThread extends Thread {
	final VersionCheckTask owner;
	private final String apkUrl;

	ApkDownloadThread(VersionCheckTask versionCheckTask, String apkPath) {
		this.owner = versionCheckTask;
		this.apkUrl = apkPath;
	}

	@Override
	public final void run() {
		HttpGet getFromUrl = new HttpGet(apkUrl);
		HttpClient httpClient = new DefaultHttpClient();

		try {
			HttpResponse response = httpClient.execute(getFromUrl);
			HttpEntity entity = response.getEntity();
			long length = entity.getContentLength();
			InputStream is = entity.getContent();
			FileOutputStream fileOutputStream = null;
			if (is != null) {
				File root = new File(StorageUtils.rootPath);
				if (!root.exists()) {
					root.mkdirs();
				}
				File istudyApk = new File(root, "iStudy.apk");
				if (istudyApk.exists()) {
					// Any earlier package is removed so the new file is written from scratch.
					istudyApk.delete();
				}

				fileOutputStream = new FileOutputStream(istudyApk);

				byte[] buf = new byte[1024];
				int ch = -1;
				int count = 0;
				while ((ch = is.read(buf)) != -1) {
					fileOutputStream.write(buf, 0, ch);
					count += ch;
					if (length > 0) {
						// 显示进度
						int process = (int) (count * 100L / length);
						owner.downloadDialog.setProgress(process);
					}
				}
			}
			is.close();
			fileOutputStream.flush();
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
			getFromUrl.abort();
			// Start installing the iStudy.apk
			owner.handler.postDelayed(new InstallRunnable(owner), 500);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			owner.downloadDialog.cancel();
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://download.example?0615"));
			owner.context.startActivity(intent);
		} catch (IOException e) {
			e.printStackTrace();
			owner.downloadDialog.cancel();
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://download.example?0615"));
			owner.context.startActivity(intent);
		}
	}
}
