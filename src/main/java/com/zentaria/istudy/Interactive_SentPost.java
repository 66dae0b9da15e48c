/*
 * Composes a post either in one topic's comment area, when the launching intent has type "G", or
 * in the general discussion area. onCreate reads the intent to choose the post type and title, and
 * the send button validates the text before starting a ReportThemeTask and a TrackLogTask. The
 * result comes back through refreshForResult with action 170, which re-enables the send button.
 * Leaving through the back button or the back key logs the exit and finishes with result code 1.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.task.ReportThemeTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

public class Interactive_SentPost extends BaseActivity implements
		View.OnClickListener, RefreshCallback {
	ImageView backButton, sendButton;
	ReportThemeTask postTask;
	TrackLogTask trackTask;
	UserPreferences userHelper = new UserPreferences();

	/**
	 * postType is "A" for a "G" intent and "B" otherwise; topicId is filled only for "G" and stays
	 * empty in the discussion area.
	 */
	String userId = "", postType = "", topicId = "";
	TextView contentText, titleText;
	String extraText = "";

	/**
	 * The tracking label embeds the current title text, which onCreate has set by the time either
	 * back path can run.
	 */
	private void finishWithResult() {
		String deviceId = DeviceInfo.getCurrentTime();
		trackTask = new TrackLogTask(this, userId, "互动--"
				+ titleText.getText().toString() + "--发帖", topicId, "back",
				"", deviceId);
		trackTask.execute(new Void[] {});
		Intent intent = new Intent();
		setResult(1, intent);
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interactive_sentPost_backbtn:
			finishWithResult();
			break;
		case R.id.img_sentPost:
			// Checks run in order: empty content, then content shorter than 7 characters; only
			// text that passes both is posted.
			if (contentText.getText().toString().equals("")) {
				Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
			} else if (contentText.getText().toString().length() < 7)
				Toast.makeText(this, "内容长度不能小于6!", Toast.LENGTH_SHORT).show();

			else {
				// Stays unclickable until refreshForResult with action 170 re-enables it, so a
				// second tap cannot post twice.
				sendButton.setClickable(false);
				// getCurrentFocus() may return null; the empty catch lets posting continue.
				try {
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);
				} catch (Exception e) {
				}
				if (userId.equals("")) {
					userId = userHelper.getLoginEmpno(this);
				}
				// The task receives the topic id (empty in the discussion area), the user, the
				// text and the post type chosen in onCreate.
				postTask = new ReportThemeTask(this, topicId, userId,
						contentText.getText().toString(), postType);
				postTask.execute(new Void[] {});

				trackTask = new TrackLogTask(this, userId, "互动--"
						+ titleText.getText().toString() + "--发帖提交", topicId,
						"BUTTONTRACK", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
				trackTask.execute(new Void[] {});
			}
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interactive_sentpost);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		backButton = (ImageView) findViewById(R.id.interactive_sentPost_backbtn);
		backButton.setOnClickListener(this);
		sendButton = (ImageView) findViewById(R.id.img_sentPost);
		sendButton.setOnClickListener(this);
		contentText = (TextView) findViewById(R.id.interactive_sentPostContent);
		titleText = (TextView) findViewById(R.id.interactive_sentPostTitle);
		// Automatic users are identified by their login user id, all others by their login
		// employee number.
		if (userHelper.isAutomaticUser(this)) {
			userId = userHelper.getUserIdLogin(this);
		} else {
			userId = userHelper.getLoginEmpno(this);
		}

		// The launching intent must carry a "type" extra, and for "G" also "typeID" and
		// "typeTitle"; these values are dereferenced directly.
		if (getIntent().getStringExtra("type").equals("G")) {
			postType = "A";
			topicId = getIntent().getStringExtra("typeID").toString();
			// The title reads as the comment-area name followed by the topic title in parentheses.
			titleText.setText(getString(R.string.interactive_main_commenArea)
					+ "("
					+ getIntent().getStringExtra("typeTitle").toString() + ")");
		} else {
			postType = "B";
			titleText
					.setText(getString(R.string.interactive_main_discussArea));
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void refreshForResult(String response, int action) {

		if (action == 170) {
			// Only the response "1" counts as success and clears the content; the button is
			// re-enabled either way.
			if (response.equals("1")) {
				contentText.setText("");
				Toast.makeText(this, "发帖成功", Toast.LENGTH_SHORT).show();
			} else
				Toast.makeText(this, "发帖失败", Toast.LENGTH_SHORT).show();
			sendButton.setClickable(true);
		}

	}

	/**
	 * This screen receives no list results, so nothing is done here.
	 */
	@Override
	public void refreshView(ArrayList list, int action) {

	}
}
