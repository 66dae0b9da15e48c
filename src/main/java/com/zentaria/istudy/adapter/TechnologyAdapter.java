/*
 * Binds news items (NewsItem) to list rows that show an image, title, time, a prefixed support
 * count and a comment count. Each position's row is inflated once, kept in viewCache and refilled
 * on every call. Each bind starts a fresh ImageLoadTask2 for the row image. setSupportState queues
 * a count and a post ID; the next bind of that post shows the count in the comment view, stores it
 * as the item's comment count and clears the ID.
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
import com.zentaria.istudy.model.NewsItem;
import com.zentaria.istudy.task.ImageLoadTask2;

import java.util.ArrayList;
import java.util.HashMap;

public final class TechnologyAdapter extends BaseAdapter{

	Context context;
	ArrayList items;
	TechnologyViewHolder holder;
	LayoutInflater inflater;
	ImageLoadTask2 imageTask;
	HashMap viewCache;
	private String lastClickedId = "";
	int supportCount = 0;
	
	public TechnologyAdapter(Context context, ArrayList data) {
		this.context = context;
		this.items = data;
		this.viewCache = new HashMap();
		this.inflater = LayoutInflater.from(context);
	}
	
	
	public void setSupportState(String clickedId, int supCount) {
		this.supportCount = supCount;
		// A count of zero or more marks the ID as pending; e.g. setSupportState("9", 5) makes the
		// next bind of news "9" show "5". A negative count stores the number but leaves
		// lastClickedId unchanged.
		if (this.supportCount >= 0) {
			lastClickedId = clickedId;
		}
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (viewCache.get(position) != null) {
			convertView = (View) viewCache.get(position);
			holder = (TechnologyViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.technology_info_listitem, null);
			holder = new TechnologyViewHolder(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.content_img);
			holder.titleView = (TextView) convertView.findViewById(R.id.techContent_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.techContent_time);
			holder.supportView = (TextView) convertView.findViewById(R.id.techContent_support);
			holder.commentView = (TextView) convertView.findViewById(R.id.techContent_comment);
			convertView.setTag(holder);
			viewCache.put(position, convertView);
		}
		NewsItem news = (NewsItem) items.get(position);
		imageTask = new ImageLoadTask2(context, news.getImageUrl(), holder.imageView);
		// A load task runs on every bind, including rebinds of a cached row.
		imageTask.execute();
		holder.titleView.setText(news.getTitle());
		holder.timeView.setText(news.getTime());
		holder.supportView.setText("顶"+news.getSupportCount());
		if (lastClickedId.equals(news.getId())) {
			holder.commentView.setText(String.valueOf(supportCount));
			news.setCommentCount(String.valueOf(supportCount));
			// Clearing makes the queued value apply once; later binds read it from the item.
			lastClickedId = "";
		} else {
			holder.commentView.setText(news.getCommentCount());
		}
		return convertView;
	}

}
