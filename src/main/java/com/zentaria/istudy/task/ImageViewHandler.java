/*
 * Handler that receives a fetched bitmap from ImageFetchThread, records it as the loader's last
 * bitmap and sets it on the ImageView, on the thread that created the handler.
 */
package com.zentaria.istudy.task;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ImageViewHandler extends Handler {
	private final ImageView view;
	final ImageLoader loader;

	ImageViewHandler(ImageLoader imageloader, ImageView imageview) {
		loader = imageloader;
		view = imageview;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		loader.lastBitmap = (Bitmap) message.obj;
		view.setImageBitmap(loader.lastBitmap);
	}
}
