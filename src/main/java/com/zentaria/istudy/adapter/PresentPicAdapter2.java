/*
 * Shows a list of Bitmap objects, one ImageView per row. Rows are reused through convertView, with
 * a CoverViewHolder stored as the tag.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zentaria.istudy.R;

import java.util.ArrayList;
import java.util.List;

public final class PresentPicAdapter2 extends BaseAdapter {
	private ArrayList items;
	CoverViewHolder holder;
	Context context;
	LayoutInflater inflater;
	public PresentPicAdapter2(Context context, List list) {
		this.context = context;
		// The list must actually be an ArrayList, or the cast throws ClassCastException. It is
		// shared with the caller, not copied.
		this.items = (ArrayList) list;
		this.inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A recycled row already holds its image view in the tag holder, so only new rows are
		// inflated and looked up.
		if (convertView != null) {
			holder = (CoverViewHolder) convertView.getTag();
		} else {
	                holder = new CoverViewHolder(this);
		        convertView = inflater.inflate(R.layout.integra_convert_present_pic_item, null);

		        holder.image = (ImageView) convertView.findViewById(R.id.img_present_pic);

		        convertView.setTag(holder);
		}
		 // Every element must be a Bitmap; a different type throws ClassCastException when its row
		 // is bound.
		 Bitmap bitmap1 = (Bitmap) items.get(position);
		    holder.image.setImageBitmap(bitmap1);
		return convertView;
	}	
        
}
