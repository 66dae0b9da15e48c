/*
 * Binds CourseItem questionnaire entries to rows showing a name, a date, an alternating background
 * and an image fetched by a new ImageLoadTask on each bind. The mode given to the constructor is
 * not used here. QuestionClickListener reads it to decide what a tap on a row does.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.istudy.R;
import com.zentaria.istudy.model.CourseItem;
import com.zentaria.istudy.task.ImageLoadTask;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

/**
 * 问卷调查适配器;
 * 
 */
public final class QuestionAdapter extends BaseAdapter {
	Context context;
	QuestionHolder holder;
	/**
	 * 176 sends taps to the answered/unanswered branch in QuestionClickListener; any other value
	 * opens the answer-for-person screen.
	 */
	int mode;
	ArrayList items;
	UserPreferences utils = new UserPreferences();

	/**
	 * 构造方法;
	 * 
	 * @param context
	 * @param items
	 * @param mode
	 */
	public QuestionAdapter(Context context, ArrayList items, int mode) {
		this.context = context;
		this.items = items;
		this.mode = mode;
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
		// Every position returns id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseItem item = (CourseItem) items.get(position);
		if (convertView != null) {
			holder = (QuestionHolder) convertView.getTag();
		} else {
			holder = new QuestionHolder(this);
			// Inflating with the parent and attachToRoot false gives the row the parent's layout
			// params without adding it to the parent.
			convertView = LayoutInflater.from(context).inflate(R.layout.qs_cell_xml, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.txt_name);
			holder.date = (TextView) convertView.findViewById(R.id.txt_date);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout_main);
			holder.photo = (ImageView) convertView.findViewById(R.id.img_photo);
			convertView.setTag(holder);
		}
		holder.title.setText(item.getName());
		holder.date.setText(item.getDate());
		// Even positions (0, 2, 4…) get one background and odd positions the other. It is set on
		// every bind, so a recycled row follows its new position.
		if(position%2==0){
			holder.layout.setBackgroundResource(R.drawable.bg_integra_convert);
		}else{
			holder.layout.setBackgroundResource(R.drawable.bg_present_pic);
		}
		// A new task starts on every bind, recycled rows included.
		ImageLoadTask task = new ImageLoadTask(context, holder.photo, item.getImageUrl());
		task.execute();
		// The listener covers the whole row and carries this bind's item.
		convertView.setOnClickListener(new QuestionClickListener(this, item));
		return convertView;
	}
}
