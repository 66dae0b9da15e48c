/*
 * Collects a comment and rating for a course and submits them with an InsertDiscussTask. onCreate
 * reads the course id and type from the intent and wires up the submit button and rating bar.
 * onClick validates the comment, starts the task and logs the submit, and refreshForResult (task
 * 17) reports the outcome and finishes the screen on success.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import com.zentaria.istudy.task.InsertDiscussTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

public class MyCourse_CommentDialog extends BaseActivity implements View.OnClickListener, RefreshCallback {
	FrameLayout submitButton; //提交评论
	EditText commentInput;
	RatingBar ratingBar; // 评分
	InsertDiscussTask submitTask;
	/**
	 * ratingText starts empty and is sent as whatever value it holds when submit is pressed.
	 */
	String courseId,userId = "",ratingText ="",commentText = "",courseType;
	UserPreferences prefs = new UserPreferences(); 
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.courseCm_submitbtn:
			commentText = commentInput.getText().toString();
			// An empty comment stops before any task or log starts; the rating is not checked, so
			// the comment alone gates submission.
			if(commentText == null || commentText.equals("")) {
				Toast.makeText(this, "请输入您的评论内容！", Toast.LENGTH_LONG).show();
				return;
			}
			
			// Falls back to the login employee number if onCreate left userId empty.
			if (userId.equals("")) {
				userId = prefs.getLoginEmpno(this);
			}
			
			submitTask = new InsertDiscussTask(this, courseId, userId, commentText, ratingText, courseType);
			submitTask.execute();
			
			//埋点: 我的-我的课程-已修课程-评论
			TrackLogTask logtask = new TrackLogTask(this,userId,"我的--我的课程--已修课程--评论", 
					courseId,"COURSE_COMMIT",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
			logtask.execute();
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_course_comment);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		
		if (prefs.isAutomaticUser(this)) {
			userId = prefs.getUserIdLogin(this);
		}else {
			userId = prefs.getLoginEmpno(this);
		}
		
		Intent intent = getIntent();
		courseId = intent.getStringExtra("courseID");
		courseType   = intent.getStringExtra("Ctype");
		
		submitButton  = (FrameLayout)findViewById(R.id.courseCm_submitbtn);
		submitButton.setOnClickListener(this);
		
		commentInput = (EditText)findViewById(R.id.courseCm_content);
		ratingBar = (RatingBar)findViewById(R.id.courseCm_ratingbar);
		ratingBar.setOnRatingBarChangeListener(new CommentRatingChangeListener(this));		
	}

	@Override
	public void refreshView(ArrayList dataList, int taskId) {
		
	}

	@Override
	public void refreshForResult(String result, int taskId) {
		// result is parsed before the task id check, so it must be numeric text for any task. For
		// task 17, 1 shows a success toast and closes the screen, 0 shows a failure toast and
		// keeps it open, and any other number shows a generic error.
		int num = Integer.parseInt(result);
		if (taskId == 17) { //评论课程
			if (num == 1) {
				Toast.makeText(this, "评论成功!", Toast.LENGTH_LONG).show();
				ActivityHelper.getInstance();
				ActivityHelper.finishActivity(this);
			}else if(num == 0) {
				Toast.makeText(this, "抱歉，评论失败!", Toast.LENGTH_LONG).show();
			}else {
				Toast.makeText(this, "程式错误!", Toast.LENGTH_LONG).show();
			}
		}
	}

}
