/*
 * Lists courses not yet finished. Each row has a title, a cover image shown through the shared
 * ImageLoader, a category icon, a count text, and a sign image that opens the course video through
 * UndoneCourseClickListener when tapped. As in DoneCourseAdapter, each position's row is inflated
 * once and kept in viewCache, so the list's recycled view is ignored and the map holds one View
 * per position drawn.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentaria.istudy.R;
import com.zentaria.istudy.model.CourseItem3;

import java.util.ArrayList;
import java.util.HashMap;

public final class UndoneCourseAdapter extends BaseAdapter {
	LayoutInflater inflater;
	/**
	 * Maps a boxed position to its row View, and entries are never removed.
	 */
	HashMap viewCache;
	ArrayList items = new ArrayList();
	/**
	 * Refers to the row most recently drawn, and getView reassigns it before each use.
	 */
	UndoneCourseViewHolder holder;
	Context context;
	private ImageLoader imageLoader;

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final int getCount() {
		return items.size();
	}

	public final View getView(int position, View view, ViewGroup parent) {
		View rowView;
		// A cached row is reused by position, not by item, so after items change, the row is
		// refilled with the item now at that position.
		if (this.viewCache.get(Integer.valueOf(position)) != null) {
			rowView = (View) this.viewCache.get(Integer.valueOf(position));
			holder = (UndoneCourseViewHolder) rowView.getTag();
		} else {
			holder = new UndoneCourseViewHolder(this);
			rowView = this.inflater.inflate(R.layout.undocourse_listitem, null);
			holder.studyImage = ((ImageView) rowView.findViewById(R.id.UnDoneCourse_study_image));
			holder.titleText = ((TextView) rowView.findViewById(R.id.undoCourse_item_coursename));
			holder.signBg = ((ImageView) rowView.findViewById(R.id.UnDoneCourse_item_signbg));
			holder.typeIcon = ((ImageView) rowView.findViewById(R.id.undoCourseimg_botton_type));
			holder.bottomName = ((TextView) rowView.findViewById(R.id.undoCoursetxt_botton_name));
			holder.bottomNum = ((TextView) rowView.findViewById(R.id.undoCoursetxt_botton_num));
			rowView.setTag(holder);
			this.viewCache.put(Integer.valueOf(position), rowView);
		}
		final CourseItem3 course = (CourseItem3) getItem(position);

		// A null or empty URL requests no image, leaving whatever image the row already had.
		if ((course.getImageUrl() != null) && (!course.getImageUrl().equals("")))
			imageLoader.displayImage(course.getImageUrl(), holder.studyImage);
		String str = course.getCategory();

		// Five category texts map to icons and any other text hides the icon. No branch sets it
		// VISIBLE again, so a cached row whose icon was hidden stays hidden.
		if (str.equals("技术类"))
			holder.typeIcon.setImageResource(R.drawable.icon_class_skill);
		else if (str.equals("通识类")) {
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
		// Course type "A" hides the sign image and "1" or "2" shows it, while other types keep its
		// current visibility. A GONE view takes no taps, so a hidden sign gives that row no way to
		// start playback.
		if (course.getCourseType().equals("A")) {
			holder.signBg.setVisibility(View.GONE);
		} else if (course.getCourseType().equals("1") || course.getCourseType().equals("2")) {
			holder.signBg.setVisibility(View.VISIBLE);
		}
		holder.bottomNum.setText(course.getNum());
		// A new listener per draw carries this course to VideoPlay.
		UndoneCourseClickListener courseListener = new UndoneCourseClickListener(this, course);
		
		
		holder.signBg.setOnClickListener(courseListener);
		
		holder.titleText.setText(course.getTitle());
		return rowView;
	}

	/**
	 * viewCache and imageLoader are assigned only here, and getView uses both, so every adapter
	 * must come through this constructor.
	 */
	public UndoneCourseAdapter(Context context, ArrayList items) {
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.viewCache = new HashMap();
		imageLoader=ImageLoader.getInstance();
		
	}

}
