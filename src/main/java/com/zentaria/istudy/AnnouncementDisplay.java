/*
 * Activity that shows the current announcement and lets the user confirm it. onCreate starts three
 * tasks: an entry TrackLogTask, a NoticeTask that fetches the notice, and a UserInfoTask.
 * refreshForResult fills the title, time and content from JSON and stores announceId for flag 213.
 * For flag 214 it treats "1" as a confirmed notice and moves to HomeActivity. refreshView copies
 * the first UserInfo into preferences for flag 2.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.model.UserInfo;
import com.zentaria.istudy.task.NoticeTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.task.UserInfoTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告显示
 * 
 */
public class AnnouncementDisplay extends BaseActivity implements
		View.OnClickListener, RefreshCallback {
	/** 公告标题 */
	TextView titleView;
	/** 公告发布时间 */
	TextView hoursView;
	/** 公告内容 */
	TextView infoView;
	/** 日志记录线程 */
	TrackLogTask loadTask;
	/** 返回首页和确认按钮 */
	Button sureButton;
	/** 公告查询/确认线程 */
	NoticeTask confirmTask;
	/** 用户信息线程 */
	UserInfoTask detailTask;
	/** 用户ID */
	String userId = "";
	/** 公告Id */
	String announceId = "";
	/** 偏好设定 */
	UserPreferences prefs = new UserPreferences();

	/**
	 * 关闭当前页面并记录返回日志
	 */
	private void loadAnnouncement() {
		// Used both for the Back key and after a confirmed notice. It finishes this activity and
		// logs a back event with equal start and end times.
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);
		loadTask = new TrackLogTask(this, userId, "\u516c\u544a", "", "back",
				DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		loadTask.execute(new Void[0]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回首页和确认按钮按下处理
		case R.id.btnSure:
			// announceId stays empty until a flag 213 result has been parsed, so a press before
			// that sends an empty id.
			confirmTask = new NoticeTask(this, userId, announceId);
			confirmTask.execute(new Void[0]);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 登记当前活动
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		// 设定页面
		setContentView(R.layout.announcement_display);
		// 获取本用户
		if (prefs.isAutomaticUser(this)) {
			// Automatic users are identified by the stored login user id, and all others by the
			// login empno.
			userId = prefs.getUserIdLogin(this);
		} else {
			userId = prefs.getLoginEmpno(this);
		}
		// 获取公告标题、时间、内容控件
		titleView = (TextView) findViewById(R.id.tv_title);
		hoursView = (TextView) findViewById(R.id.tv_hours);
		infoView = (TextView) findViewById(R.id.tv_info);
		sureButton = (Button) findViewById(R.id.btnSure);
		sureButton.setOnClickListener(this);
		// 记录进入页面日志
		loadTask = new TrackLogTask(this, userId, "\u516c\u544a", "", "Inter",
				DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		loadTask.execute(new Void[0]);
		// 获取公告内容详情
		confirmTask = new NoticeTask(this, userId, false);
		confirmTask.execute(new Void[0]);
		// 获取用户信息
		detailTask = new UserInfoTask(this, userId);
		detailTask.execute(new Void[0]);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			loadAnnouncement();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void refreshForResult(String result, int flag) {
		// 更新公告详情
		if (flag == 213) {
			// An empty result leaves the views unchanged. Only element 0 of the QueryNotice array
			// is shown, so a two-entry array displays just its first notice.
			if (!result.equals("")) {
				try {
					JSONObject obj1 = new JSONObject(result);
					JSONObject obj2 = obj1.getJSONArray("QueryNotice")
							.getJSONObject(0);
					titleView.setText(obj2.getString("ANNOUNCE_TITLE"));
					hoursView.setText(obj2.getString("CREATEDATE"));
					infoView.setText(obj2.getString("ANNOUNCE_CONTENT"));
					announceId = obj2.getString("ANNOUNCEID");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if (flag == 214) {
			// 确认通知后回首页
			if (result.equals("1")) {
				// The activity is finished and the back event logged before HomeActivity is
				// started, all within this call.
				loadAnnouncement();
				startActivity(new Intent(this, HomeActivity.class));
			} else {
				Toast toast = Toast.makeText(this, "\u64cd\u4f5c\u5931\u8d25!", Toast.LENGTH_LONG);
				toast.show();
			}
		}
	}

	@Override
	public void refreshView(ArrayList array, int flag) {
		// 保存用户信息
		if (flag == 2) {
			// An empty list leaves every preference unchanged.
			if (array.size() == 0) {
				return;
			}
			UserInfo info = (UserInfo) array.get(0);
			prefs.setIsBlog(this, info.getIsBlog());
			prefs.setEmpRole(this, info.getEmpRole());
			prefs.setClassName(this, info.getClassName());
			prefs.setEmpnoPhoto(this, info.getEmpnoPhoto());
			// An empty background image name is stored as "1" instead, so this code never writes
			// an empty string to that preference.
			if (info.getBackgroundImage().equals("")) {
				prefs.setHomeCenterBackground(this, "1");
			} else {
				prefs.setHomeCenterBackground(this, info.getBackgroundImage());
			}
		}
	}
}
