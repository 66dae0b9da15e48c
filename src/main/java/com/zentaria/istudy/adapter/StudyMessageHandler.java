/*
 * Receives the messages a FileDownloadTask thread sends to StudyListAdapter's uiHandler, on the
 * handler's own Looper thread. What 1 shows the success toast and starts a DOWNVIDEOOVER tracking
 * task stamped with the adapter's currentCourseId and the current time; what 2 shows the failure
 * toast.
 */
package com.zentaria.istudy.adapter;

import android.os.Handler;
import android.os.Message;

import android.widget.Toast;

import com.zentaria.common.ToastHelper;
import com.zentaria.istudy.task.TrackLogTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class StudyMessageHandler extends Handler {
	final StudyListAdapter adapter;

	StudyMessageHandler(StudyListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// What 1 means a download stream ended and 2 that it failed. Other codes are ignored.
		case 1:
			ToastHelper.makeText(this.adapter.context, "视频课程下载成功,请在个人中心离线缓存中查看!", Toast.LENGTH_SHORT).show();
			// A new formatter per message, since SimpleDateFormat is not safe to share across
			// threads.
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm:ss", Locale.CHINA);
			String downloadTime = sdf.format(new Date(System.currentTimeMillis()));
			// Here the finish time goes in the last argument and the fifth is empty, the reverse
			// of DownloadClickListener's DOWNVIDEO call.
			TrackLogTask task = new TrackLogTask(this.adapter.context,
					this.adapter.userId, "学习-在线下载", this.adapter.currentCourseId,
					"DOWNVIDEOOVER", "", downloadTime);
			task.execute(new Void[0]);
			break;
		case 2:
			ToastHelper.makeText(this.adapter.context, "视频课程下载失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
