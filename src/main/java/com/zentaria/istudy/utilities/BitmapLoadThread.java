/*
 * Loads one bitmap off the calling thread, caches it under key, then posts a BitmapDisplayRunnable
 * to cache.handler so the callback runs there. When a file load yields null, it falls back to
 * cache.loadSampledBitmap(url). A null result or any exception ends with
 * TestPicActivity.placeholderBitmap.
 */
package com.zentaria.istudy.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.zentaria.istudy.TestPicActivity;

final class BitmapLoadThread extends Thread {
	
	final BitmapCache cache;
	
	/**
	 * Written inside run before the runnable is posted, and read later by BitmapDisplayRunnable.
	 */
	Bitmap bitmap;
	private final boolean loadFromFile;
	private final String filePath;
	private final String url;
	private final String key;
	private final ImageLoadCallback callback;
	private final ImageView imageView;
	

	BitmapLoadThread(BitmapCache cache, boolean loadFromFile, String filePath,
			String url, String key, ImageLoadCallback callback,
			ImageView imageView) {
		super();
		this.cache = cache;
		this.loadFromFile = loadFromFile;
		this.filePath = filePath;
		this.url = url;
		this.key = key;
		this.callback = callback;
		this.imageView = imageView;
	}

	@Override
	public final void run() {
		try {
			if (loadFromFile) {
				bitmap = BitmapFactory.decodeFile(filePath);
				if (bitmap == null)
					bitmap = cache.loadSampledBitmap(url);
			} else {
				bitmap = cache.loadSampledBitmap(url);
			}
		} catch (Exception exception) {
		}
		if (bitmap == null)
			bitmap = TestPicActivity.placeholderBitmap;
		System.out.println("---------------thumbBmp" + bitmap);
		// When the load failed, the placeholder is stored under key as well.
		cache.cacheBitmap(key, bitmap);
		if (callback != null)
			cache.handler.post(new BitmapDisplayRunnable(this, callback,
					imageView, url));
	}
	
}
