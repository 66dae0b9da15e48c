/*
 * Creates a text-only diary entry or shows an existing one read-only. A "DiaryId" extra starts
 * DiaryDetailTask, hides the submit button and disables both fields, and refreshView later fills
 * them from the first DiaryDetail. Submitting sends the theme and content through AddDiaryTask
 * with an empty photo string, and refreshForResult closes the screen when it receives "1". Back,
 * by key or button, sets RESULT_OK so DiaryMain reloads, then finishes and logs under the category
 * chosen in onCreate.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.model.DiaryDetail;
import com.zentaria.istudy.task.AddDiaryTask;
import com.zentaria.istudy.task.DiaryDetailTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

public class DiaryText extends BaseActivity implements View.OnClickListener, RefreshCallback {

	private EditText       contentEdit, themeEdit;
	private ImageView      backButton, submitButton;
	UserPreferences prefs             = new UserPreferences();
	String                 userId;
	String	                category;
	TextView	titleView;
	TrackLogTask	logTask;
	/**
	 * Stays empty for new entries, so their log events carry an empty id.
	 */
	String diaryId = "";
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diary_text);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		Intent intent = getIntent();
		// Automatic users are identified by their login user id, others by employee number.
		if (prefs.isAutomaticUser(DiaryText.this)) {
			userId = prefs.getUserIdLogin(this);
		} else {
			userId = prefs.getLoginEmpno(this);
		}
		contentEdit = (EditText) findViewById(R.id.diary_text_content);
		themeEdit = (EditText) findViewById(R.id.diary_text_theme);
		backButton = (ImageView) findViewById(R.id.diary_text_backbtn);
		backButton.setOnClickListener(this);
		submitButton = (ImageView) findViewById(R.id.diary_text_submitbtn);
		submitButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.txt_diarydetail_bar);
		String newDiaryId = intent.getStringExtra("DiaryId");
		// Unlike DiaryPhoto, any DiaryId selects view mode here; no flag is read.
		if (newDiaryId!= null) {
			DiaryDetailTask task = new DiaryDetailTask(DiaryText.this, newDiaryId);
			task.execute();
			submitButton.setVisibility(View.GONE);
			contentEdit.setEnabled(false);
			themeEdit.setEnabled(false);
			diaryId = newDiaryId;
			category = "我的--日记";
		} else {
			submitButton.setVisibility(View.VISIBLE);
			contentEdit.setEnabled(true);
			themeEdit.setEnabled(true);
			category = "我的--日记--文字记日记";
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			setResult(RESULT_OK);
			exitWithLog();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Removes this activity through ActivityHelper, then logs a back event with the category and
	 * diaryId, passing the current time as both time arguments.
	 */
	private void exitWithLog() {
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);
		logTask = new TrackLogTask(this, userId, category, diaryId, "back", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		logTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.diary_text_backbtn:
				setResult(RESULT_OK);
				exitWithLog();
				break;
			case R.id.diary_text_submitbtn:
				String content = contentEdit.getText().toString();
				String theme = themeEdit.getText().toString();
				// An empty theme blocks submission and shows a custom-layout toast at the bottom,
				// raised 200 pixels.
				if(theme == null || theme.equals("")){
					View view = getLayoutInflater().inflate(R.layout.coursecalendar_toast, null);
					TextView textView = (TextView) view.findViewById(R.id.courseCalendar_toastTv);
					textView.setText("日记主题不能为空");
					Toast toast = new Toast(this.getApplicationContext());
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 200);
					toast.setView(view);
					toast.show();
				}else{
					if (userId.equals("")) {
						userId = prefs.getLoginEmpno(DiaryText.this);
					}
					// The empty photo string is what DiaryPhoto's encodePhotos yields when no
					// photos are selected.
					AddDiaryTask task = new AddDiaryTask(DiaryText.this, userId, "", theme, content);
					task.execute();
					logTask = new TrackLogTask(this, userId, category, diaryId, "MY_DIARY_WRITXT", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
					logTask.execute();
				}
				break;
		}
	}

	@Override
	public void refreshView(ArrayList s, int what) {
		// Only tag 171 is handled; the fields and title come from the first element of the list.
		if (what == 171) {
			DiaryDetail detail = (DiaryDetail) s.get(0);
			themeEdit.setText(detail.getTheme());
			contentEdit.setText(detail.getContent());
			titleView.setText(detail.getTitle());
		}
	}

	@Override
	public void refreshForResult(String s, int what) {
		// The string is parsed before the tag is checked, so every result passed here must be
		// numeric.
		int res = Integer.valueOf(s).intValue();
		if (what == 164) {
			// On success the screen finishes through ActivityHelper directly, so no back event is
			// logged for this exit.
			if (res == 1) {
				Toast.makeText(DiaryText.this, "提交成功!", Toast.LENGTH_LONG).show();
				submitButton.setClickable(false);
				setResult(RESULT_OK);
				ActivityHelper.getInstance();
				ActivityHelper.finishActivity(this);
			} else {
				Toast.makeText(DiaryText.this, "提交失败!", Toast.LENGTH_LONG).show();
			}
		}
	}

}
