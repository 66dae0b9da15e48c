package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.UserPreferences;

/**
 * 设置: opens the screens that change the bound phone and the password, and the app's QR code.
 */
public class UserSetting extends BaseActivity implements View.OnClickListener {
	UserPreferences prefs = new UserPreferences();
	String userId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_setting);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		// Automatic users are logged with their login user id; everyone else with getLoginEmpno.
		if (prefs.isAutomaticUser(this)) {
			userId = prefs.getUserIdLogin(this);
		} else {
			userId = prefs.getLoginEmpno(this);
		}
		findViewById(R.id.setting_backbtn).setOnClickListener(this);
		findViewById(R.id.setting_changePhone).setOnClickListener(this);
		findViewById(R.id.setting_changePwd).setOnClickListener(this);
		findViewById(R.id.setting_downLoadApp).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_backbtn:
			goBack();
			break;
		case R.id.setting_changePhone:
			logEnter("我的--关于我们--修改手机号码");
			startActivity(new Intent(this, ChangePhone.class));
			break;
		case R.id.setting_changePwd:
			logEnter("我的--关于我们--修改密码");
			Intent intent = new Intent(this, ChangePassword.class);
			intent.putExtra("userId", userId);
			startActivity(intent);
			break;
		case R.id.setting_downLoadApp:
			logEnter("我的--关于我们--iStudy二维码");
			startActivity(new Intent(this, DownLoadApp.class));
			break;
		}
	}

	private void logEnter(String page) {
		new TrackLogTask(this, userId, page, "", "Enter", DeviceInfo.getCurrentTime(),
				DeviceInfo.getCurrentTime()).execute();
	}

	private void goBack() {
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);
		new TrackLogTask(this, userId, "我的--设置", "", "back", DeviceInfo.getCurrentTime(),
				DeviceInfo.getCurrentTime()).execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
