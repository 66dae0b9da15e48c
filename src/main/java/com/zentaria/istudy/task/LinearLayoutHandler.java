/*
 * Handler that receives a bitmap from BackgroundFetchThread, records it as the loader's last
 * bitmap and wraps it in a BitmapDrawable set as the layout's background, on the thread that
 * created the handler.
 */
package com.zentaria.istudy.task;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

final class LinearLayoutHandler extends Handler {
	private final LinearLayout layout;
	final ImageLoader loader;

	LinearLayoutHandler(ImageLoader imageloader, LinearLayout linearlayout) {
		layout = linearlayout;
		loader = imageloader;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		loader.lastBitmap = (Bitmap) message.obj;
		layout.setBackgroundDrawable(new BitmapDrawable(loader.lastBitmap));
	}
}
