/*
 * Binds DiscussItem2 topics to rows showing author, title, time, avatar and support and comment
 * counts, and gives each row praise and report handlers. Each position is inflated once and kept
 * in viewCache, so convertView is ignored. updateCounts parks a new count against one topic id.
 * The next getView for that topic writes the count into both the row and the item, then clears the
 * id. The user id is read from UserPreferences in the constructor.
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
import com.zentaria.istudy.model.DiscussItem2;
import com.zentaria.istudy.task.ImageLoader;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public final class DiscussAdapter2 extends BaseAdapter {

	ArrayList items;
	Context context;
	DiscussViewHolder2 holder;
	LayoutInflater inflater;
	HashMap viewCache;
	com.zentaria.istudy.task.ForumActionTask praiseTask;
	String userId = "";
	ImageLoader imageLoader;
	/**
	 * Static, so the last praised topic id is shared by every instance of this adapter;
	 * DiscussPraiseListener sets it just before starting the praise task.
	 */
	public static String lastClickedId = "";
	String userRole;

	/**
	 * Topic ids waiting for a new count, where "" means nothing is pending. Only one id is held
	 * per count kind, so a second updateCounts before the row is redrawn replaces the first.
	 */
	private String pendingCommentId = "";
	private String pendingSupportId = "";
	String commentCountValue = "0";
	String supportCountValue = "0";

	UserPreferences config = new UserPreferences();

	public DiscussAdapter2(Context context, ArrayList items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList();
		this.items = items;
		viewCache = new HashMap();
		imageLoader = new ImageLoader();
		// 设置当前登录者信息

		userRole = UserPreferences.getEmpRole(context);
		// Automatic users are identified by their login user id, all others by their login
		// employee number.
		if (UserPreferences.isAutomaticUser(context)) {
			userId = UserPreferences.getUserIdLogin(context);
		} else {
			userId = UserPreferences.getLoginEmpno(context);
		}

	}

	// 更新
	public void updateCounts(String topicId, String supportCount,
			String commentCount) {
		// "-1" or "" means leave that count alone; e.g. updateCounts("t7", "5", "-1") parks
		// support 5 for t7 and keeps any pending comment count. Arguments must be non-null because
		// equals is called on them. Nothing is redrawn here; the value appears on the next getView
		// for that topic.
		if (!supportCount.equals("-1") && !supportCount.equals("")) {
			supportCountValue = supportCount;
			pendingSupportId = topicId;
		}
		if (!commentCount.equals("-1") && !commentCount.equals("")) {
			commentCountValue = commentCount;
			pendingCommentId = topicId;
		}
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int pos) {
		return items.get(pos);
	}

	public long getItemId(int pos) {
		return pos;
	}

	public View getView(int pos, View convertView, ViewGroup parent) {
		View view = null;

		if (viewCache.get(pos) == null) {
			view = inflater.inflate(R.layout.interactive_discuss_listitem, null);
			this.holder = new DiscussViewHolder2(this);
			this.holder.container = (LinearLayout) view
					.findViewById(R.id.lin_diacuss);
			this.holder.userName = (TextView) view
					.findViewById(R.id.discuss_item_username);
			this.holder.supportCount = (TextView) view
					.findViewById(R.id.discuss_item_supportCount);
			this.holder.commentCount = (TextView) view
					.findViewById(R.id.discuss_item_commentCount);
			this.holder.titleText = (TextView) view
					.findViewById(R.id.discuss_item_title);
			this.holder.timeText = (TextView) view
					.findViewById(R.id.discuss_item_time);
			this.holder.userImage = (ImageView) view
					.findViewById(R.id.discuss_item_userImage);
			this.holder.topButton = (LinearLayout) view
					.findViewById(R.id.discuss_item_top);
			this.holder.commentButton = (LinearLayout) view
					.findViewById(R.id.discuss_item_comment);
			// 举报
			this.holder.reportButton = (LinearLayout) view
					.findViewById(R.id.discuss_item_report);

			viewCache.put(pos, view);
			view.setTag(this.holder);
		} else {
			view = (View) viewCache.get(pos);
			this.holder = (DiscussViewHolder2) view.getTag();
		}

		DiscussItem2 item = (DiscussItem2) this.items.get(pos);

		this.holder.userName.setText(item.getUserName());
		this.holder.titleText.setText(item.getTitle());

		// The item is updated too, so later rebinds still show the new count after the pending id
		// is cleared.
		if (pendingSupportId.equals(item.getId())) {
			this.holder.supportCount.setText(supportCountValue);
			item.setSupportCount(supportCountValue);
			pendingSupportId = "";
		} else {
			this.holder.supportCount.setText(item.getSupportCount());
		}

		if (pendingCommentId.equals(item.getId())) {
			this.holder.commentCount.setText(commentCountValue);
			item.setCommentCount(commentCountValue);
			pendingCommentId = "";
		} else {
			this.holder.commentCount.setText(item.getCommentCount());
		}

		this.holder.timeText.setText(item.getTime());
		imageLoader.loadImage(this.holder.userImage, item.getUserImage());

		final String itemId = item.getId();

		// Visitors cannot praise. Nothing in this adapter re-enables the button, and because views
		// are cached per position, that row stays disabled.
		if (userRole.equals("visitor")) {
			this.holder.topButton.setEnabled(false);
		}

		// Fresh listeners are made on every bind, each capturing this row's topic id.
		this.holder.topButton.setOnClickListener(new DiscussPraiseListener(this, itemId));
		this.holder.reportButton.setOnClickListener(new DiscussReportListener(this, itemId));

		return view;

	}

}
