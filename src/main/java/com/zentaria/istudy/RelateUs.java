/*
 * Shows the contact list in a ListView. onCreate first shows cached JSON from UserPreferences,
 * parsed by CommunicationInfoParser. It then starts CommunicationInfoTask with a flag that says
 * whether cached data existed. Lists with result code 161 reach refreshView, which swaps in a new
 * adapter. Going back finishes the activity and logs a "back" event.
 */
package com.zentaria.istudy;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zentaria.istudy.adapter.RelateAdapter;
import com.zentaria.istudy.parser.CommunicationInfoParser;
import com.zentaria.istudy.task.CommunicationInfoTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

/**
 * 联系我们
 * 
 */
public class RelateUs extends BaseActivity implements View.OnClickListener,
		RefreshCallback {
	ImageView backButton;
	ListView listView;
	RelateAdapter adapter;
	UserPreferences helper = new UserPreferences();

	// 获取登录id
	private String loginId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		this.setContentView(R.layout.relateus);
		if (helper.isAutomaticUser(this)) {
			loginId = this.helper.getUserIdLogin(this);
		} else {
			loginId = this.helper.getLoginEmpno(this);
		}
		backButton = (ImageView) this.findViewById(R.id.relateUs_backbtn);
		backButton.setOnClickListener(this);
		listView = (ListView) this.findViewById(R.id.relateUs_listview);
		String jsonString = this.helper.getHomeNomalTellUs(this);// 获取本地数据
		// If parsing the cache fails, the exception is swallowed and the list stays empty until
		// the task replies; the task runs in both cases.
		if (jsonString != null && !jsonString.equals("")) {
			try {
				CommunicationInfoParser parser = new CommunicationInfoParser(
						jsonString);
				ArrayList list = parser.parse(jsonString);
				// Cached data goes through refreshView with code 161, so it takes the same path as
				// data from the task.
				this.refreshView(list, 161);
			} catch (Exception e) {
			}
			new CommunicationInfoTask(this, true).execute(); // 本地已有数据
		} else {
			new CommunicationInfoTask(this, false).execute(); // 本地无数据
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.relateUs_backbtn:
			goBack();
			break;
		}
	}

	@Override
	public void refreshForResult(String requestResult, int resultCode) {
	}

	@Override
	public void refreshView(ArrayList objects, int resultCode) {
		if (resultCode == 161) {
			// Each call builds a new adapter, so the latest list fully replaces the one shown.
			adapter = new RelateAdapter(this, objects);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void goBack() {
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);
		// The contact screen has no item id, so an empty string is logged in that slot.
		new TrackLogTask(RelateUs.this, loginId, "常用--联系我们", "", "back",
				DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime()).execute();
	}
}
