/*
 * Binds teacher Q&A posts (DiscussItem) to list rows that show author, title, time, avatar and an
 * unanswered marker. Like DiscussAdapter3, it inflates each position's row once, keeps it in
 * viewCache and refills it on every call. The marker shows when the post's answer state is "N" and
 * its answer target is the logged-in user. updateAnsweredId queues a post ID; the next bind marks
 * that post as answered and hides its marker. Report taps go to TeacherReportClickListener with
 * this adapter's context and baseUrl.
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
import com.zentaria.istudy.task.ImageLoader;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public final class TeacherAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	ArrayList items;
	TeacherViewHolder viewHolder;
	HashMap viewCache;
	ImageLoader imageLoader;
	String baseUrl = "";
	UserPreferences settings = new UserPreferences();
	private String answeredId = "";
	public static String lastSelectedId = "";
	
	public TeacherAdapter(Context context, ArrayList data) {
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
	 * 更新答疑状态标识
	 * @param answeredId answeredId
	 * @param result 答疑结果标识
	 */
	public void updateAnsweredId(String answeredId, String result) {
		// "-1", "" and "0" mean no change; e.g. updateAnsweredId("15", "1") queues post "15",
		// while result "0" leaves any earlier queued ID as it was.
		if (!result.equals("-1") && !result.equals("") && !result.equals("0")) {
			this.answeredId = answeredId;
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
			convertView = inflater.inflate(R.layout.interactive_teacher_listitem, null);
			viewHolder = new TeacherViewHolder(this);
			viewHolder.containerLayout = (LinearLayout) convertView.findViewById(R.id.lin_teacher);
			viewHolder.usernameView = (TextView) convertView.findViewById(R.id.teacher_item_username);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.teacher_item_title);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.teacher_item_time);
			viewHolder.userImageView = (ImageView) convertView.findViewById(R.id.teacher_item_userImage);
			viewHolder.isAnswerView = (ImageView) convertView.findViewById(R.id.teacher_item_isAnswer);
			viewHolder.reportLayout = (LinearLayout) convertView.findViewById(R.id.teacher_item_report);
			viewCache.put(position, convertView);
			convertView.setTag(viewHolder);
		} else {
			convertView = (View) viewCache.get(position);
			viewHolder = (TeacherViewHolder) convertView.getTag();
		}
		
		DiscussItem discuss = (DiscussItem) items.get(position);
		viewHolder.usernameView.setText(discuss.getUserName());
		viewHolder.titleView.setText(discuss.getTitle());
		viewHolder.timeView.setText(discuss.getTime());
		imageLoader.loadImage(viewHolder.userImageView, discuss.getUserImage());
		// The marker is only switched on here and only hidden by the answered branch below, so a
		// row that fails this test keeps its current visibility. The comparison uses the login
		// user ID even when baseUrl holds the employee number.
		if (discuss.getAnswerState().equals("N") && discuss.getAnswerTarget().equals(settings.getUserIdLogin(context))) {
			viewHolder.isAnswerView.setVisibility(View.VISIBLE);
		}
		if (answeredId.equals(discuss.getId())) {
			// Writing "Y" and clearing the target in the item means later binds no longer pass the
			// marker test; the pending ID is then cleared so it applies once.
			discuss.setAnswerState("Y");
			discuss.setAnswerTarget("");
			viewHolder.isAnswerView.setVisibility(View.GONE);
			answeredId = "";
		}
		String itemId = discuss.getId();
		viewHolder.reportLayout.setOnClickListener(new TeacherReportClickListener(this, itemId));
		return convertView;
	}
	
}
