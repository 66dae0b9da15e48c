/*
 * Lets a user set a new password for the account passed in as the userId extra. Save checks that
 * the new entry is non-empty and matches the confirmation, encrypts it with DESTool and starts
 * PasswordChangeTask, and a result with code 1 decides the outcome. On success the account and
 * encrypted password are written to preferences and the local store, and the result screen
 * replaces this one. Both back and save send a tracking log.
 */
package com.zentaria.istudy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zentaria.istudy.task.PasswordChangeTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.DESTool;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.LocalDataStore;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

public class ChangePassword extends Activity implements OnClickListener, RefreshCallback {

	EditText userIdInput,confirmPasswordInput,newPasswordInput;
	Button saveButton;ImageView backButton;
	UserPreferences helper = new UserPreferences();
	TrackLogTask logTask;PasswordChangeTask changePwdTask;
	/**
	 * encryptedPassword is set on save and read in the result callback, so it must outlive the
	 * async task; if encryption throws it keeps its previous value, null at first.
	 */
	String account = "",encryptedPassword,newPassword="",confirmPassword="";
	private LocalDataStore credentialStore;String userId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepwd);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);

		userId = getIntent().getStringExtra("userId");
		userIdInput = (EditText) findViewById(R.id.changePwd_userId);
		// The account cannot be edited; save reads it back from this field.
		userIdInput.setText(userId);userIdInput.setEnabled(false);
		confirmPasswordInput = (EditText) findViewById(R.id.changePwd_confirmPwd);
		newPasswordInput = (EditText) findViewById(R.id.changePwd_newPwd);
		saveButton = (Button) findViewById(R.id.changePwd_savebtn);saveButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.changePwd_backbtn);backButton.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed and routed through goBack, so it logs the same way as the
		// on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	private void goBack() {
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);
		// The current time goes into both time slots.
		logTask = new TrackLogTask(this, userId, "我的--关于我们--修改密码", "", "back", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		logTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changePwd_backbtn:
			goBack();
			break;
		case R.id.changePwd_savebtn:
			account = userIdInput.getText().toString();
			confirmPassword =  confirmPasswordInput.getText().toString();
			newPassword = newPasswordInput.getText().toString();
			// An empty new password is checked first, and a mismatch with the confirmation only
			// after that.
			if(newPassword==null || newPassword.equals("")){
				Toast.makeText(this, "密码不能为空，请输入", Toast.LENGTH_LONG).show();
			}else if(!newPassword.equals(confirmPassword)){
				Toast.makeText(this, "两次密码输入不一致，请重新输入", Toast.LENGTH_LONG).show();
			}else{
				// An encryption failure is ignored and the request is still sent.
				try{encryptedPassword = DESTool.encrypt(newPassword);
				}catch (Exception e) {}
				changePwdTask = new PasswordChangeTask(this, account, newPassword);
				changePwdTask.execute();
				logTask = new TrackLogTask(this, userId, "我的--关于我们--修改密码", "", "PSD_CHANGE", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
				logTask.execute();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void refreshForResult(String flag, int from) {
		// Only code 1 is handled: 1 is success, 0 an unknown account, -1 a stored-procedure error,
		// and anything else a generic error.
		if(from==1){
			if(flag.equals("1")){
				// Credentials are saved before leaving, so the stored login matches the new
				// password.
				helper.setLoginEmpno(this, account);
				helper.setUserPwd(this, encryptedPassword);
				credentialStore = LocalDataStore.getInstance(this);
				credentialStore.saveUser(account, encryptedPassword);
				startActivity(new Intent(ChangePassword.this, ChangePasswordResult.class));
				ActivityHelper.getInstance();
				ActivityHelper.finishActivity(this);
			}else if(flag.equals("0")){
				Toast.makeText(this, "账号不存在，修改失败!", Toast.LENGTH_LONG).show();
			}else if(flag.equals("-1")){
				Toast.makeText(this, "存储过程错误!", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(this, "程式错误!", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void refreshView(ArrayList alv, int from) {}

}
