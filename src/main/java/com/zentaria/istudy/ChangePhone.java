/*
 * Screen where the logged-in account changes its phone number. onCreate fills a read-only account
 * field from the stored session. The save button starts a PhoneUpdateTask and a TrackLogTask
 * action log only when both phone entries are 11 characters long and equal. refreshForResult takes
 * the outcome as a string and either opens ChangePhoneSuccess or shows an error toast. The back
 * image and the hardware back key both close the screen through ActivityHelper, and the key also
 * logs a "back" action.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zentaria.istudy.task.PhoneUpdateTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

public class ChangePhone extends BaseActivity implements OnClickListener,
RefreshCallback{
	ImageView backButton;
	Button saveButton;
	EditText newPhoneField,confirmPhoneField,userIdField;
	String userId,newPhone,confirmPhone;
	PhoneUpdateTask changePhoneTask;
	TrackLogTask actionLogTask;
	UserPreferences sessionHelper = new UserPreferences();

	/**
	 * Starts empty and is set in onCreate; both the account field text and each action log use it.
	 */
	String accountId = "";

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.changePhone_backbtn: //返回按钮
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(ChangePhone.this);
			break;
		case R.id.changePhone_savebtn: //确定按钮
			// Read back from the disabled field, so this is the id that onCreate filled in.
			userId = userIdField.getText().toString();
			confirmPhone = this.confirmPhoneField.getText().toString();
			newPhone = newPhoneField.getText().toString();
			int len = newPhone.length();
			// The two bounds together accept only a length of exactly 11; for example, 10 or 12
			// characters get the length toast in the else branch.
			if(len <=11 && len>= 11 ){
				// The confirmation is length-checked before the comparison, so a wrong-length
				// confirmation gets the length message rather than the mismatch message.
				if(confirmPhone.length() > 11 | confirmPhone.length() < 11){
					Toast.makeText(this, "手机号输入必须为11位,请重新输入", Toast.LENGTH_LONG).show();
				}else{
					if (!newPhone.equals(confirmPhone)){
						Toast.makeText(this, "两次输入不一致，请重新输入", Toast.LENGTH_LONG).show();
					}else{
						// This screen stays open here; on success, refreshForResult closes it.
						changePhoneTask = new PhoneUpdateTask(ChangePhone.this,userId,newPhone);
						changePhoneTask.execute();

						//记录操作日志
						actionLogTask = new TrackLogTask(ChangePhone.this,accountId,"我的--关于我们--修改手机号码","","TEL_CHANGE",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
						actionLogTask.execute();
					}
				}	
			}else{
				Toast.makeText(this, "手机号输入必须为11位,请重新输入", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changephone);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		// The id source depends on the login type, and either branch sets accountId before the
		// field and the logs use it.
		if (sessionHelper.isAutomaticUser(this)) {
			accountId = sessionHelper.getUserIdLogin(this);
		} else {
			accountId = sessionHelper.getLoginEmpno(this);
		}
		backButton = (ImageView)findViewById(R.id.changePhone_backbtn);
		backButton.setOnClickListener(this);
		saveButton = (Button)findViewById(R.id.changePhone_savebtn);
		saveButton.setOnClickListener(this);
		newPhoneField = (EditText)findViewById(R.id.changePhone_newPhone);
		confirmPhoneField = (EditText)findViewById(R.id.changePhone_confirm);
		userIdField = (EditText) findViewById(R.id.changePhone_userId);
		userIdField.setText(accountId);  //返回userId赋值到文本框
		userIdField.setEnabled(false);   //设置userID不可编辑
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true keeps the system from also handling the back key after ActivityHelper
		// finishes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(ChangePhone.this);

			//记录操作日志
			actionLogTask = new TrackLogTask(ChangePhone.this,accountId,"我的--关于我们--修改手机号码","","back",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
			actionLogTask.execute();
			return true;
		}else {
			return super.onKeyDown(keyCode , event);
		}
	}

	@Override
	public void refreshView(ArrayList items, int requestCode) {

	}

	@Override
	public void refreshForResult(String result, int requestCode) {
		// Results that carry any other request code are ignored.
		if(requestCode == 11){
			// "1" opens the success screen and closes this one, "0" reports a missing account,
			// "-1" reports a stored-procedure error, and any other value reports a generic error.
			if( result.equals("1")){
				Intent intent = new Intent(ChangePhone.this,ChangePhoneSuccess.class);
				startActivity(intent);
				ActivityHelper.getInstance();
				ActivityHelper.finishActivity(ChangePhone.this);
			}else if(result.equals("0")){
				Toast.makeText(this, "账号不存在，修改失败!", Toast.LENGTH_LONG).show();
			}else if(result.equals("-1")){
				Toast.makeText(this, "存储过程错误!", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(this, "程式错误!", Toast.LENGTH_LONG).show();
			}
		}
	}
}
