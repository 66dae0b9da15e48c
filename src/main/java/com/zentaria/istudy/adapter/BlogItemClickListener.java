/*
 * Opens a blog detail screen chosen by the blog type that BlogAdapter2 passes in, then records the
 * visit through TrackLogTask.
 */
package com.zentaria.istudy.adapter;

import android.content.Intent;
import android.view.View;

import com.zentaria.istudy.BlogPhotoDetialWeb;
import com.zentaria.istudy.BlogVideoDetialWeb;
import com.zentaria.istudy.BlogVoiceDetialWeb;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.UserPreferences;

/**
 * Item里面博客Item点击事件;
 * 
 */
final class BlogItemClickListener implements android.view.View.OnClickListener {
	final BlogAdapter2 adapter;
	private final String type, blogId;

	/**
	 * 构造
	 * 
	 * @param adapter
	 * @param type
	 * @param blogId
	 */
	BlogItemClickListener(BlogAdapter2 adapter, String type, String blogId) {
		this.adapter = adapter;
		this.type = type;
		this.blogId = blogId;
	}

	public void onClick(View v) {
		// "A" opens the video screen, "B" the voice screen and "C" the photo screen, each
		// receiving the blog id under "BLOGID". Any other type opens nothing, but the tracking
		// below still runs, and a null type throws NullPointerException here.
		if (type.equals("A")) {
			Intent intent = new Intent(adapter.context, BlogVideoDetialWeb.class);
			intent.putExtra("BLOGID", blogId);
			adapter.context.startActivity(intent);
		} else if (type.equals("B")) {
			Intent intent = new Intent(adapter.context, BlogVoiceDetialWeb.class);
			intent.putExtra("BLOGID", blogId);
			adapter.context.startActivity(intent);
		} else if (type.equals("C")) {
			Intent intent = new Intent(adapter.context, BlogPhotoDetialWeb.class);
			intent.putExtra("BLOGID", blogId);
			adapter.context.startActivity(intent);
		}
		//互动--讲师专区--讲师博客;
		String empNo = UserPreferences.getUserIdLogin(adapter.context);
		String artNo = blogId;
		String device = DeviceInfo.getCurrentTime();
		String remark = DeviceInfo.getCurrentTime();
		TrackLogTask task = new TrackLogTask(adapter.context, empNo, "互动--讲师专区--讲师博客详情", artNo, "Enter", device, remark);
		task.execute();
	}
}
