/*
 * Loads a bitmap for an image URL in the background and sets it as the background of an ImageView.
 * loadBitmap checks the DiskCache first and downloads over HTTP only on a miss. It then decodes
 * the image, optionally at reduced size, and stores it back in the cache under the same URL.
 * onPostExecute runs on the UI thread and applies the bitmap only when one was obtained.
 */
package com.zentaria.istudy.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.zentaria.istudy.utilities.DiskCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/*
 * 图像异步任务
 * */
public final class ImageLoadTask2 extends AsyncTask {
	Context context;
	String url = "";
	ImageView imageView;
	DiskCache imageCache;
	/**
	 * Defaults to true, so the three-argument constructor always decodes downloads at reduced
	 * size.
	 */
	boolean sampleDown = true;

	public ImageLoadTask2(Context sl, String url, ImageView imageView) {
		this.context = sl;
		this.url = url;
		this.imageView = imageView;
		// The cache is obtained once per task through DiskCache.getInstance.
		imageCache = DiskCache.getInstance(context);
	}

	public ImageLoadTask2(Context sl, String url, ImageView imageView,
			boolean sampleDown) {
		this.context = sl;
		this.url = url;
		this.imageView = imageView;
		this.sampleDown = sampleDown;
		imageCache = DiskCache.getInstance(context);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	private Bitmap loadBitmap() {
		Bitmap bitmap = null;
		// download and save image

		try {
			// A cache hit skips the network entirely, and the cached bitmap is used as stored,
			// whatever sampleDown is.
			bitmap = imageCache.getBitmap(url);
			if (bitmap == null) {
				URL aURL = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) aURL
						.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(10000);
				conn.connect();
				InputStream is = conn.getInputStream();
				Options options = new Options();
				if (sampleDown) {
					// A sample size of 2 halves width and height, so a 1000x800 image decodes to
					// 500x400, a quarter of the pixels. RGB_565 uses 2 bytes per pixel instead of
					// 4.
					options.inSampleSize = 2;
					options.inPreferredConfig = Config.RGB_565;
					options.inPurgeable = true;
					options.inInputShareable = true;
				}

				// decodeStream returns null when the data cannot be decoded, and the task then
				// ends without setting an image.
				bitmap = BitmapFactory.decodeStream(is, null, options);
				is.close();
				imageCache.putBitmap(url, bitmap);

			}

		} catch (Exception e) {
			// Any network or decode exception, including a connect timeout after 10 seconds, is
			// printed. The method then returns the bitmap as last assigned, normally null.
			e.printStackTrace();
		}

		return bitmap;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadBitmap();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Bitmap) result);
		if (result != null) {
			try {
				BitmapDrawable bitmapDrawable = new BitmapDrawable(
						(Bitmap) result);
				imageView.setBackgroundDrawable(bitmapDrawable);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
