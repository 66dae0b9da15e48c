/*
 * Lists completed courses. Each row has a title, a cover image shown through the shared
 * ImageLoader, a category icon, a count text, and a play button that opens BlogVideoPlay through
 * DoneCourseClickListener. Rows are built once per position and kept in viewCache; the view the
 * list offers for recycling is ignored, so each position keeps its own View and holder for the
 * adapter's lifetime. setSelectedPosition marks one row to be painted gray on its next draw.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentaria.istudy.R;
import com.zentaria.istudy.model.CompletedCourse;

import java.util.ArrayList;
import java.util.HashMap;

public final class DoneCourseAdapter extends BaseAdapter{
	LayoutInflater inflater;
	ArrayList items = new ArrayList();
	/**
	 * -1 paints no row gray. Unlike in DiaryAdapter, the mark stays set across redraws.
	 */
	private int selectedPosition = -1;
	Context context;
	
	ImageLoader imageLoader;  
    
	// rows are kept per position instead of being recycled
	HashMap viewCache;
	/**
	 * Refers to the row most recently drawn, and getView reassigns it before each use.
	 */
	DoneCourseViewHolder holder;
	

	public DoneCourseAdapter(Context context, ArrayList items) {
		this.context=context;
		this.items = items;
		this.inflater=LayoutInflater.from(context);
		this.viewCache = new HashMap();
		imageLoader=ImageLoader.getInstance();
	}

	public final void setSelectedPosition(int pos) {
		this.selectedPosition = pos;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}


	public final View getView(int position, View view, ViewGroup parent) {
		View rowView;
		// The cache key is the boxed position, not the item. If items are reordered or shrink, a
		// cached row is refilled with whatever item now sits at that position, and rows for
		// positions that no longer exist stay in the map.
		if (this.viewCache.get(Integer.valueOf(position)) != null) {
			rowView = (View) this.viewCache.get(Integer.valueOf(position));
			holder = (DoneCourseViewHolder) rowView.getTag();
		} else {
			holder = new DoneCourseViewHolder(this);
			rowView = this.inflater.inflate(R.layout.donecourse_listitem,null);
			holder.playButton=(ImageView) rowView.findViewById(R.id.doneCourse_study_play);
			holder.titleText=(TextView) rowView.findViewById(R.id.doneCourse_item_coursename);
			holder.bottomName=(TextView) rowView.findViewById(R.id.txt_botton_name);
			holder.bottomNum=(TextView) rowView.findViewById(R.id.txt_botton_num);
			holder.studyImage=(ImageView) rowView.findViewById(R.id.doneCourse_study_image);
			holder.typeIcon=(ImageView) rowView.findViewById(R.id.img_botton_type);
			rowView.setTag(holder);
			this.viewCache.put(Integer.valueOf(position), rowView );
		}
		
		final CompletedCourse course = (CompletedCourse) getItem(position);
		// Status "A" hides the play button and "1" or "2" shows it. Any other status leaves the
		// button as the cached row last had it, which for a new row is the layout's setting.
		if(course.getStatus().equals("A")){
			holder.playButton.setVisibility(View.GONE);
		}else if(course.getStatus().equals("1")||course.getStatus().equals("2")){
			holder.playButton.setVisibility(View.VISIBLE);
		}
		holder.titleText.setText(course.getTitle());
		
		// No image is requested for a null or empty URL, so the cached row keeps any image it
		// already showed.
		if ((course.getImageUrl() != null)&& (!course.getImageUrl().equals("")))
			imageLoader.displayImage(course.getImageUrl(),holder.studyImage);
		
		// Five category texts map to icons and any other text hides the icon. No branch sets it
		// VISIBLE again, so a cached row whose icon was hidden stays hidden.
		String str = course.getCategory();
		if (str.equals("技术类")) {
			holder.typeIcon.setImageResource(R.drawable.icon_class_skill);
		} else if (str.equals("通识类")) {
			holder.typeIcon.setImageResource(R.drawable.icon_class_commend);
		} else if (str.equals("管理类")) {
			holder.typeIcon.setImageResource(R.drawable.icon_class_manage);
		} else if (str.equals("多媒体")) {
			holder.typeIcon.setImageResource(R.drawable.icon_class_media);
		} else if (str.equals("学历类")) {
			holder.typeIcon.setImageResource(R.drawable.icon_class_edu);
		} else {
			holder.typeIcon.setVisibility(View.GONE);
		}
		holder.bottomNum.setText(course.getNum());
		
		// A new listener per draw carries this course's url, id and title to BlogVideoPlay.
		DoneCourseClickListener clickListener =new DoneCourseClickListener(this,course);
		holder.playButton.setOnClickListener(clickListener);
		// Every draw resets the background, so only the row at selectedPosition is gray.
		// setSelectedPosition does not refresh the list itself, so the gray appears once something
		// triggers a redraw.
		if (this.selectedPosition == position) {
			rowView.setBackgroundColor(Color.GRAY);
		} else {
			rowView.setBackgroundColor(Color.TRANSPARENT);
		}
		
		return rowView;
	}
	
}
