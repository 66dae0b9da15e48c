/*
 * Shows a screen whose back image and hardware back key both close it through loadQrCode.
 * loadQrCode removes the activity via ActivityHelper and starts a TrackLogTask that records a
 * "back" action with the user id and the current time as both times. onCreate reads that user id
 * from UserPreferences, so the back handling depends on onCreate having run first.
 */
package com.zentaria.istudy;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.UserPreferences;

public class DownLoadApp extends BaseActivity implements View.OnClickListener {
	ImageView backButton;
	ImageView qrCodeView; // 二维码
	UserPreferences prefs = new UserPreferences();
	static int qrWidth = 300;
	static int qrHeight = 300;
	String siteUrl = "http://portal.example";
	String userId = "";

	/* *
	 * 返回并记录操作日志
	 */
	private void loadQrCode() {
		// The screen is closed first and the log task started afterwards; the task receives the
		// activity as its context.
		ActivityHelper.getInstance().finishActivity(DownLoadApp.this);

		new TrackLogTask(DownLoadApp.this, userId, "我的--关于我们--iStudy二维码",
				"", "back", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime()).execute();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloadapp);
		ActivityHelper.getInstance().addActivity(DownLoadApp.this);
		// Automatic-login users are identified by their login user id; all others by their login
		// employee number.
		if (prefs.isAutomaticUser(this)) {
			userId = prefs.getUserIdLogin(this);
		} else {
			userId = prefs.getLoginEmpno(this);
		}

		backButton = (ImageView) findViewById(R.id.downLoad_backbtn);
		backButton.setOnClickListener(this);
		qrCodeView = (ImageView) findViewById(R.id.downLoad_code);
	}

	/*
	 * 对Button添加事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.downLoad_backbtn: // 关闭
			loadQrCode();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed here; every other key goes to super, whose result is
		// returned.
		boolean isHandled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			loadQrCode();
			isHandled = true;
		}
		else
		{
		 isHandled = super.onKeyDown(keyCode, event);
		}
		return isHandled;
	}

}
