/*
 * Lists PresentItem gifts, each with a name, a score in points, a photo and an exchanged marker.
 * Items whose flag is "Y" show the marker and a gray score, and others hide it and show red.
 * setSelectedPosition marks one position whose item is turned to exchanged on its next bind, after
 * which the mark clears. A caller therefore sets the position and then triggers a redraw.
 */
package com.zentaria.istudy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.istudy.R;
import com.zentaria.istudy.model.PresentItem;
import com.zentaria.istudy.task.ImageLoader;

import java.util.ArrayList;

public final class PresentAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;
	ArrayList extraItems;
	LayoutInflater inflater;
	PresentHolder holder;
	ImageLoader imageLoader;
	/**
	 * -1 means nothing is marked; list positions start at 0, so it matches no row.
	 */
	private int selectedPosition = -1;
	public PresentAdapter(Context context, ArrayList al) {
		this.context = context;
		this.items = al;
		this.inflater = LayoutInflater.from(context);
		extraItems = new ArrayList();
		imageLoader = new ImageLoader();
	}
	/**
	 * Has no visible effect until getView runs again for that position.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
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
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView != null) {
			holder = (PresentHolder) convertView.getTag();
		} else {
			holder = new PresentHolder(this);
			convertView = inflater.inflate(R.layout.integra_convert_present_item, null);
			holder.photo = (ImageView) convertView.findViewById(R.id.img_present_photo);
			holder.score = (TextView) convertView.findViewById(R.id.txt_present_score);
			holder.scoreYi = (TextView) convertView.findViewById(R.id.txt_present_score_yi);
			holder.name = (TextView) convertView.findViewById(R.id.txt_present_name);
			convertView.setTag(holder);
		}
		PresentItem item = (PresentItem) items.get(position);
		holder.name.setText(item.getName());
		// The score is followed by "积分"; a score of 200 displays "200积分".
		holder.score.setText(item.getScore()+"积分");
		String url = item.getPhotoUrl();
		// A null or empty URL shows the default drawable, so a recycled row does not keep the
		// previous item's photo.
		if (url != null && (!url.equals(""))) {
			imageLoader.loadImage(holder.photo, url);
		} else {
			holder.photo.setImageResource(R.drawable.user_photo_bg); 
		}
		// The flag must not be null. Any value other than "Y" counts as not exchanged.
		if (item.getExchangeFlag().equals("Y")) { //已兑换
			holder.scoreYi.setVisibility(View.VISIBLE);
			holder.score.setTextColor(context.getResources().getColor(R.color.gray));
		} else {
			holder.scoreYi.setVisibility(View.GONE);
			holder.score.setTextColor(context.getResources().getColor(R.color.red));
		}
		//在换完之后只改变当前点中的那一个
		if (selectedPosition == position) { //兑换成功。
			// Writing "Y" into the item itself keeps it gray on later binds after selectedPosition
			// returns to -1. For example, setSelectedPosition(2) followed by a redraw grays row 2,
			// sets its flag and clears the mark.
			item.setExchangeFlag("Y");
			holder.scoreYi.setVisibility(View.VISIBLE);
			holder.score.setTextColor(context.getResources().getColor(R.color.gray));
			selectedPosition = -1; 
		} 
		return convertView;
	}
}
