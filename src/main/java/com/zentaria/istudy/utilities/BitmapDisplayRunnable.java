/*
 * Delivers a finished background load to its ImageLoadCallback. BitmapLoadThread posts it on the
 * cache handler, and run passes the target ImageView, the loaded bitmap and the URL as the only
 * extra argument.
 */
package com.zentaria.istudy.utilities;

import android.widget.ImageView;

final class BitmapDisplayRunnable implements Runnable {
	
	final BitmapLoadThread loadTask;
	
	
	private final ImageLoadCallback callback;
	private final ImageView imageView;
	private final String url;

	BitmapDisplayRunnable(BitmapLoadThread bitmaploadthread,
			ImageLoadCallback imageloadcallback, ImageView imageview,
			String url) {
		super();
		this.loadTask = bitmaploadthread;
		callback = imageloadcallback;
		imageView = imageview;
		this.url = url;
	}

	@Override
	public final void run() {
		callback.onImageReady(imageView, loadTask.bitmap, new Object[] { url });
	}
	

}
