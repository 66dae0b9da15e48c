/*
 * Background service that, on creation, picks the employee number from user preferences and
 * schedules MessageTimerTask to run at once and then every three minutes. Auto-login users are
 * identified by their user id, others by their login employee number. Its fields are the shared
 * state the task reads and writes: empNo, responseBody, lastResponse, messages, messageCount and
 * prefs. Destroying the service cancels the timer and stops the polling.
 */
package com.zentaria.istudy.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zentaria.istudy.model.PushMessage;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 新消息获取后台服务（用于推送）
 * 
 */
public class MessageService extends Service {
	String empNo;
	String lastResponse = "";
	Timer timer;
	int messageCount = 0;
	boolean active = true;
	String responseBody = "";
	String logTag = "iStudyMessage";
	ArrayList<PushMessage> messages = new ArrayList<PushMessage>();
	UserPreferences prefs = new UserPreferences();
	

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate(); 
		if (prefs.isAutomaticUser(this)) {
			empNo = prefs.getUserIdLogin(this);
		} else {
			empNo = prefs.getLoginEmpno(this);
		}
		timer = new Timer();
		// 60000 ms times 3 gives a period of 180000 ms; the delay of 0 makes the first poll start
		// immediately.
		timer.schedule(new MessageTimerTask(this), 0L, 60000L * 3);
	}


	@Override
	public void onDestroy() {
		super.onDestroy(); 
		timer.cancel();
		this.stopSelf();

	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent); 
	}
}
