/*
 * Shows one system message: onCreate reads the user id, the message ID and its type code from the
 * launching Intent, and picks a category icon. Each onResume then starts a SystemMsgActionTask
 * with mode 132. The text fields stay empty until refreshView receives that mode with at least one
 * item. Leaving through the back key or the back image ends the screen via ActivityHelper and
 * records a back event with TrackLogTask.
 */
package com.zentaria.istudy;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.istudy.model.MessageItem2;
import com.zentaria.istudy.task.SystemMsgActionTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

public class My_SystemMsg_Detail extends BaseActivity implements RefreshCallback {

	private String messageId;
	private ImageView iconView, backButton;
	private TextView infoView, contentView, dateView;
	private String msgType;
	UserPreferences prefs = new UserPreferences();
	String userId;
	
	/**
	 * Finishes the screen through ActivityHelper before starting the log task, passing the message
	 * id and two separate getCurrentTime calls as both time arguments.
	 */
	final void submitBackLog(){
		
		ActivityHelper.getInstance();	ActivityHelper.finishActivity(this);
		
		TrackLogTask logTask = new TrackLogTask(this, userId, "我的--系统消息", messageId, "back", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		logTask.execute();
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_systemmsg_detail);
		
		ActivityHelper.getInstance();	ActivityHelper.addActivity(this);

		// Automatic users are identified by getUserIdLogin, others by getLoginEmpno; whichever is
		// chosen becomes userId for the back log.
		if (prefs.isAutomaticUser( this)) {
				userId = prefs.getUserIdLogin( this);
		}else{
				userId = prefs.getLoginEmpno( this);
		}
		
		// The launching Intent must carry extras named "ID" and "msgTypeCode"; the type code is
		// compared directly below with equals.
		Bundle data = getIntent().getExtras();
		messageId = data.getString("ID");
		msgType = data.getString("msgTypeCode");
		 
		backButton=(ImageView) findViewById(R.id.SysMsg_Detail_imgBack);
		backButton.setOnClickListener(new SystemMsgDetailBackClickListener(this)); 
		
		iconView = (ImageView) findViewById(R.id.SysMsg_Detail_icon);
		infoView = (TextView) findViewById(R.id.SysMsg_Detail_iconInfo);
		contentView = (TextView) findViewById(R.id.SysMsg_Detail_content);
		dateView = (TextView) findViewById(R.id.SysMsg_Detail_date);
		
		//设置消息分类图标
		if(msgType.equals("A")){
			// Codes A to F each select their own drawable; any other code leaves the icon
			// unchanged.
			iconView.setImageResource(R.drawable.learn_msg);
		}else if(msgType.equals("B")){
			iconView.setImageResource(R.drawable.game_msg);
		}else if(msgType.equals("C")){
			iconView.setImageResource(R.drawable.telling);
		}else if(msgType.equals("D")){
			iconView.setImageResource(R.drawable.commen_useing);
		}else if(msgType.equals("E")){
			iconView.setImageResource(R.drawable.app_msg);
		}else if(msgType.equals("F")){
			iconView.setImageResource(R.drawable.app_sysmsg);
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {   
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	
        	// Returning true consumes the back key, so the default back handling does not also
        	// run; submitBackLog does the finishing.
        	this.submitBackLog();
        	return true;
        }
        return super.onKeyDown(keyCode, event); 
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, not only after onCreate, so returning to this screen requests the
		// message again; 132 is the mode refreshView checks for.
		SystemMsgActionTask e = new SystemMsgActionTask(this, messageId, 132);
		e.execute();

	}

	@Override
	public void refreshView(ArrayList result, int mode) {
		
		// Only the first item is used; an empty result or another mode leaves the views as they
		// were. After the views are filled, the static field My_SystemMessage.needRefresh is set
		// to "Y".
		if (mode == 132  && result.size() > 0) {
			MessageItem2 res = (MessageItem2)result.get(0);
			infoView.setText(res.getInfo());
			contentView.setText(res.getContent());
			dateView.setText(res.getDate());
			My_SystemMessage.needRefresh = "Y";

		}
	}		

	@Override
	public void refreshForResult(String result, int mode) {
		
	}
}
