/*
 * Binds discussion posts (DiscussItem) to list rows that show author, title, time, avatar, and
 * praise and comment counts. Each position's row is inflated once and kept in viewCache, then
 * refilled on every call, so the list's convertView is ignored. updateCounts stores one pending
 * support count and one pending comment count for a post ID. The next getView for that post shows
 * the value, writes it into the item and clears the pending ID. Praise and report taps go to
 * PraiseClickListener and ReportClickListener, which read this adapter's context and baseUrl.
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
import com.zentaria.istudy.model.DiscussItem;
import com.zentaria.istudy.task.ForumActionTask;
import com.zentaria.istudy.task.ImageLoader;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public final class DiscussAdapter3 extends BaseAdapter {
	
	Context context;
	LayoutInflater inflater;
	ArrayList items;
	DiscussViewHolder3 viewHolder;
	/**
	 * Row views keyed by position; a cached view is rebound on every call, so its content follows
	 * the item now at that position.
	 */
	HashMap viewCache;
	ImageLoader imageLoader;
	/**
	 * Static, so the post ID last praised from any instance is readable without an adapter
	 * reference.
	 */
	public static String lastPraisedId = "";
	ForumActionTask praiseTask;
	/**
	 * Holds either the logged-in user ID or the login employee number, chosen in the constructor,
	 * and is passed to the forum and report tasks.
	 */
	String baseUrl = "";
	private String commentedId = "";
	private String supportedId = "";
	String commentCountValue = "0";
	String supportCountValue = "0";
	UserPreferences settings = new UserPreferences();	
	
	public DiscussAdapter3(Context context, ArrayList data) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList();
		this.items = data;	
		this.viewCache = new HashMap();
		this.imageLoader = new ImageLoader();	
		if (settings.isAutomaticUser(context)) {
			baseUrl = settings.getUserIdLogin(context);
		} else {
			baseUrl = settings.getLoginEmpno(context);
		}
	}
	
	/**
	 * 更新指定discussId的support或comment数量
	 * @param discussId discussId
	 * @param supportCount supportCount
	 * @param commentCount commentCount
	 */
	public void updateCounts(String discussId, String supportCount, String commentCount) {
		// "-1" and "" count as no update; e.g. updateCounts("42", "7", "-1") queues support count
		// "7" for post "42" and leaves comments alone.
		if (!supportCount.equals("-1") && !supportCount.equals("")) {
			this.supportCountValue = supportCount;
			this.supportedId = discussId;
		}
		if (!commentCount.equals("-1") && !commentCount.equals("")) {
			this.commentCountValue = commentCount;
			this.commentedId = discussId;
		}
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (viewCache.get(position) == null) {
			convertView = inflater.inflate(R.layout.interactive_discuss_listitem, null);
			viewHolder = new DiscussViewHolder3(this);
			viewHolder.containerLayout = (LinearLayout) convertView.findViewById(R.id.lin_diacuss);
			viewHolder.usernameView = (TextView) convertView.findViewById(R.id.discuss_item_username);
			viewHolder.supportCountView = (TextView) convertView.findViewById(R.id.discuss_item_supportCount);
			viewHolder.commentCountView = (TextView) convertView.findViewById(R.id.discuss_item_commentCount);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.discuss_item_title);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.discuss_item_time);
			viewHolder.userImageView = (ImageView) convertView.findViewById(R.id.discuss_item_userImage);
			viewHolder.topLayout = (LinearLayout) convertView.findViewById(R.id.discuss_item_top);
			viewHolder.commentLayout = (LinearLayout) convertView.findViewById(R.id.discuss_item_comment);
			viewHolder.reportLayout = (LinearLayout) convertView.findViewById(R.id.discuss_item_report);
			viewCache.put(position, convertView);
			convertView.setTag(viewHolder);
		} else {
			convertView = (View) viewCache.get(position);
			viewHolder = (DiscussViewHolder3) convertView.getTag();
		}
		
		DiscussItem discuss = (DiscussItem) items.get(position);
		viewHolder.usernameView.setText(discuss.getUserName());
		viewHolder.titleView.setText(discuss.getTitle());
		viewHolder.timeView.setText(discuss.getTime());
		// Only one pending ID exists per count type, so a second updateCounts before the post is
		// drawn replaces the first.
		if (supportedId.equals(discuss.getId())) {  // "顶"刷新
			viewHolder.supportCountView.setText(supportCountValue);
			discuss.setSupportCount(supportCountValue);
			// Clearing makes the pending value apply once; later binds read the count now saved in
			// the item.
			supportedId = "";
		} else {
			viewHolder.supportCountView.setText(discuss.getSupportCount()); 
		}
		if (commentedId.equals(discuss.getId())) {    // 评论刷新
			viewHolder.commentCountView.setText(commentCountValue);
			discuss.setCommentCount(commentCountValue);
			commentedId = "";
		} else {
			viewHolder.commentCountView.setText(discuss.getCommentCount());
		}
		
		String itemId = discuss.getId();
		// Listeners are replaced on every bind so a reused row acts on its current post.
		imageLoader.loadImage(viewHolder.userImageView, discuss.getUserImage());
		viewHolder.topLayout.setOnClickListener(new PraiseClickListener(this, itemId));
		viewHolder.reportLayout.setOnClickListener(new ReportClickListener(this, itemId));
		
		return convertView;
	}

}
