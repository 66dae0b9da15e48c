/*
 * Supplies an endlessly scrolling strip of Drawable images. getView sizes each new cell from
 * columnWidth, reuses recycled cells through the PresentPicHolder tag, and maps each position onto
 * the list by modulo. setSelectedPosition stores a position and requests a redraw.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentaria.istudy.R;

import java.util.ArrayList;

public final class PresentPicAdapter extends BaseAdapter {

	ArrayList items;
	Context context;
	LayoutInflater inflater;
	PresentPicHolder holder;
	/**
	 * Width in pixels that sizes each image: half of it becomes the width, and columnWidth / 2.5
	 * becomes the height.
	 */
	int columnWidth = 0;

	private int selectedPosition = 0;// 选中的位置

	public PresentPicAdapter(Context context, ArrayList items, int columnWidth) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
		this.columnWidth = columnWidth;

	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Endless list; positions wrap around the images in getView
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int arg0) {
		return this.items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		if (arg1 != null) {

			holder = (PresentPicHolder) arg1.getTag();
		} else {

			holder = new PresentPicHolder(this);

			// Example: columnWidth 300 gives a 150 by 120 image; the WRAP_CONTENT values are
			// replaced right after.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.width = columnWidth / 2;
			params.height = (int) (columnWidth / 2.5);

			arg1 = this.inflater.inflate(R.layout.integra_convert_present_pic_item,
					null);
			holder.image = (ImageView) arg1
					.findViewById(R.id.img_present_pic);

			holder.image.setLayoutParams(params);
			arg1.setTag(holder);
		}

		// Example: with 3 images, position 7 shows image 1. An empty list makes this modulo throw
		// ArithmeticException.
		int pos = arg0 % this.items.size();

		holder.image.setBackgroundDrawable((Drawable) this.items.get(pos));

		return arg1;
	}
}
