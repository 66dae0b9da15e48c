/*
 * Worker thread that downloads an image for a layout background and decodes it at 32 bits per
 * pixel. It stores the bitmap in the ImageLoader's memory cache and last-bitmap field, hands it to
 * the UI handler, then saves a PNG copy to the hidden icon folder. The file is named after the
 * URL's last path segment with no prefix, which is the name loadBackground searches for.
 */
package com.zentaria.istudy.task;

import android.graphics.BitmapFactory;
import android.os.Handler;

import com.zentaria.istudy.net.HttpDownloader;
import com.zentaria.istudy.utilities.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

final class BackgroundFetchThread extends Thread {
	final ImageLoader loader;
	private final Handler handler;
	private final String url;

	BackgroundFetchThread(ImageLoader imageloader, String s, Handler handler1) {
		loader = imageloader;
		url = s;
		handler = handler1;
	}

	public final void run() {
		super.run();
		InputStream is = HttpDownloader.getInputStream(url);
		if (is != null&&!is.equals("")) {
			android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
			options.inPreferredConfig = android.graphics.Bitmap.Config.ARGB_8888;
			options.inPurgeable = true;
			options.inInputShareable = true;
			android.graphics.Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
			loader.lastBitmap = bitmap;
			loader.cache.put(url, new SoftReference(bitmap));

			// The message has what 0 and the bitmap as obj; the handler applies it on the thread
			// it was created on.
			android.os.Message message = handler.obtainMessage(0,
					bitmap);
			handler.sendMessage(message);
			File dir = new File(StorageUtils.hiddenUserIconPath);
			if(!dir.exists()){
				dir.mkdirs();
			}
			File icon = new File(StorageUtils.hiddenUserIconPath+"/"+url.substring(url.lastIndexOf("/")+1));
			// An existing file is left as it is, so a second download of the same URL does not
			// rewrite it.
			if(bitmap != null && !icon.exists()){
				try {
					icon.createNewFile();
					FileOutputStream fos = new FileOutputStream(icon);
					bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, fos);
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
