/*
 * Feeds a list of ImageBucket rows to an Android list widget. It shows each bucket's name, its
 * count, and a thumbnail from the first Account in the bucket's images. Rows are recycled through
 * convertView with a BucketViewHolder kept in the tag. Thumbnails load through a per-adapter
 * BitmapCache, and BucketImageCallback applies them only if the view's tag token still matches.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.istudy.R;
import com.zentaria.istudy.utilities.Account;
import com.zentaria.istudy.utilities.BitmapCache;
import com.zentaria.istudy.utilities.ImageLoadCallback;

import java.util.List;

public final class ImageBucketAdapter extends BaseAdapter {
	/**
	 * Each adapter has its own BitmapCache, created in the constructor.
	 */
	BitmapCache imageCache;
	Context context;
	/**
	 * One callback instance is shared by every row; the token argument tells the loads apart.
	 */
	ImageLoadCallback callback = new BucketImageCallback(this);
	final String tag = getClass().getSimpleName();
	List items;

	public ImageBucketAdapter(Context context, List bucketList) {
		this.context = context;
		this.items = bucketList;
		this.imageCache = new BitmapCache();
	}

	@Override
	public final int getCount() {
		// A null list shows as an empty list, though getItem and getView still assume a list.
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		BucketViewHolder holder = null;
		// With no view to recycle, the row is inflated and its views are found once; later calls
		// reuse the holder from the tag.
		if (convertView == null) {
			holder = new BucketViewHolder(this);
			convertView = View.inflate(this.context, R.layout.item_image_bucket,
					null);
			holder.imageView = ((ImageView) convertView.findViewById(R.id.image));
			holder.selectedIcon = ((ImageView) convertView
					.findViewById(R.id.isselected));
			holder.nameText = ((TextView) convertView.findViewById(R.id.name));
			holder.countText = ((TextView) convertView.findViewById(R.id.count));
			convertView.setTag(holder);
		} else {
			holder = (BucketViewHolder) convertView.getTag();
		}

		ImageBucket bucket = (ImageBucket) this.items.get(position);
		// Converted to a String because TextView.setText(int) would treat the number as a resource
		// id.
		holder.countText.setText("" + bucket.count);
		holder.nameText.setText(bucket.name);
		// The selection mark is always hidden in this list.
		holder.selectedIcon.setVisibility(View.GONE);

		// Only the first Account is used: its password field goes to displayImage together with
		// its token.
		if ((bucket.images != null) && (bucket.images.size() > 0)) {
			String imageUrl = ((Account) bucket.images.get(0)).password;
			String imageToken = ((Account) bucket.images.get(0)).token;
			// The tag is set before the load starts, so the callback compares against this bind's
			// token; a load started for this view's previous bucket no longer matches.
			holder.imageView.setTag(imageToken);
			this.imageCache.displayImage(holder.imageView, imageUrl, imageToken, this.callback);
		} else {
			// Clears the picture a recycled view may still show from another bucket.
			holder.imageView.setImageBitmap(null);
		}

		return convertView;
	}
}
