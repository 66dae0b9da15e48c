/*
 * Shows the detail screen of one online course and lets the user play its video or open its rating
 * page. onCreate resolves the user id and the course id and logs an Enter event. Each onResume
 * starts VideoDetailTask, whose reply comes back through refreshForResult with flag 175. That
 * callback parses the JSON into the fields, binds the views and fills them. The click handlers
 * then forward those same fields to VideoPlay or ScoreArea. The back button and the back key both
 * go through recordBackVisit, which finishes the activity and logs a back event.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.task.ImageLoadTask2;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.task.VideoDetailTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyOnlineDetail extends BaseActivity implements RefreshCallback, View.OnClickListener {
	
	ImageView backButton;
	Button scoreButton;
	Button studyButton;
	TextView courseNameView;
	TextView timeView;
	TextView infoView;
	TextView passNumView;
	TextView lookNumView;
	TextView typeView;
	TextView scoreView;
	RatingBar totalRatingBar;
	
	String title;
	String introduce;
	String duration;
	String lookNum;
	String passNum;
	String excellentValue;
	String commenValue;
	String unPassValue;
	String successValue;
	String allScore;
	String excellentValue1;
	String commenValue1;
	String unPassValue1;
	String successValue1;
	
	String userId;
	UserPreferences userInfo=new UserPreferences();
	String courseId="";
	String videoUrl="";
	String ifQuestion="";
	String pictureUrl="";
	VideoDetailTask detailTask;
	ImageView studyImage;
	private String timeStamp="";
	TrackLogTask logTask;
	String typeName="";
	String getType="";
	String scores="";
	String credits="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		setContentView(R.layout.studyonlinedetail);
		//记录用户id
		if(userInfo.isAutomaticUser(this)){
			userId=userInfo.getUserIdLogin(this);
		}else{
			userId=userInfo.getLoginEmpno(this);
		}
		// getStringExtra yields null when the launching intent carries no courseId extra, and that
		// value is passed on to both tasks and every log.
		courseId=getIntent().getStringExtra("courseId");
		timeStamp=DeviceInfo.getCurrentTime();
		logTask=new TrackLogTask(StudyOnlineDetail.this,userId,"学习--在线学习详情",courseId,"Enter",timeStamp,"");
		logTask.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starting the detail task in onResume rather than onCreate fetches the course again each
		// time the screen returns to the foreground, for example after coming back from VideoPlay
		// or ScoreArea.
		detailTask=new VideoDetailTask(StudyOnlineDetail.this,courseId);
		detailTask.execute();
	}


	@Override
	public void refreshForResult(String result, int flag) {
		// 获得数据结果返回自动调用
		if(flag==175){
			if(result==null||result.equals("")){
				Toast.makeText(StudyOnlineDetail.this, "数据异常!", Toast.LENGTH_SHORT).show();
			}
			else{
				try {
					JSONObject jsonObject=new JSONObject(result);
					JSONArray array=jsonObject.optJSONArray("VideoDetailSharp");
					if(array.length()>0){
						// Each array element overwrites the same fields, so with several elements
						// the last one's values are the ones shown.
						for (int i = 0; i < array.length(); i++) {
							JSONObject object=array.getJSONObject(i);
							title=object.getString("VIDEOTITLE");
							introduce=object.getString("VIDEOINTRODUCE");
							duration=object.getString("VIDEODURATION");
							lookNum=object.getString("LOOKNUM");
							passNum=object.getString("PASSNUM");
							excellentValue=object.getString("DD");
							commenValue=object.getString("BB");
							unPassValue=object.getString("AA");
							successValue=object.getString("EE");
							allScore=object.getString("ALL_SCORE");
							
							excellentValue1=object.getString("DD1");
							commenValue1=object.getString("BB1");
							unPassValue1=object.getString("AA1");
							successValue1=object.getString("EE1");
							
							videoUrl=object.getString("FILENAME");
							ifQuestion=object.getString("IFQUERSTION");
							pictureUrl=object.getString("VIDEOPICTURE");
							typeName=object.getString("TYPE_NAME");
							getType=object.getString("GETTYPE");
							scores=object.getString("SCORES");
							credits=object.getString("CREDITS");
							
							// Views are looked up and listeners attached only once a reply with at
							// least one element arrives; until then this activity has set no click
							// listeners of its own.
							backButton=(ImageView)findViewById(R.id.studyDetail_backbtn);
							backButton.setOnClickListener(this);
							timeView=(TextView)findViewById(R.id.studyDetail_time);
							courseNameView=(TextView)findViewById(R.id.studyDetail_courseName);
							infoView=(TextView)findViewById(R.id.studyDetail_info);
							lookNumView=(TextView)findViewById(R.id.studyDetail_lookNum);
							passNumView=(TextView)findViewById(R.id.studyDetail_passNum);
							scoreButton=(Button)findViewById(R.id.studyDetail_scorebtn);
							scoreButton.setOnClickListener(this);
							studyButton=(Button)findViewById(R.id.studyDetail_studybtn);
							studyButton.setOnClickListener(this);
							totalRatingBar=(RatingBar)findViewById(R.id.studyDetail_totalLeval);
							// Disabling the bar makes it display-only, so the user cannot change
							// the rating here.
							totalRatingBar.setEnabled(false);
							studyImage=(ImageView)findViewById(R.id.img_home_study_image);
							studyImage.setOnClickListener(this);
							typeView=(TextView)findViewById(R.id.tvType);
							scoreView=(TextView)findViewById(R.id.tvScore);
							// The cover image is fetched only for a non-null, non-empty picture
							// URL; otherwise studyImage keeps its layout default.
							if(pictureUrl!=null&&!pictureUrl.equals("")){
								new ImageLoadTask2(StudyOnlineDetail.this, pictureUrl, studyImage).execute();
							}
						}
					}
					courseNameView.setText(title);
					timeView.setText("视频时长："+duration);
					infoView.setText("内容简介:"+introduce);
					lookNumView.setText(lookNum);
					passNumView.setText(passNum);
					typeView.setText("课程类别："+typeName);
					// GETTYPE "1" shows SCORES as course credit points; any other value shows the
					// CREDITS count instead.
					if(getType.equals("1")){
						scoreView.setText("课程学分："+scores+"分");
					}else {
						scoreView.setText("课程积分："+credits+"个");
					}
					// The displayed rating never goes below 3: ALL_SCORE "2.4" shows 3, "4.5"
					// shows 4.5, and a null or empty value shows 3.
					if(allScore!=null&&!allScore.equals("")){
						float scoreTem=Float.parseFloat(allScore);
						if(scoreTem<3){
							totalRatingBar.setRating((float)3);
						}else {
							totalRatingBar.setRating(Float.parseFloat(allScore));
						}
					}else {
						totalRatingBar.setRating((float)3);
					}
					
					//判断评分按钮是否显示
					int ddNum=Integer.parseInt(excellentValue);
					int bbNum=Integer.parseInt(commenValue);
					int aaNum=Integer.parseInt(unPassValue);
					int eeNum=Integer.parseInt(successValue);
					// The rating button is shown only when at least one of the DD, BB, AA or EE
					// counts is non-zero; for example 0,0,0,0 hides it and 1,0,0,0 shows it.
					if(ddNum+bbNum+aaNum+eeNum==0){
						scoreButton.setVisibility(View.GONE);
					}else {
						scoreButton.setVisibility(View.VISIBLE);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void refreshView(ArrayList list, int flag) {
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// The study button and the cover image both lead to playVideo, so they behave identically.
		case R.id.studyDetail_studybtn:
			playVideo();
			break;
		case R.id.img_home_study_image:
			playVideo();
			break;
		case R.id.studyDetail_scorebtn:
			//调评分入口
			intent=new Intent(StudyOnlineDetail.this,ScoreArea.class);
			// Each extra name maps to one JSON key: unPass is AA, commen is BB, excellent is DD
			// and success is EE, and the 1-suffixed extras carry AA1, BB1, DD1 and EE1.
			intent.putExtra("courseId", courseId);
			intent.putExtra("title", title);
			intent.putExtra("lookNum", lookNum);
			intent.putExtra("passNum", passNum);
			intent.putExtra("unPass", unPassValue);
			intent.putExtra("commen", commenValue);
			intent.putExtra("excellent", excellentValue);
			intent.putExtra("success", successValue);
			intent.putExtra("unPass1", unPassValue1);
			intent.putExtra("commen1", commenValue1);
			intent.putExtra("excellent1", excellentValue1);
			intent.putExtra("success1", successValue1);
			startActivity(intent);
			// A fresh timestamp is taken at click time, so this log entry does not reuse the one
			// recorded in onCreate.
			timeStamp=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",Locale.CHINA).format(new Date(System.currentTimeMillis()));
			// The action code STUDYDETAIL_SCOREAREA sets this entry apart from the Enter and back
			// events for the same page name and course.
			logTask=new TrackLogTask(StudyOnlineDetail.this,userId,"学习--在线学习详情",courseId,"STUDYDETAIL_SCOREAREA",timeStamp,"");
			logTask.execute();
			break;
		case R.id.studyDetail_backbtn:
			recordBackVisit();
			
			break;

		default:
			break;
		}
	}
	private void playVideo(){
		Intent intent;
		// A null or empty URL shows a toast instead of opening the player; videoUrl also stays at
		// its initial "" until a detail reply has been parsed.
		if(videoUrl==null||videoUrl.equals("")){
			Toast.makeText(StudyOnlineDetail.this, "视频不存在", Toast.LENGTH_LONG).show();
		}else {
			intent=new Intent(StudyOnlineDetail.this,VideoPlay.class);
			intent.putExtra("string", title);
			intent.putExtra("url", videoUrl);
			intent.putExtra("courseId", courseId);
			intent.putExtra("IfQuestion", ifQuestion);
			startActivity(intent);
		}
	}
	
	/**
	 * Finishes the activity through ActivityHelper, then logs a back event stamped with the
	 * current time.
	 */
	private void recordBackVisit() {
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);
		timeStamp=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",Locale.CHINA).format(new Date(System.currentTimeMillis()));
		// Unlike the Enter and rating logs, the timestamp goes in the last argument and the sixth
		// argument is empty.
		logTask=new TrackLogTask(StudyOnlineDetail.this,userId,"学习--在线学习详情",
				courseId,"back","",timeStamp);
		logTask.execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=false;		
		// Returning true consumes the back key, so super.onKeyDown is not called; the screen
		// closes only through recordBackVisit.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			result=true;
			recordBackVisit();
		}else {
			result=super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
