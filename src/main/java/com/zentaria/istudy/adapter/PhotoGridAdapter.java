/*
 * Shows the bitmaps in the shared PhotoSelection.photos list as centered square thumbnails, plus
 * one trailing cell with the add-picture drawable. Cells are recycled through convertView with a
 * PhotoGridHolder tag, and the cell at position 3 is hidden whatever it holds.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zentaria.istudy.R;
import com.zentaria.istudy.utilities.PhotoSelection;

public final class PhotoGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private int selectedPosition = -1;

	public PhotoGridAdapter(Context c) {
		context = c;
		inflater = LayoutInflater.from(c);
	}

	@Override
	public final int getCount() {
		// One more than the photo count, for the add cell. Two photos give three cells: photos at
		// 0 and 1, and the add icon at 2.
		return  PhotoSelection.photos.size()+1;
	}

	@Override
	public final Object getItem(int position) { 
		return null;
	}

	@Override
	public final long getItemId(int id) {
		return 0;
	}

	@Override
	public final View getView(int position, View view,
			ViewGroup parent) {
		PhotoGridHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.diary_photo_girditem, null);
			holder = new PhotoGridHolder(this);
			holder.image = (ImageView) view.findViewById(R.id.img_griditem);			
			view.setTag(holder);
		} else {
			holder = (PhotoGridHolder) view.getTag();
		}
		// Visibility is reset first because a recycled view may come from position 3, where it was
		// hidden.
		holder.image.setVisibility(View.VISIBLE);
		if (position ==  PhotoSelection.photos.size()) {
			holder.image.setImageBitmap(BitmapFactory.decodeResource(		
					context.getResources(), R.drawable.blog_addpic));
		} else {
			// crop the photo to a centered square
			ImageView image = holder.image;
			Bitmap bitmap = (Bitmap) PhotoSelection.photos.get(position);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int size;
			if (width > height) {
				size = height;
			} else {
				size = width;
			}
			// The crop is centered on the longer side. A 400x300 bitmap gives size 300, an x
			// offset of (400-300)/2 = 50 and a y offset of 0.
			image.setImageBitmap(Bitmap.createBitmap(bitmap,
					width > height ? (width - height) / 2 : 0,
					width > height ? 0 : (height - width) / 2,
					size, size, null, false));
		}
		// Hides the fourth cell; with three photos, that cell is the add icon.
		if (position == 3) {
			holder.image.setVisibility(View.GONE);

		}
		
		return view;
	}

}
