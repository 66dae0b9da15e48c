/*
 * Binds AnswerItem entries to a teacher-blog list, where each row shows a photo loaded through
 * ImageLoader, a name, a like count and a new flag. getView inflates one row per position and
 * keeps it in viewCache under that position, so later calls for the same position get back the
 * same View and the convertView passed in by the list goes unused. Each bind also attaches two
 * listeners: tapping the row layout opens a blog detail screen chosen by blog type, and tapping
 * the photo opens the lecturer's page.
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
import com.zentaria.istudy.model.AnswerItem;
import com.zentaria.istudy.task.ImageLoader;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 讲师专区->讲师博客列表适配器;
 * 
 */
public final class BlogAdapter2 extends BaseAdapter {
	Context context;
	/**
	 * Holder of the row bound most recently; it is shared across getView calls and reassigned on
	 * each one.
	 */
	BlogHolder holder;
	LayoutInflater inflater;
	/**
	 * Maps an Integer position to the row View inflated for it; nothing in this class removes
	 * entries, so a row built once serves its position for the adapter's lifetime.
	 */
	HashMap viewCache;
	private ImageLoader imageLoader;
	ArrayList items;
	UserPreferences utils = new UserPreferences();

	/**
	 * 构造方法;
	 * 
	 * @param context
	 * @param items
	 */
	public BlogAdapter2(Context context, ArrayList items) {
		this.context = context;
		// The empty list is replaced at once, so the adapter reads the caller's list itself and
		// getCount follows items the caller adds or removes.
		this.items = new ArrayList();
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader();
		viewCache = new HashMap();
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
		// A hit returns the cached row and the holder stored in its tag, overwriting any
		// convertView supplied by the list.
		if (viewCache.get(position) != null) {
			convertView = (View) viewCache.get(position);
			holder = (BlogHolder) convertView.getTag();
		} else {
			holder = new BlogHolder(this);
			convertView = inflater.inflate(R.layout.teacherblog_item, null);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.lin_Teacher);
			holder.photo = (ImageView) convertView.findViewById(R.id.img_teacher_photo);
			holder.title = (TextView) convertView.findViewById(R.id.txt_teacher_name);
			holder.likeCount = (TextView) convertView.findViewById(R.id.txt_like_count);
			holder.newFlag = (TextView) convertView.findViewById(R.id.txt_blog_new);
			convertView.setTag(holder);
			viewCache.put(position, convertView);
		}
		// Items must be AnswerItem; any other type throws ClassCastException here.
		AnswerItem item = (AnswerItem) items.get(position);
		String url = item.getUserImage();
		String blogType = item.getBlogType();
		String blogId = item.getBlogId();
		String lecturerId = item.getLecturerId();
		imageLoader.loadImage(holder.photo, url);
		holder.title.setText(item.getName());
		holder.likeCount.setText(item.getLikeCount());
		holder.newFlag.setText(item.getNewFlag());
		// Fresh listeners are made on every bind so they carry this item's blog type and ids,
		// replacing those from an earlier bind of the row.
		holder.layout.setOnClickListener(new BlogItemClickListener(this, blogType, blogId));
		holder.photo.setOnClickListener(new TeacherClickListener(this, lecturerId));
		return convertView;
	}
}
