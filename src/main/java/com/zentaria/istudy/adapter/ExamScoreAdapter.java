/*
 * Builds score rows from OnlineScore items, showing a title, a time, a result text and a remote
 * image. getView ignores the recycled view passed in and keeps one inflated row per position in
 * viewCache. Each position therefore always gets back the same row and holder. The result text
 * turns orange when the item's flag is "N".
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
import com.zentaria.istudy.model.OnlineScore;
import com.zentaria.istudy.task.ImageLoadTask2;

import java.util.ArrayList;
import java.util.HashMap;

public final class ExamScoreAdapter extends BaseAdapter {

	ArrayList items;
	Context context;
	LayoutInflater inflater;
	ExamScoreHolder holder;
	/**
	 * Maps a boxed position to its row; an entry is added on the first getView for that position
	 * and is never cleared.
	 */
	HashMap viewCache;

	public ExamScoreAdapter(Context context, ArrayList items) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);

		this.items = new ArrayList();
		this.items = items;
		viewCache = new HashMap();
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
	public View getView(final int arg0, View arg1, ViewGroup arg2) {

		View v;
		// Rows are reused by position, so the holder read from the tag belongs to this same row.
		if (this.viewCache.get(arg0) != null) {
			v = (View) this.viewCache.get(arg0);
			this.holder = (ExamScoreHolder) v.getTag();
		} else {
			v = this.inflater.inflate(R.layout.online_score_listitem, null);
			this.holder = new ExamScoreHolder(this);
			this.holder.title = (TextView) v
					.findViewById(R.id.score_listitem_examTitle);
			this.holder.time = (TextView) v
					.findViewById(R.id.score_listitem_examTime);
			this.holder.result = (TextView) v
					.findViewById(R.id.score_listitem_examResult);
			this.holder.image = (ImageView) v
					.findViewById(R.id.score_listitem_image);

			v.setTag(this.holder);
			this.viewCache.put(Integer.valueOf(arg0), v);
		}

		OnlineScore item = (OnlineScore) this.items.get(arg0);
		this.holder.title.setText(item.getTitle());
		this.holder.time.setText(item.getTime());
		// The colour is only set here, never reset; because each position keeps its own cached
		// row, the colour stays on that row. A null flag throws NullPointerException.
		if (item.getFlag().equals("N")) {
			this.holder.result.setTextColor(this.context.getResources()
					.getColor(R.color.orange));
		}
		this.holder.result.setText(item.getResult());
		String url = item.getImageUrl();
		// Each bind starts a fresh ImageLoadTask2; a null or empty URL skips the load.
		if (!((url == null) || (url.equals("")))) {
			new ImageLoadTask2(this.context, url, this.holder.image)
					.execute(new Void[0]);
		}
		return v;
	}
}
