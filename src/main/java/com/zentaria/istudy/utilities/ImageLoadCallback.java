/*
 * Receives each loaded bitmap with its ImageView; BitmapDisplayRunnable passes the URL as args[0].
 */
package com.zentaria.istudy.utilities;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片载入回调接口
 * */
public interface ImageLoadCallback {
	
	public abstract void onImageReady(ImageView imageview, Bitmap bitmap,
			Object... args);
	
}
