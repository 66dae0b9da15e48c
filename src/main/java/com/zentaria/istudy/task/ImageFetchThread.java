/*
 * Worker thread that downloads an image for an ImageView and decodes it at 16 bits per pixel with
 * ARGB_4444. It caches the bitmap in the ImageLoader, posts it to the view's handler and saves a
 * PNG copy to the hidden icon folder. The file name is an underscore plus the URL's last path
 * segment, which is the name loadImage looks for.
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

final class ImageFetchThread extends Thread {
	final ImageLoader loader;
	private final Handler handler;
	private final String url;

	ImageFetchThread(ImageLoader imageloader, String s, Handler handler1) {
		loader = imageloader;
		url = s;
		handler = handler1;
	}

	public final void run() {
		super.run();
		InputStream is = HttpDownloader.getInputStream(url);
		if (is != null&&!is.equals("")) {
			android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
			options.inPreferredConfig = android.graphics.Bitmap.Config.ARGB_4444;
			options.inPurgeable = true;
			options.inInputShareable = true;
			android.graphics.Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
			loader.lastBitmap = bitmap;
			loader.cache.put(url, new SoftReference(bitmap));
			android.os.Message message = handler.obtainMessage(0,
					bitmap);
			handler.sendMessage(message);
			File dir = new File(StorageUtils.hiddenUserIconPath);
			if(!dir.exists()){
				dir.mkdirs();
			}
			// Example: a URL ending in /icons/u1.png is saved as _u1.png, while the background
			// copy of the same URL would be u1.png.
			File icon = new File(StorageUtils.hiddenUserIconPath+"/_"+url.substring(url.lastIndexOf("/")+1));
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
