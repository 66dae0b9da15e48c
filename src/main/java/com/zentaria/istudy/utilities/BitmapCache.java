/*
 * Loads bitmaps into ImageViews and keeps decoded images in a synchronized map of soft references,
 * keyed by the local path or URL. displayImage uses a cached bitmap when one is still alive.
 * Otherwise it clears the view and starts a BitmapLoadThread with this cache, the paths, the
 * callback and the view; cacheBitmap stores results under their key. loadSampledBitmap decodes a
 * file reduced by a power of two to fit within 256 by 256.
 */
package com.zentaria.istudy.utilities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

// 加载bitmap。同步方法就是缓存里没有则加载，返回，否则返回
public class BitmapCache extends Activity {
	public Handler handler = new Handler();

	public final String tag = getClass().getSimpleName();

	private Map softCache;

	public BitmapCache() {
		super();
		softCache = Collections.synchronizedMap(new HashMap());
	}

	/**
	 * 二次采样
	 */
	public static Bitmap loadSampledBitmap(String pathName) throws IOException {
	 
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(pathName)));
		Bitmap bitmap = null;
		BitmapFactory.Options op = new BitmapFactory.Options();
		// The first pass reads only the dimensions and allocates no pixels; the stream is reopened
		// afterwards because that pass has consumed it.
		op.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, op);
		in.close();
		int maxWidth = 256;
		int maxHeight = 256;
		int inSampleSize = 0;
		// Example: a 1000x600 image needs two shifts (1000>>2=250, 600>>2=150), so inSampleSize
		// becomes 2^2=4.
		while (op.outWidth >> inSampleSize > maxWidth
		|| op.outHeight >> inSampleSize > maxHeight) {
			inSampleSize++;
		}
		in = new BufferedInputStream(new FileInputStream(new File(pathName)));
		op.inSampleSize = (int) Math.pow(2.0d, inSampleSize);
		op.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeStream(in, null, op);
		in.close();
		return bitmap ;
	}

	public final void displayImage(final ImageView view, final String sdcardPath, final String imageUrl, final ImageLoadCallback callback) {
		String imagePath = null;
		boolean fromSdcard;
		if (TextUtils.isEmpty(sdcardPath) && TextUtils.isEmpty(imageUrl)) {
			System.out.println("------------no paths pass in");
			
		} else {
			// A local path wins over the URL when both are given, and the chosen one becomes the
			// cache key.
			if (!TextUtils.isEmpty(sdcardPath)) {
				imagePath = sdcardPath;
				fromSdcard = true;
			} else if (!TextUtils.isEmpty(imageUrl)) {
				imagePath = imageUrl;
				fromSdcard = false;
			} else {
				return;
			}
			if (softCache.containsKey(imagePath)) {
				SoftReference sr = (SoftReference) softCache.get(imagePath);
				Bitmap bitmap = (Bitmap) sr.get();
				// Soft references may be cleared by the garbage collector; a cleared entry falls
				// through to reloading below.
				if (bitmap != null) {
					if (callback != null) {
						callback.onImageReady(view, bitmap,imageUrl);
					}
					view.setImageBitmap(bitmap);
					System.out.println("------------hit cache");
					return;
				}
			}
			// Clears the view so that the old image is not shown while the new one loads.
			view.setImageBitmap(null);
			BitmapLoadThread mloadBitmapThread = new BitmapLoadThread(this, fromSdcard, sdcardPath, imageUrl, imagePath, callback, view);
			mloadBitmapThread.start();
		}
		return;
	}

	public final void cacheBitmap(String key, Bitmap bitmap) {
		// Empty keys and null bitmaps are ignored; an existing key is overwritten.
		if (!TextUtils.isEmpty(key) && bitmap != null) {
			softCache.put(key, new SoftReference(bitmap));
		}
		return;
	}

}
