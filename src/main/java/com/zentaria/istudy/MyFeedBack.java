/*
 * Feedback screen: onCreate picks the user id and wires the back image and the send button to a
 * FeedBackClickListener. Request outcomes come back through refreshForResult, which shows a
 * success or failure toast and makes the send button clickable again.
 */
package com.zentaria.istudy;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

public class MyFeedBack extends BaseActivity implements RefreshCallback{
	 
	 private ImageView backButton;
	 Button sendButton;
	 EditText contentInput;
	 TrackLogTask submitTask;
	 UserPreferences session = new UserPreferences();
	 String userId;
	 /**
	  * This sends no feedback. It finishes the activity through ActivityHelper, then runs a
	  * TrackLogTask that logs a "back" action for this page, using the current time as both
	  * timestamps.
	  */
	 final void submitFeedback(){
		 ActivityHelper.getInstance();
		 ActivityHelper.finishActivity(this);
		 submitTask = new TrackLogTask(this, userId,"我的--意见反馈", "", "back", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		 submitTask.execute();
	 }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
	        setContentView(R.layout.my_feedback);
	        ActivityHelper.getInstance();
			ActivityHelper.addActivity(this);
	        backButton = (ImageView)findViewById(R.id.myfeedback_backbtn);
	        backButton.setOnClickListener(new FeedBackClickListener(this));
	        
	        sendButton = (Button)findViewById(R.id.btnMySend);
	        contentInput = (EditText)findViewById(R.id.MyFeedContent);
	        
	        // Automatic-login users are identified by their login user id, everyone else by their
	        // employee number.
	        if(UserPreferences.isAutomaticUser(this)){
	        	userId = UserPreferences.getUserIdLogin(this);
	        }
	        else{
	        	userId = UserPreferences.getLoginEmpno(this);
	        }
	        
	        sendButton.setOnClickListener(new FeedBackClickListener(this));
	       
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the screen is closed only by submitFeedback.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			submitFeedback();
			return true;
		}
		else{
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	public void refreshView(ArrayList returnList, int resultCode) {
	}
	
	@Override
	public void refreshForResult(String returnResult, int resultCode) {
		
		// With code 126, a result of exactly "1" counts as success and clears the input; any other
		// result shows the failure text.
		if(resultCode==126){
			if(returnResult.equals("1")){
				Toast.makeText(this, this.getResources().getString(R.string.myfeed_success), Toast.LENGTH_SHORT).show();
				contentInput.setText("");
			}
			else{
				Toast.makeText(this, this.getResources().getString(R.string.myfeed_fail), Toast.LENGTH_SHORT).show();
			}	
			sendButton.setClickable(true);
		}
		else if(resultCode == 215){
			// Code 215 only re-enables the button; any other code changes nothing.
			sendButton.setClickable(true);
		}
	}

}
