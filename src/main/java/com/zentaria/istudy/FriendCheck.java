/*
 * Lets the user write a verification message and send a friend request to the receiver given in
 * the intent extras. The user ID is read from UserPreferences in onCreate. A click on send starts
 * InsertFriendTask and logs a TrackLogTask event, and refreshForResult closes the screen when code
 * 24 reports success. The back button and the hardware back key both go through goBack, which
 * closes the screen and logs a "back" event.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zentaria.istudy.task.InsertFriendTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

public class FriendCheck extends BaseActivity implements View.OnClickListener,
		RefreshCallback {

	ImageView backButton;
	Button sendButton;
	EditText checkTextInput;

	UserPreferences sp = new UserPreferences();

	String receiverId = "";
	String userId = "";
	String checkMessage = "";

	InsertFriendTask addFriendTask;
	TrackLogTask letterTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privateletter_friendcheck);

		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);

		if (UserPreferences.isAutomaticUser(this)) {
			userId = sp.getUserIdLogin(this);
		} else {
			userId = sp.getLoginEmpno(this);
		}

		Intent intent = getIntent();
		// The receiver ID comes only from the "receiver" extra; it is used both for the request
		// and as the ID in the log entries.
		receiverId = intent.getStringExtra("receiver");

		backButton = (ImageView) this.findViewById(R.id.friendcheck_backbtn);
		backButton.setOnClickListener(this);

		sendButton = (Button) this.findViewById(R.id.friendcheck_sendbtn);
		sendButton.setOnClickListener(this);

		checkTextInput = (EditText) this
				.findViewById(R.id.friendcheck_checkText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.friendcheck_sendbtn:

			// The message is sent exactly as typed; an empty message is not blocked.
			checkMessage = checkTextInput.getText().toString();

			// If onCreate found no user ID, the employee number is used instead.
			if(userId.equals("")){
				userId = sp.getLoginEmpno(this);
			}
			
			addFriendTask = new InsertFriendTask(this, userId, receiverId,
					checkMessage);
			addFriendTask.execute();

			letterTask = new TrackLogTask(this, userId, "我的--私信--好友--添加好友--朋友验证",
					receiverId, "LETTER_ADDFRIEND", DeviceInfo.getCurrentTime(),
					DeviceInfo.getCurrentTime());
			letterTask.execute();

			break;

		case R.id.friendcheck_backbtn:
			goBack();

			break;
		}
	}

	@Override
	public void refreshView(ArrayList list, int taskCode) {

	}

	@Override
	public void refreshForResult(String result, int code) {
		// The result is parsed as a number before the code is checked; only 1 under code 24 counts
		// as success, and any other value shows the stored-procedure error toast.
		int data = Integer.parseInt(result);
		if (code == 24) {
			if (data == 1) {
				Toast.makeText(this, "申请已发送", Toast.LENGTH_LONG).show();
				// Greys out and disables the send button before the activity is finished, so a
				// second tap can't send the request again.
				sendButton.setBackgroundResource(R.drawable.addfriend_refusebg);
				sendButton.setClickable(false);
				ActivityHelper.getInstance();
				ActivityHelper.finishActivity(this);
			} else {
				Toast.makeText(this, "存储过程错误!", Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key routes the exit through goBack so the "back" event is logged.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void goBack() {
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);

		letterTask = new TrackLogTask(this, userId, "我的--私信--好友--添加好友--朋友验证",
				receiverId, "back", DeviceInfo.getCurrentTime(),
				DeviceInfo.getCurrentTime());
		letterTask.execute();
	}
}
