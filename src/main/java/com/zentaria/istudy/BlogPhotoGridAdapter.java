/*
 * Fills a photo grid from the shared static list PhotoSelection.selectedBitmaps and adds one
 * trailing cell that shows the add-picture image. Each recycled row keeps its ImageView in an
 * ImageViewHolder stored in the view tag, so the lookup runs only when a row is first inflated.
 * The list is read on every getCount and getView call, so a refresh of the grid always shows its
 * current contents.
 */
package com.zentaria.istudy;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zentaria.istudy.utilities.PhotoSelection;

public final class BlogPhotoGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private int selected = -1;
	final BlogSharePhoto  activity;

	public BlogPhotoGridAdapter(BlogSharePhoto blogShareImagePublished,Context context) {
		this.activity = blogShareImagePublished;
		inflater =LayoutInflater. from(context);

	}

	@Override
	public final int getCount() {
		// There is one cell more than there are bitmaps: with two selected pictures the count is
		// 3, positions 0 and 1 show the pictures and position 2 shows the add image.
		return PhotoSelection.selectedBitmaps.size() + 1;
	}

	@Override
	public final Object getItem( int arg0) {
		return null;
	}

	@Override
	public final long getItemId( final int position) {
		return position;
	}

	@Override
	public final View getView( final int position,  View copyView,  ViewGroup viewGroup) {
		ImageViewHolder imageViewHolder=null;
		if (copyView == null) {
			copyView = inflater.inflate(R.layout.item_published_grida, null);
			imageViewHolder = new ImageViewHolder(this);
			imageViewHolder.image = (ImageView) copyView.findViewById(R.id.item_grida_image);
			copyView.setTag(imageViewHolder);
		}else{
			imageViewHolder = (ImageViewHolder) copyView.getTag();
		}
		// A recycled view may have been hidden by the index-3 rule below, so visibility is reset
		// before every bind.
		imageViewHolder.image.setVisibility(View.VISIBLE);
		// The cell after the last picture shows the "add picture" button
		if (position == PhotoSelection.selectedBitmaps.size()) {
			System.out.println("----------"+position+"---------"+PhotoSelection.selectedBitmaps.size());
			imageViewHolder.image.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.blog_addpic));
		}else{
			imageViewHolder.image.setImageBitmap(PhotoSelection.selectedBitmaps.get(position)); 

		}
		// Index 3 is hidden whatever it holds; with three bitmaps that cell is the add image, so
		// only the three pictures stay visible.
		if(position == 3){
			imageViewHolder.image.setVisibility(View.GONE);
		}

		return copyView;
	}


}
