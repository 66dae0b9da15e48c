/*
 * Downloads an image from a URL on a background thread, decodes it in a compact pixel format,
 * turns it into a circular bitmap with StorageUtils and sets it as the ImageView's background. Any
 * failure yields null and leaves the view as it was.
 */
package com.zentaria.istudy.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.zentaria.istudy.utilities.StorageUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageLoadTask extends AsyncTask{

	String url;
	ImageView imageView;
	Context context;

	public ImageLoadTask(Context context, ImageView imageView, String url) {
		this.imageView = imageView;
		this.url = url;
		this.context = context;
	}

	/**
	 * Returns null if opening, reading or decoding fails, because every exception is caught and
	 * dropped.
	 */
	private Bitmap downloadBitmap() {
		HttpURLConnection urlConnection = null;
		Bitmap bitmap = null;
		InputStream stream = null;
		try {
			urlConnection = (HttpURLConnection) new URL(url).openConnection();
			urlConnection.setRequestMethod("GET");
			// Only the connect timeout of 10 seconds is set here; no read timeout is set.
			urlConnection.setConnectTimeout(10000);
			urlConnection.connect();
			stream = urlConnection.getInputStream();

			BitmapFactory.Options o = new BitmapFactory.Options();
			// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, so a 100 by 100 image
			// takes 20000 bytes instead of 40000.
			o.inPreferredConfig = Bitmap.Config.RGB_565;
			// These two flags let older Android versions reclaim the decoded pixels under memory
			// pressure; newer versions ignore them.
			o.inPurgeable = true;
			o.inInputShareable = true;
			bitmap = BitmapFactory.decodeStream(stream, null, o);
			stream.close();
		} catch (Exception e) {
			/* 下载失败时忽略异常，返回null */
		}

		return bitmap;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return downloadBitmap();
	}

	@Override
	protected void onPostExecute(Object result) {
		Bitmap roundBmBitmap = (Bitmap) result;
		super.onPostExecute(roundBmBitmap);

		if (roundBmBitmap != null) {
			 // The reference is replaced by the circular copy before it is wrapped in a drawable.
			 roundBmBitmap = StorageUtils.toCircleBitmap(roundBmBitmap);
			Drawable drawable = new BitmapDrawable(
					roundBmBitmap);
			// The bitmap is set as the background, not the image source, so it draws behind any
			// src drawable.
			imageView.setBackgroundDrawable(drawable);
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

}
