/*
 * Runs the forgot-password flow: the user enters an ID, requests a verification code, then submits
 * the code to get through to ChangePassword. Button clicks in onClick start background tasks, and
 * their replies come back through refreshForResult, which picks a branch by the integer code.
 * onCreate must run first because it binds every view field and registers the activity with
 * ActivityHelper. userId and checkCode are re-read from the inputs on each click, while
 * checkedUserId keeps the ID that was actually sent for checking.
 */
package com.zentaria.istudy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.task.ServicePhoneTask;
import com.zentaria.istudy.task.VerifyCodeTask;
import com.zentaria.istudy.task.VerifyCodeTask2;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends Activity implements View.OnClickListener,
		RefreshCallback {

	EditText userIdInput;
	EditText checkCodeInput;
	TextView rightText;
	TextView secondText;
	TextView getCodeText;
	FrameLayout getCodeButton;
	ImageView backButton;
	Button nextButton;

	String userId = "";
	String checkCode = "";
	/**
	 * Snapshot of userId taken when the code is submitted; the code-7 success branch copies it
	 * back into userId before it is passed on.
	 */
	String checkedUserId = "";

	CountDownTimer countDownTimer;

	VerifyCodeTask getCodeTask;
	VerifyCodeTask2 nextTask;

	TextView messageView;

	ServicePhoneTask initTask;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Finishes through ActivityHelper rather than finish(), matching the addActivity
		// registration done in onCreate.
		case R.id.forgetpwd_backbtn:
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(this);
			break;

		case R.id.forgetpwd_getCodebtn:
			userId = userIdInput.getText().toString();

			// The trim means an ID of only spaces is rejected, but the untrimmed text is what gets
			// sent to VerifyCodeTask.
			if (userId.trim().length() == 0) {
				Toast.makeText(this, getString(R.string.id_empty),
						Toast.LENGTH_LONG).show();
				return;
			}
			getCodeTask = new VerifyCodeTask(this, userId);
			getCodeTask.execute();
			break;

		case R.id.forgetpwd_nextbtn:
			userId = userIdInput.getText().toString();
			checkCode = checkCodeInput.getText().toString();

			// Only the code is checked here, not the ID, and without trimming, so a code of spaces
			// still reaches VerifyCodeTask2.
			if (checkCode == null || checkCode.equals("")) {
				Toast.makeText(this, "验证码不能为空，请先获取或输入!",
						Toast.LENGTH_LONG).show();
				return;
			}
			
			checkedUserId = userId;
			nextTask = new VerifyCodeTask2(this, userId, checkCode);
			nextTask.execute();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpassword);

		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);

		userIdInput = (EditText) this.findViewById(R.id.forgetpwd_userId);
		secondText = (TextView) this.findViewById(R.id.forgetpwd_secondtxt);
		getCodeText = (TextView) this.findViewById(R.id.forgetpwd_getCodetxt);
		rightText = (TextView) this.findViewById(R.id.forgetpwd_righttxt);
		checkCodeInput = (EditText) this
				.findViewById(R.id.forgetpwd_usercheckCode);

		backButton = (ImageView) this.findViewById(R.id.forgetpwd_backbtn);
		backButton.setOnClickListener(this);

		nextButton = (Button) this.findViewById(R.id.forgetpwd_nextbtn);
		nextButton.setOnClickListener(this);

		getCodeButton = (FrameLayout) findViewById(R.id.forgetpwd_getCodebtn);
		getCodeButton.setOnClickListener(this);

		messageView = (TextView) this.findViewById(R.id.tvShowMessage);

		// Fetches the service phone number as soon as the screen opens; the 228 branch of
		// refreshForResult turns a GetServicePhone array into the text of messageView.
		initTask = new ServicePhoneTask(this);
		initTask.execute();
	}

	@Override
	public void refreshView(ArrayList list, int taskCode) {
	}

	@Override
	public void refreshForResult(String result, int code) {
		// The result string is parsed as an integer: 1 means sent, 2 to 4 are account errors, and
		// anything else shows a generic program-error toast.
		if (code == 4) {
			int ret = Integer.parseInt(result);
			if (ret == 1) {
				Toast.makeText(this, "验证码已发送至您的手机，请注意查看",
						Toast.LENGTH_LONG).show();
				// The get-code button stops taking clicks before the countdown timer starts, so a
				// second request can't be fired while one is counting down.
				getCodeButton.setClickable(false);
				countDownTimer = new VerifyCodeCountDownTimer(this).start();
			}else if (ret == 2) {
				Toast.makeText(this, "账号失效", Toast.LENGTH_LONG).show();
			}else if (ret == 3) {
				Toast.makeText(this, "账号不存在", Toast.LENGTH_LONG).show();
			}else if (ret == 4) {
				Toast.makeText(this, "账号不存在或您已离职", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(this, "程式错误!", Toast.LENGTH_LONG).show();
			}
			
		} else if (code == 7) {
			// Only 1, 0, 3 and -1 have branches; any other number is dropped without a message.
			int data = Integer.parseInt(result);
			if (data == 1) {
				// Passes on the ID the code was checked against, not whatever is typed now.
				userId = checkedUserId;
				Intent intent = new Intent(this, ChangePassword.class);
				intent.putExtra("userId", userId);
				startActivity(intent);
			} else if (data == 0) {
				Toast.makeText(this, "超时失败", Toast.LENGTH_LONG).show();
			} else if (data == 3) {
				Toast.makeText(this, "验证码错误，请重新输入",
						Toast.LENGTH_LONG).show();
			} else if (data == -1) {
				Toast.makeText(this, "存储过程错误!", Toast.LENGTH_LONG)
						.show();
			}
			
		}else if (code == 228){
			// An empty or null reply leaves messageView unchanged, and a JSON error is only
			// printed.
			if(null != result && !result.equals("")){
				try {
					JSONObject jsonobject = new JSONObject(result);
					JSONArray jsonarray = jsonobject.getJSONArray("GetServicePhone");
					
					if(jsonarray.length() != 0){
						// Each entry overwrites the same TextView, so with two entries only the
						// second DATAVALUE stays on screen.
						for(int i = 0; i< jsonarray.length(); i++){
							JSONObject json_data = jsonarray.getJSONObject(i);
							messageView.setText(getString(R.string.forgetpwd_alert1) + json_data.getString("DATAVALUE"));
							
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
