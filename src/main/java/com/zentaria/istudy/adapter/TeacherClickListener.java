/*
 * Handles a tap on a blog row's photo by opening TeacherBlog with the lecturer id under
 * "LECTURERID". It then logs "Enter" through TrackLogTask, with the login user id, the lecturer id
 * as article number, and the current time as both device and remark.
 */
package com.zentaria.istudy.adapter;

import android.content.Intent;
import android.view.View;

import com.zentaria.istudy.TeacherBlog;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.UserPreferences;

/**
 * 讲师头像点击事件;
 * 
 */
final class TeacherClickListener implements android.view.View.OnClickListener {
	final BlogAdapter2 adapter;
	private final String lecturerId;

	/**
	 * 构造方法;
	 * 
	 * @param adapter
	 * @param lecturerId
	 */
	TeacherClickListener(BlogAdapter2 adapter, String lecturerId) {
		this.adapter = adapter;
		this.lecturerId = lecturerId;
	}

	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, TeacherBlog.class);
		intent.putExtra("LECTURERID", lecturerId);
		adapter.context.startActivity(intent);
		//互动--讲师专区--讲师博客页面;
		String empNo = UserPreferences.getUserIdLogin(adapter.context);
		String artNo = lecturerId;
		String device = DeviceInfo.getCurrentTime();
		String remark = DeviceInfo.getCurrentTime();
		TrackLogTask task = new TrackLogTask(adapter.context, empNo, "互动--讲师专区--讲师博客页面", artNo, "Enter", device, remark);
		task.execute();
	}
}
