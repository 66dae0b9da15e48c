/*
 * Builds exam rows showing a title, a date range, a pass score, an image and a mark icon driven by
 * each ExamItem's flag. getView ignores the recycled view the list passes in. It keeps one
 * inflated row per position in viewCache and returns that same row on every later call for that
 * position. setSelectedPosition arms a one-shot change, which the next getView for that position
 * applies and then clears.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.istudy.R;
import com.zentaria.istudy.model.ExamItem;
import com.zentaria.istudy.task.ImageLoadTask2;

import java.util.ArrayList;
import java.util.HashMap;

public final class ExamListAdapter extends BaseAdapter {

	ArrayList items;
	Context context;
	LayoutInflater inflater;
	ExamListHolder holder;
	/**
	 * -1 means nothing is pending; getView resets it to -1 once it has drawn that position.
	 */
	private int selectedPosition = -1;// 选中的位置
	/**
	 * Maps a boxed position to its inflated row; entries are never removed, so it grows with every
	 * distinct position shown.
	 */
	HashMap viewCache;

	public ExamListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);

		this.items = new ArrayList();
		this.items = items;
		viewCache = new HashMap();
	}

	/**
	 * Only stores the position; nothing changes on screen until the list calls getView for it
	 * again, for example after notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;

	}

	@Override
	public int getCount() {
		return this.items.size();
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
	public View getView(final int arg0, final View arg1, ViewGroup arg2) {
		ExamItem item;
		View v;
		// get(arg0) autoboxes the int to match the Integer keys stored below, so a position seen
		// before gets back its own row and holder.
		if (this.viewCache.get(arg0) != null) {
			v = (View) this.viewCache.get(arg0);
			this.holder = (ExamListHolder) v.getTag();
		} else {
			v = this.inflater.inflate(R.layout.online_examlist_listitem, null);
			this.holder = new ExamListHolder(this);
			this.holder.title = (TextView) v
					.findViewById(R.id.exam_listitem_title);
			this.holder.date = (TextView) v
					.findViewById(R.id.exam_listitem_date);
			this.holder.standard = (TextView) v
					.findViewById(R.id.exam_listitem_standard);
			this.holder.image = (ImageView) v
					.findViewById(R.id.exam_listitem_image);

			this.holder.mark = (ImageView) v.findViewById(R.id.imgIfExam);
			v.setTag(this.holder);
			this.viewCache.put(Integer.valueOf(arg0), v);
		}
		item = (ExamItem) this.items.get(arg0);
		this.holder.title.setText(item.getTitle());
		this.holder.date.setText("考试时间:" + item.getStartDate() + "---"
				+ item.getEndDate());
		this.holder.standard.setText("达标分数:" + item.getStandardScore());

		String imageUrl = item.getImageUrl();
		// Every bind starts a new ImageLoadTask2, including rebinds of cached rows; a null or
		// empty URL leaves the image untouched.
		if (!((imageUrl == null) || (imageUrl.equals("")))) {
			new ImageLoadTask2(this.context, imageUrl, this.holder.image)
					.execute(new Void[0]);
		}

		String flag = item.getFlag();
		// Flag "Y" shows the mark and any other value hides it; a null flag throws
		// NullPointerException.
		if (flag.equals("Y"))
			this.holder.mark.setVisibility(View.VISIBLE);
		else {
			this.holder.mark.setVisibility(View.GONE);
		}
		// The pending selection sets this item's flag to "Y" and hides the mark for this draw,
		// then resets to -1 so it applies once.
		if (this.selectedPosition == arg0) {

			item.setFlag("Y");
			this.holder.mark.setVisibility(View.GONE);
			this.selectedPosition = -1;
		}

		return v;
	}
}
