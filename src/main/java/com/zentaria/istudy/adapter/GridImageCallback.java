/*
 * Image-load callback for ImageGridAdapter that sets a bitmap only when the cell's tag still
 * matches the token given as the first extra argument. It prints a trace line when the view or
 * bitmap is null, or when the cell has been rebound to another token.
 */
package com.zentaria.istudy.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zentaria.istudy.utilities.ImageLoadCallback;

final class GridImageCallback implements ImageLoadCallback {
	final ImageGridAdapter adapter;

	GridImageCallback(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onImageReady(ImageView imageView, Bitmap bitmap,
			Object... params) {
		if ((imageView == null) || (bitmap == null)) {
			System.out
					.println("---------------callback, bmp null");
		} else {
			String token = (String) params[0];
			// A mismatch means the recycled cell now shows another Account, so the bitmap is
			// discarded.
			if ((token != null) && (token.equals(imageView.getTag()))) {
				imageView.setImageBitmap(bitmap);
			} else {
				System.out.println("---------------callback, bmp not match");
			}
		}
	}
}
