/*
 * Sets a loaded bitmap on a bucket thumbnail only when the view's tag still equals the token
 * passed as the first extra argument. A recycled row that has since been bound to another bucket
 * carries a different tag, so the late bitmap is dropped.
 */
package com.zentaria.istudy.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zentaria.istudy.utilities.ImageLoadCallback;

final class BucketImageCallback implements ImageLoadCallback {
	final ImageBucketAdapter adapter;

	BucketImageCallback(ImageBucketAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onImageReady(ImageView imageView, Bitmap bitmap,
			Object... params) {
		if ((imageView != null) && (bitmap != null)) {
			String token = (String) params[0];
			// 只在视图仍对应该图片时才显示
			if ((token != null) && (token.equals(imageView.getTag()))) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
