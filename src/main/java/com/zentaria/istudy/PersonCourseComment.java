/*
 * Shows one course's details and its question-and-answer entries. onCreate reads courseId, the
 * comment status "comment" and the course type "Ctype" from the Intent and sets the comment button
 * and the log label from the status. It then starts CourseInfoTask. refreshView, for id 16, fills
 * the header from the last row, settles the comment button, and for types other than "A" adds one
 * view per row to the answer area. The comment button is disabled on tap and made clickable again
 * when initViews runs in onResume.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.istudy.model.CommentItem;
import com.zentaria.istudy.task.CourseInfoTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

/*
 * 我的课程--查看评论
 */
public class PersonCourseComment extends BaseActivity implements View.OnClickListener,RefreshCallback {
	//UI+数据声明
	ImageView backBtn;
	FrameLayout commentBtn;
	TextView courseNameView,courseTimeView,courseRoomView,courseTeacherView,videoLengthView,onlineTimeView;
	LinearLayout commentArea,classRoomLayout;
	//数据声明
	CourseInfoTask loadTask;
	TrackLogTask backTask;
	UserPreferences prefs = new UserPreferences();
	/**
	 * commentStatus and commentType come straight from the Intent; callers must supply "comment"
	 * and "Ctype", because both are compared with equals without a null check.
	 */
	String courseId = "",userId = "",courseName = "",courseDetail = "",commentStatus,commentType;//点评状态，课程类别
	/**
	 * Set in onCreate from the comment status and appended to the page label in goBack's log
	 * entry.
	 */
	String courseStatusText;//课程状态说明，用于返回日志
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycourse_comment);
		ActivityHelper.getInstance().addActivity(this);
		initViews();
		
		//其它取值
		if(prefs.isAutomaticUser(PersonCourseComment.this)){userId = prefs.getUserIdLogin(PersonCourseComment.this);}
		else{userId = prefs.getLoginEmpno(PersonCourseComment.this);}
		Intent intent = getIntent();
		courseId = intent.getStringExtra("courseId");
		commentStatus = intent.getStringExtra("comment");
		commentType = intent.getStringExtra("Ctype");
		// Only the exact value "N" hides the button and labels the course as pending; any other
		// value shows the button and labels it as completed.
		if(commentStatus.equals("N")){
			commentBtn.setVisibility(View.INVISIBLE);
			courseStatusText = "待修课程";
		}else{
			commentBtn.setVisibility(View.VISIBLE);
			courseStatusText = "已修课程";
		}
		loadTask = new CourseInfoTask(PersonCourseComment.this, userId, courseId);
		loadTask.execute();
		
	}
	
	/**
	 * 初始化UI
	 */
	private void initViews(){
		videoLengthView = (TextView) findViewById(R.id.txtCM_videoLong);
		onlineTimeView = (TextView) findViewById(R.id.txtCM_OnlineTime);
		courseNameView = (TextView) findViewById(R.id.courseCm_courseName);
		courseTimeView = (TextView) findViewById(R.id.courseCm_courseTime);
		courseRoomView = (TextView) findViewById(R.id.courseCm_courseRoom);
		courseTeacherView = (TextView) findViewById(R.id.courseCm_courseTeacher);
		backBtn = (ImageView) findViewById(R.id.courseCm_backbtn);
		backBtn.setOnClickListener(this);
		commentBtn = (FrameLayout) findViewById(R.id.courseCm_commentbtn);
		commentBtn.setOnClickListener(this);commentBtn.setClickable(true);
		//课程地点
		classRoomLayout = (LinearLayout) findViewById(R.id.linClassRoom);
	}
	
	
	/**
	 * 实现按钮的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.courseCm_backbtn:
			goBack();
			break;
		case R.id.courseCm_commentbtn:
			// Stays unclickable until onResume reruns initViews, so a quick second tap cannot open
			// a second dialog.
			commentBtn.setClickable(false);//禁止连续点击，防止多次请求
			Intent intent = new Intent(this, MyCourse_CommentDialog.class);
			intent.putExtra("courseID", courseId);
			intent.putExtra("Ctype",commentType);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 监听Android物理返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) // 点击返回键，返回上一页
		{
			goBack();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 回到上一个Activity
	 */
	private void goBack(){
		// Finishes first, then logs the exit with the status label and the course id.
		ActivityHelper.getInstance().finishActivity(this);
		backTask = new TrackLogTask(PersonCourseComment.this, userId, "我的--我的课程--"+courseStatusText, courseId,"back", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		backTask.execute();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// 重新获取UI，恢复点评按钮可点击
		initViews();
	}
	@SuppressWarnings("rawtypes")
	@Override
	public void refreshView(ArrayList rows, int taskId) {
		// An empty result leaves the screen unchanged.
		if (taskId == 16 && rows.size()>0) {
			// The header always comes from the last row.
			CommentItem item1 = (CommentItem) rows.get(rows.size()-1);
			courseNameView.setText(item1.getCourseName());
			courseTimeView.setText(item1.getCourseTime());
			courseRoomView.setText(item1.getRoomPrefix()+"-"+item1.getRoomSuffix());
			courseTeacherView.setText(item1.getTeacher());
			
			// The button shows only when commentFlag parses to 1 and the status is not "N". A
			// non-numeric flag throws NumberFormatException here.
			if(Integer.parseInt(item1.getCommentFlag())==1&&!commentStatus.equals("N")){
				commentBtn.setVisibility(View.VISIBLE);
			}else{
				commentBtn.setVisibility(View.INVISIBLE);
			}
			
			// Type "A" shows the header only. Type "1" shows online time and hides video length.
			// Type "2" shows video length, hides the room row, and hides the comment button
			// whatever the flag said. Other types leave those views as they are but still list the
			// rows.
			if (!commentType.equals("A")) {
				
				if (commentType.equals("1")) {
					onlineTimeView.setVisibility(View.VISIBLE);
					videoLengthView.setVisibility(View.GONE);
				}
				if (commentType.equals("2")) {
					onlineTimeView.setVisibility(View.GONE);
					videoLengthView.setVisibility(View.VISIBLE);
					classRoomLayout.setVisibility(View.GONE);
					commentBtn.setVisibility(View.INVISIBLE);
				}
				//循环添加
				commentArea = (LinearLayout) findViewById(R.id.courseCm_layoutArea);
				LayoutInflater lf = LayoutInflater.from(PersonCourseComment.this);
				CommentItem item = null;
				
				for(int i=0;i<rows.size();i++){
					
					item = (CommentItem) rows.get(i);
					View itemView = lf.inflate(R.layout.mycourse_item, null);
					
					ImageView lineView = (ImageView) itemView.findViewById(R.id.img_line);
					TextView questionView = (TextView) itemView.findViewById(R.id.txtCM_question);
					TextView questionInfoView = (TextView) itemView.findViewById(R.id.txtCM_questionInfo);
					TextView teacherAnswerView = (TextView) itemView.findViewById(R.id.txtCM_teacherAnswer);
					TextView teacherAnswerInfoView = (TextView) itemView.findViewById(R.id.txtCM_teacherAnswerInfo);
					
					// This looks up the same img_line id as lineView, so both names refer to one
					// ImageView.
					ImageView aLineView = (ImageView) itemView.findViewById(R.id.img_line);
					
					// Every row but the last shows a separator, and only the first row's separator
					// gets margins of 10, 50, 10, 0 pixels. With 3 rows, rows 0 and 1 show the
					// line and row 2 hides it.
					if(i!=rows.size()-1){lineView.setVisibility(View.VISIBLE);
						if(i==0){
							LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							layoutParams.setMargins(10,50,10,0);
							aLineView.setLayoutParams(layoutParams);
						}
						aLineView.setImageResource(R.drawable.line2);
						
					}else{lineView.setVisibility(View.GONE);}
					// The two labels are fixed text; only the question and the teacher's answer
					// come from the row.
					questionView.setText("提问：");
					questionInfoView.setText(item.getQuestion());
					
					teacherAnswerView.setText("讲师回复：");
					teacherAnswerInfoView.setText(item.getTeacherAnswer());
					commentArea.addView(itemView);
				}
			}
		}
	}
	@Override
	public void refreshForResult(String result, int taskId) {
		
	}

}
