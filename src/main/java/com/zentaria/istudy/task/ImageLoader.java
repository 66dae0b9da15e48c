/*
 * Sets a bitmap on a view by trying three sources in turn. It checks a synchronized map from URL
 * to soft references, then files in the hidden icon folder, and finally starts a fetch thread that
 * downloads the image and reports through a Handler. loadImage targets an ImageView and
 * loadBackground a LinearLayout; they differ in the file name prefix and in which thread and
 * handler they start.
 */
package com.zentaria.istudy.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentaria.istudy.utilities.StorageUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/*
 * 图片加载类,依次从内存缓存、本地文件和网络加载图片
 */
public final class ImageLoader {
	Map cache = null;
	Bitmap lastBitmap;

	public ImageLoader() {
		// Synchronized because fetch threads write to it from the background while the calling
		// thread reads it.
		cache = Collections.synchronizedMap(new HashMap());
	}

	public final void loadImage(ImageView image, String url) {
		if (url == null || url.equals(""))
			return;
		// A cached key whose bitmap has been collected skips the disk lookup and falls through to
		// a new download.
		if (cache.containsKey(url)) {
			lastBitmap = (Bitmap) ((SoftReference) cache.get(url)).get();
			if (lastBitmap != null) {
				image.setImageBitmap(lastBitmap);
				return;
			}
		} else {
			String icon = "_" + url.substring(url.lastIndexOf("/") + 1);
			File dir = new File(StorageUtils.hiddenUserIconPath);
			if (!dir.exists())
				dir.mkdirs();
			File[] files = dir.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					if (icon.equals(files[i].getName())) {
						// A disk hit is not added to the memory cache, so the next call reads the
						// file again.
						lastBitmap = BitmapFactory
								.decodeFile(StorageUtils.hiddenUserIconPath
										+ "/" + icon);
						image.setImageBitmap(lastBitmap);
						return;
					}
				}
			}
		}
		// The handler is created on the calling thread, so that thread needs a Looper.
		ImageViewHandler handler = new ImageViewHandler(this, image);
		new ImageFetchThread(this, url, handler).start();
	}

	public final void loadBackground(LinearLayout layout, String url) {
		if (url == null || url.equals(""))
			return;
		if (cache.containsKey(url)) {
			lastBitmap = (Bitmap) ((SoftReference) cache.get(url)).get();
			if (lastBitmap != null) {
				layout.setBackgroundDrawable(new BitmapDrawable(lastBitmap));
				return;
			}
		} else {
			String icon = url.substring(url.lastIndexOf("/") + 1);
			File dir = new File(StorageUtils.hiddenUserIconPath);
			if (!dir.exists())
				dir.mkdirs();
			File[] files = dir.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					if (icon.equals(files[i].getName())) {
						lastBitmap = BitmapFactory
								.decodeFile(StorageUtils.hiddenUserIconPath
										+ "/" + icon);
						layout.setBackgroundDrawable(new BitmapDrawable(
								lastBitmap));
						return;
					}
				}
			}
		}
		LinearLayoutHandler handler = new LinearLayoutHandler(this, layout);
		new BackgroundFetchThread(this, url, handler).start();
	}
}
