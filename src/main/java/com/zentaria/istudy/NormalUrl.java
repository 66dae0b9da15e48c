/*
 * Lists common web links. onCreate shows any cached list from preferences at once, then starts a
 * CommonUrlTask whose flag is true when a cache was found and false otherwise. Lists arrive
 * through refreshView under mode 72, which swaps in a new NormalUrlAdapter. The back key and the
 * back image both go through submitBackLog.
 */
package com.zentaria.istudy;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zentaria.istudy.adapter.NormalUrlAdapter;
import com.zentaria.istudy.parser.CommonUrlParser;
import com.zentaria.istudy.task.CommonUrlTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

public class NormalUrl extends BaseActivity implements View.OnClickListener,
		RefreshCallback {
	ArrayList items;

	ListView listView;
	ImageView backButton;
	NormalUrlAdapter adapter;

	UserPreferences prefs = new UserPreferences();
	/**
	 * Holds the login id chosen in onCreate, not a web address; it is passed as the first
	 * TrackLogTask argument.
	 */
	private String url = "";

	private void submitBackLog() {
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);

		// The screen is finished before the log task starts; the category label is fixed and the
		// message id argument is empty.
		TrackLogTask logTask = new TrackLogTask(NormalUrl.this, url, "常用--常用网址", "", "back", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		logTask.execute();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.nomalUrl_backbtn:
			submitBackLog();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.nomalurl);

		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);

		if (prefs.isAutomaticUser(this)) {
			url = prefs.getUserIdLogin(this);
		}else{
			url = prefs.getLoginEmpno(this);
		}
		
		backButton = (ImageView) findViewById(R.id.nomalUrl_backbtn);
		backButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.nomalUrl_listview);
		items = new ArrayList();
		listView.setOnItemClickListener(new NormalUrlItemClickListener(this));
		
		String data = prefs.getHomeNomalUseWeb(this);
		// A null or empty cache skips parsing. A cache that fails to parse is silently ignored,
		// leaving the list without an adapter, and the task still starts with true.
		if(data != null && !data.equals("")){
			try {
				refreshView((new CommonUrlParser(data)).parse(data), 72);
			} catch (Exception e) {
			}
			CommonUrlTask task = new CommonUrlTask(this, true);
			task.execute();
		}else{
			CommonUrlTask task = new CommonUrlTask(this, false);
			task.execute();
		}

	}

	@Override
	public void refreshForResult(String result, int mode) {
	}
	@Override
	public void refreshView(ArrayList result, int mode) {
		
		// Each call replaces both the adapter and items rather than appending, so a later mode-72
		// result fully supersedes the cached list.
		if (mode == 72) {
			adapter = new NormalUrlAdapter(this, result);
			items = result;
			listView.setAdapter(adapter);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {   
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	submitBackLog();
        	return true;
        }
        return super.onKeyDown(keyCode, event); 
	}

}
