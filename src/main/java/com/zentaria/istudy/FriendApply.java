/*
 * Shows a single friend request and lets the user accept or reject it. The request ID, name and
 * message ID arrive as intent extras, and the user ID comes from UserPreferences. ApplyFriendTask
 * loads the request, and its list comes back through refreshView under code 25 to fill the name,
 * message and button states. The agree and refuse clicks start FriendActionTask with codes 26 or
 * 27, which refreshForResult checks, and each click also logs a TrackLogTask entry. The back
 * button and the hardware back key both go through goBack.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.model.FriendApplication;
import com.zentaria.istudy.task.ApplyFriendTask;
import com.zentaria.istudy.task.FriendActionTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

public class FriendApply extends BaseActivity implements View.OnClickListener,
		RefreshCallback {

	ImageView backButton;
	FrameLayout agreeButton;
	FrameLayout refuseButton;
	TextView nameText;
	TextView checkInfoText;
	TextView refuseText;
	TextView agreeText;

	ArrayList items;

	UserPreferences sp = new UserPreferences();

	String userId = "";
	String friendId = "";
	String friendName;
	String messageId = "";

	FriendActionTask agreeTask;
	ApplyFriendTask applyTask;
	TrackLogTask letterTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);

		setContentView(R.layout.privateletter_friendapply);

		// Automatic users are identified by their login user ID; everyone else by the login
		// employee number.
		if (UserPreferences.isAutomaticUser(this)) {
			userId = sp.getUserIdLogin(this);
		} else {
			userId = sp.getLoginEmpno(this);
		}

		items = new ArrayList();

		backButton = (ImageView) this.findViewById(R.id.friendApply_backbtn);
		backButton.setOnClickListener(this);

		nameText = (TextView) this.findViewById(R.id.friendApply_item_name);
		agreeText = (TextView) this
				.findViewById(R.id.friendApply_item_agreebtnText);
		refuseText = (TextView) this
				.findViewById(R.id.friendApply_item_refusebtnText);
		checkInfoText = (TextView) this
				.findViewById(R.id.friendApply_item_checkInfo);

		refuseButton = (FrameLayout) this
				.findViewById(R.id.friendApply_item_refusebtn);
		refuseButton.setOnClickListener(this);

		agreeButton = (FrameLayout) this
				.findViewById(R.id.friendApply_item_agreebtn);
		agreeButton.setOnClickListener(this);

		Intent intent = getIntent();
		friendId = intent.getStringExtra("id");
		friendName = intent.getStringExtra("name");
		messageId = intent.getStringExtra("msgId");

		// Needs friendId and messageId from the intent above, so the extras must be read before
		// this task is built.
		applyTask = new ApplyFriendTask(this, userId, friendId, messageId);
		applyTask.execute();
	}

	@Override
	public void refreshView(ArrayList list, int taskCode) {
		if (taskCode == 25) {
			// Only the last element of the list is shown: with three applications, the one at
			// index 2 fills the view.
			FriendApplication application = (FriendApplication) list
					.get(list.size() - 1);

			nameText.setText(application.getName());
			checkInfoText.setText(application.getCheckInfo());

			// "Y" means the request was already agreed to, so the agree button is locked with the
			// text "已同意"; any other flag keeps the button live and makes the refuse button
			// visible.
			if (application.getAgreeFlag().equals("Y")) {
				agreeText.setText("已同意");
				agreeButton.setClickable(false);
			} else {
				agreeText.setText("同意");
				refuseButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void refreshForResult(String result, int code) {
		// The result is parsed before the code is checked, so every result that reaches this
		// method must be numeric.
		int data = Integer.parseInt(result);
		if (code == 26) {
			if (data == 1) {
				// On a successful agree, the user goes straight to SendMessage with the friend as
				// receiver, and this screen is finished.
				Intent intent = new Intent(this, SendMessage.class);
				intent.putExtra("receiver", friendId);
				intent.putExtra("name", friendName);
				this.startActivity(intent);
				ActivityHelper.getInstance();
				ActivityHelper.finishActivity(this);
			} else {
				Toast.makeText(this, "存储过程错误!", Toast.LENGTH_LONG)
						.show();
			}
		} else if (code == 27) {
			if (data == 1) {
				Toast.makeText(this, "已拒绝!", Toast.LENGTH_LONG).show();
				// After a refusal, the agree button is removed and the refuse button is frozen
				// with the text "已拒绝".
				agreeButton.setVisibility(View.GONE);
				refuseButton.setClickable(false);
				refuseText.setText("已拒绝");
			} else {

				Toast.makeText(this, "存储过程错误!", Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.friendApply_item_agreebtn:
			// Falls back to the employee number if no user ID was loaded in onCreate.
			if(userId.equals("")){
				userId = sp.getLoginEmpno(this);
			}
			
			// The 26 passed here is the same code refreshForResult checks for the agree outcome;
			// the refuse branch below passes 27 the same way.
			agreeTask = new FriendActionTask(this, userId, friendId, 26);
			agreeTask.execute();

			// The log entry records the page path with the friend's name, the message ID and an
			// action tag, and uses the current time for both time arguments.
			letterTask = new TrackLogTask(this, userId, "我的--私信--消息--好友验证--"
					+ friendName, messageId, "LETTER_AGREE",
					DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			letterTask.execute();

			break;

		case R.id.friendApply_item_refusebtn:
			if(userId.equals("")){
				userId = sp.getLoginEmpno(this);
			}
			
			agreeTask = new FriendActionTask(this, userId, friendId, 27);
			agreeTask.execute();

			letterTask = new TrackLogTask(this, userId, "我的--私信--消息--好友验证--"
					+ friendName, messageId, "LETTER_DIAAGREE",
					DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			letterTask.execute();

			break;

		case R.id.friendApply_backbtn:
			goBack();

			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity is closed only by goBack, which
		// also logs the exit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The activity is finished first, and then the "back" event is logged with the same page path
	 * as the agree and refuse entries.
	 */
	private void goBack() {
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);

		letterTask = new TrackLogTask(this, userId, "我的--私信--消息--好友验证--"
				+ friendName, messageId, "back",
				DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		letterTask.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads the request every time the screen comes back to the foreground, so the agree and
		// refuse state shown is refreshed.
		applyTask = new ApplyFriendTask(this, userId, friendId, messageId);
		applyTask.execute();
	}
}
