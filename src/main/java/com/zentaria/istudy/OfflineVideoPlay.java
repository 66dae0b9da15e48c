/*
 * Plays one video, taken from a URL in the launching intent, on a SurfaceView with a controller
 * that toggles on tap, a volume bar, a read-only progress bar and a play/pause button, and reports
 * each playback step through VideoLogTask. Task results arrive in refreshForResult keyed by
 * request code: course audit data, a quiz question, the verdict on an answer, and the result of
 * the finish report sent after completion. Question, exam and completion state live in string and
 * int flags on the activity, which these callbacks read and reset in turn. A correct answer on an
 * unfinished course opens a rating popup at completion; otherwise completion submits
 * VideoStudyTask, and its result may open an exam popup. On destroy an unfinished position is
 * saved to LocalDataStore and the player is released.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.model.QuestionInfo;
import com.zentaria.istudy.task.CourseAuditExistTask;
import com.zentaria.istudy.task.InsertVideoLogTask;
import com.zentaria.istudy.task.VideoLogTask;
import com.zentaria.istudy.task.VideoStudyTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.LocalDataStore;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the MediaPlayer's completion, error and info listener, as the click listener for the
 * controller and question views, and as a RefreshCallback whose refreshForResult dispatches on
 * request code.
 */
public class OfflineVideoPlay extends BaseActivity implements OnCompletionListener, 
	OnErrorListener, OnInfoListener, OnClickListener, RefreshCallback{
	
	private LinearLayout titleLayout, controllerLayout, middleLayout;
	private TextView typeText, titleText;
	private SeekBar voiceBar;
	TextView timeText;
	SeekBar progressBar;
	ImageView playPauseImage;
	private View smallPlayLayout;
	MediaPlayer mediaPlayer;
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	AudioManager audioManager;
	/**
	 * While this stays 0, onDestroy saves no progress, because its check needs a positive
	 * duration.
	 */
	int duration;
	private int maxVolume;
	//login...
	UserPreferences loginHelper = new UserPreferences();
	//session number...
	String sessionToken;
	private String type;
	//video...
	String videoUrl, videoId, videoTitle;
	//上次播放位置...
	int playPosition = 0;
	/**
	 * Wall-clock milliseconds of the most recent preparePlayer call.
	 */
	long playStartTime;
	LocalDataStore progressStore;
	//activity isRunning status...
	boolean isActive = true;
	//tip popup count down...
	CountDownTimer tipTimer;
	/**
	 * Stays -1 until refreshVolume first reads the music stream volume, which onCreate does.
	 */
	private int savedVolume = -1;
	//login user id...
	String userId;
	//數據submit及獲取task...
	VideoLogTask playStateTask;
	
	String lastAnswer = "";
	//記錄radioButton選項...
	int radioAChecked, radioBChecked, radioCChecked, radioDChecked;
	//記錄checkBox選項...
	int checkAChecked, checkBChecked, checkCChecked, checkDChecked;
	//題目view record...
	PopupWindow questionPopup;
	/**
	 * These views are assigned only when a question popup is built: the radio set for types 0 and
	 * 1, the check set otherwise, so each onClick case relies on its own set having been built.
	 */
	TextView radioAView, radioBView, radioCView, radioDView, checkAView, checkBView, checkCView, checkDView;
	//是否需要提問...
	String ifQuestion;
	//question data...
	int resultState = 1;
	/**
	 * Set to Y once a question popup appears; sent to VideoStudyTask, saved with progress, and set
	 * back to N after any finish result.
	 */
	String questionShown = "N";
	/**
	 * Works as a 0/1 flag: while it is 1, pickQuestionPosition does nothing, so only one position
	 * is drawn until an empty question result or a finish result clears it.
	 */
	int randomPicked = 0;
	/**
	 * Drawn question position, in the same units as the duration passed to pickQuestionPosition.
	 */
	int randomPosition = 0;
	
	//back button...
	ImageView backButton;
	
	//回答是否正確...
	String answerCorrect = "";
	//onPause暫停播放後為false，onResume時恢復播放...
	boolean autoResume = true;
	
	//evaluate popup...
	boolean evaluateShown;
	/**
	 * Rating popup; non-null only while shown or not yet cleared, and the finish result dismisses
	 * it.
	 */
	PopupWindow evaluatePopup;
	
	//finish course task...
	VideoStudyTask finishTask;
	//comment task...
	InsertVideoLogTask evaluateTask;
	//是否線上測驗...
	private String lineExam = "N";
	/**
	 * Filled from EXAMTITLEID in the course audit result; a non-empty value is what allows the
	 * exam popup after a correct answer.
	 */
	String examTitleId = "";
	//課程是否完成...
	String courseFinished = "N";
	/**
	 * Runs once from onCreate; its parsed result sets examTitleId, lineExam and courseFinished.
	 */
	CourseAuditExistTask questionTask;
	//exam popup...
	PopupWindow examPopup;
	
	//手機控制器顯示控制
	Handler controllerHandler = new VideoProgressHandler(this);
	
	/**
	 * Shows both bars and puts back a single message 1 on controllerHandler, delayed by 10
	 * seconds; removing any pending one first means repeated taps push the deadline back instead
	 * of queueing several.
	 */
	private void showController(){
		controllerLayout.setVisibility(View.VISIBLE);
	    titleLayout.setVisibility(View.VISIBLE);
	    controllerHandler.removeMessages(1);
	    controllerHandler.sendMessageDelayed(controllerHandler.obtainMessage(1), 10000L);
	}
	
	/**
	 * Uses GONE, so the bars give their space back to the layout; pending handler messages are
	 * left alone.
	 */
	final void hideController(){
		controllerLayout.setVisibility(View.GONE);
	    titleLayout.setVisibility(View.GONE);
	}
	
	/**
	 * 初始化 MediaPlayer
	 */
	private void initPlayer(){
		// The fresh player has no data source until preparePlayer runs, so it cannot start before
		// that.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnInfoListener(this);
	}
	
	/**
	 * 準備播放(開始緩衝)
	 */
	private void preparePlayer(int position) {
		try {
			// reset() returns the player to the idle state, so setDataSource is legal even after
			// an earlier prepare or playback; prepareAsync returns at once, and the prepared
			// listener is given the start position.
			playStartTime = System.currentTimeMillis();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.reset();
			mediaPlayer.setDataSource(videoUrl);
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnPreparedListener(new OfflineVideoPreparedListener(this, position));			
        } catch (IllegalArgumentException e) {
        	// Every failure is only printed: the player is left unprepared and the user is told
        	// nothing.
        	e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
	}
	
	private void releasePlayer(){
		// Nulling the field makes the null checks in onPause, onResume and the play button skip a
		// released player.
		if(mediaPlayer != null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	/**
	 * 在視頻3/4到4/5之間隨機選取提問位置
	 */
	static void pickQuestionPosition(OfflineVideoPlay play, int duration, int position){
		// Example with duration 1000: start = 250*3 = 750 and end = 200*4 = 800; a position of 100
		// is outside (750, 800] and becomes 750, range 50, so the result lies in 750..799. Integer
		// division happens before the multiply, so duration 10 gives 6 and 8. A duration of 0 or
		// less leaves randomPosition unchanged but still sets the flag.
		if(play.randomPicked == 0){
			if(duration > 0){
				int start = duration / 4 * 3;
				int end = duration / 5 * 4;
				if(position <= start || position > end){
					position = start;
				}
				int range = end - position;
				play.randomPosition = (int)(Math.random() * range) + position;
				// Math.random() is below 1, so the sum reaches end only when range is 0; the clamp
				// covers that case.
				if(play.randomPosition >= end){
					play.randomPosition = end;
				}
			}
			play.randomPicked = 1;
		}
	}
	
	/**
	 * Static entry point into the private preparePlayer, for classes that hold only the activity.
	 */
	static void prepareFrom(OfflineVideoPlay play, int position){
		play.preparePlayer(position);
	}
	
	/**
	 * Apart from the field initializer, this is the only place that sets autoResume back to true;
	 * after it runs, onResume no longer restarts playback.
	 */
	static void enableAutoResume(OfflineVideoPlay play){
		play.autoResume = true;
	}
	
	/**
	 * 視頻大於屏幕時按比例縮小
	 */
	@SuppressWarnings("deprecation")
	static void fitVideoSize(OfflineVideoPlay play){
		// Shrinks only; a video that already fits keeps its layout. Example: 1920x1080 on a
		// 1280x720 display gives scale max(1.5, 1.5) = 1.5, so the size is 1280x720; 800x1200 on
		// 720x1280 gives scale 1.111, so the size is 720x1080, keeping the aspect ratio.
		Display display = play.getWindowManager().getDefaultDisplay();
		int videoWidth = play.mediaPlayer.getVideoWidth();
		int videoHeight = play.mediaPlayer.getVideoHeight();
		if(videoWidth > display.getWidth() || videoHeight > display.getHeight()){
			float scale = Math.max((float)videoWidth / display.getWidth(), (float)videoHeight / display.getHeight());
			int width = (int)Math.ceil(videoWidth / scale);
			int height = (int)Math.ceil(videoHeight / scale);
			play.surfaceView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		}
	}
	
	static void startProgressThread(OfflineVideoPlay play){
		// Each call starts another thread; nothing here stops an earlier one.
		new OfflineVideoProgressThread(play).start();
	}
	
	static void stopRunning(OfflineVideoPlay play){
		// Clears the same flag that onError and onDestroy clear.
		play.isActive = false;
	}
	
	/**
	 * 單選答案
	 */
	static String getRadioAnswer(OfflineVideoPlay play){
		// Checks A to D in order, so a later set flag would win; onClick keeps at most one radio
		// flag at 1, and with none set the answer is empty.
		String answer = "";
		if(play.radioAChecked == 1){
			answer = "A";
		}
		if(play.radioBChecked == 1){
			answer = "B";
		}
		if(play.radioCChecked == 1){
			answer = "C";
		}
		if(play.radioDChecked == 1){
			answer = "D";
		}
		return answer;
	}
	
	/**
	 * 多選答案，以逗號分隔
	 */
	static String getCheckAnswer(OfflineVideoPlay play){
		// Example: with A and C checked the string builds to "A,C," and the trailing comma is cut,
		// giving "A,C"; with nothing checked it returns an empty string.
		String answer = "";
		if(play.checkAChecked == 1){
			answer = answer + "A,";
		}
		if(play.checkBChecked == 1){
			answer = answer + "B,";
		}
		if(play.checkCChecked == 1){
			answer = answer + "C,";
		}
		if(play.checkDChecked == 1){
			answer = answer + "D,";
		}
		return answer.equals("") ? "" : answer.substring(0, answer.lastIndexOf(','));
	}
	
	/**
	 * List results are ignored; all task handling is in refreshForResult.
	 */
	@Override
	public void refreshView(ArrayList arrays, int requestCode) {

	}

	@Override
	public void refreshForResult(String result, int requestCode) {
		// Unmatched request codes fall through and change nothing.
		switch(requestCode){
		//获取题目
		case 150:
			// An empty result means there is no question; the else branch clears the pick flag so
			// another position can be drawn.
			if(!result.equals("")){
				Log.i("log123", "------------------\u83b7\u53d6\u95ee\u9898\u8fd4\u56de\u503c\uff1a" + result);
				try {
					String ifRightLogin = "N";
					JSONObject questionResult = new JSONObject(result);
					JSONArray resultArray = questionResult.optJSONArray("SelectVideoQuestion");
					QuestionInfo question = null;
					// Each element overwrites question, lineExam and ifRightLogin, so the last
					// element wins; if the array is empty, question stays null.
					for(int i = 0; i < resultArray.length(); i++){
						JSONObject object = resultArray.optJSONObject(i);
						String videoCode = object.getString("VIDEOCODE");
						String title = object.getString("QUESTION");
						String type = object.getString("QUESTIONTYPE");
						lineExam = object.getString("IFLINEEXAM");
						ifRightLogin = object.getString("IFRIGHTLOGIN");
						if(type.equals("1") || type.equals("2")){
							//四個選項...
							String answerA = object.getString("OPTIONA");
							String answerB = object.getString("OPTIONB");
							String answerC = object.getString("OPTIONC");
							String answerD = object.getString("OPTIOND");
							question = new QuestionInfo(videoCode, title, type, answerA, answerB, answerC, answerD, "");							
						}else{
							//兩個選項...
							String answerA = object.getString("OPTIONA");
							String answerB = object.getString("OPTIONB");
							question = new QuestionInfo(videoCode, title, type, answerA, answerB, "");	
						}
					}
					// Without the right flag, only the short tip popup is shown and playback is
					// not paused.
					if(ifRightLogin.equals("N")){
						//没有权限...
						showTipPopup(timeText);
						break;
					}
					// Marks the question as shown, then pauses and shows the play icon, so
					// playback waits until an answer verdict restarts it.
					questionShown = "Y";
					playPauseImage.setBackgroundResource(R.drawable.movie_play_bt);
					mediaPlayer.pause();
					View popbook = LayoutInflater.from(OfflineVideoPlay.this).inflate(R.layout.video_popquestion, null);
					((TextView)popbook.findViewById(R.id.video_question_num)).setText("1:");
					((TextView)popbook.findViewById(R.id.video_question_question)).setText(question.getQuestion());
					String selectRange = question.getQuestionType();
					// Types 1 and 0 use single choice: type 1 shows four options, while type 0
					// hides C and D but keeps them in the layout, since INVISIBLE keeps their
					// space.
					if(selectRange.equals("1") || selectRange.equals("0")){
						//单选...
						((LinearLayout)popbook.findViewById(R.id.video_question_radioGroup)).setVisibility(View.VISIBLE);
						radioAView = (TextView)popbook.findViewById(R.id.video_question_radioA);
						radioAView.setOnClickListener(this);
						radioBView = (TextView)popbook.findViewById(R.id.video_question_radioB);
						radioBView.setOnClickListener(this);
						radioCView = (TextView)popbook.findViewById(R.id.video_question_radioC);
						radioCView.setOnClickListener(this);
						radioDView = (TextView)popbook.findViewById(R.id.video_question_radioD);
						radioDView.setOnClickListener(this);
						
						radioAView.setText(question.getOptionA());
						radioBView.setText(question.getOptionB());
						if(selectRange.equals("1")){
							radioCView.setVisibility(View.VISIBLE);
							radioDView.setVisibility(View.VISIBLE);
							radioCView.setText(question.getOptionC());
							radioDView.setText(question.getOptionD());
						}else if(selectRange.equals("0")){
							radioCView.setVisibility(View.INVISIBLE);
							radioDView.setVisibility(View.INVISIBLE);
						}
					}else{
						//多选...
						((LinearLayout)popbook.findViewById(R.id.video_question_ckanswer)).setVisibility(View.VISIBLE);
						checkAView = (TextView)popbook.findViewById(R.id.video_question_ckA);
						checkAView.setOnClickListener(this);
						checkAView.setText(question.getOptionA());
						checkBView = (TextView)popbook.findViewById(R.id.video_question_ckB);
						checkBView.setOnClickListener(this);
						checkBView.setText(question.getOptionB());
						checkCView = (TextView)popbook.findViewById(R.id.video_question_ckC);
						checkCView.setOnClickListener(this);
						checkCView.setText(question.getOptionC());
						checkDView = (TextView)popbook.findViewById(R.id.video_question_ckD);
						checkDView.setOnClickListener(this);
						checkDView.setText(question.getOptionD());
					}
					
					Button button = (Button)popbook.findViewById(R.id.video_question_submitbtn);
					// The submit handler gets the question type so it can pick the single or
					// multiple answer form.
					button.setOnClickListener(new OfflineVideoAnswerClick(this, selectRange));

					//答题倒计时提示
					TextView tv = (TextView)popbook.findViewById(R.id.tv_tishi);
					questionPopup = new PopupWindow(popbook,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					questionPopup.setFocusable(true);
					questionPopup.setBackgroundDrawable(new BitmapDrawable());
					questionPopup.showAtLocation(timeText, Gravity.CENTER, 0, 0);

					// Stops any running tip timer first, so only one countdown runs, on whichever
					// popup questionPopup now holds.
					cancelTipTimer();
					tipTimer = new OfflineVideoCountdownTimer(this,tv).start();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				//没有题目以后，要将标识清空...
				randomPicked = 0;
				resultState = 1;
			}
			break;
		//回答问题结果
		case 172:
			Log.i("log123", "----------------\u56de\u7b54\u95ee\u9898\u540e\u8fd4\u56de\u503c\uff1a" + result);
			// Verdict "2" counts as correct and "1" as wrong; both close the question and resume
			// playback, and only the toast text depends on lineExam.
			if(result.equals("2")){
				//回答正确...
				answerCorrect = "Y";
				if(lineExam.equals("Y")){
					//线上测验...
					Toast.makeText(this, "\u56de\u7b54\u6b63\u786e\uff01", Toast.LENGTH_LONG).show();
				}else{
					//非线上测验...
					Toast.makeText(this, "\u56de\u7b54\u6b63\u786e\uff0c\u770b\u5b8c\u624d\u53ef\u4ee5\u83b7\u5f97\u79ef\u5206\u54e6\uff01", Toast.LENGTH_LONG).show();
				}
				// 回答成功 恢复播放 关閉答題界面
				cancelTipTimer();
				dismissQuestionPopup();
				mediaPlayer.start();
				playPauseImage.setBackgroundResource(R.drawable.movie_stop_bt);
			}else if(result.equals("1")){
				//回答错误...
				answerCorrect = "N";
				// 回答错误 恢复播放 关閉答題界面
				Toast.makeText(OfflineVideoPlay.this, "\u56de\u7b54\u9519\u8bef!", Toast.LENGTH_LONG).show();
				cancelTipTimer();
				dismissQuestionPopup();
				mediaPlayer.start();
				playPauseImage.setBackgroundResource(R.drawable.movie_stop_bt);
			}else{
				// 提交失败
				Toast.makeText(OfflineVideoPlay.this, "\u63d0\u4ea4\u5931\u8d25!", Toast.LENGTH_LONG).show();
			}
			break;
		case 220:
			Log.i("log123", "----------------\u89c6\u9891\u64ad\u653e\u5b8c\u6210\u540e\u8fd4\u56de\u503c\uff1a" + result);
			// Result "4", "2", "3" and "1" each get their own handling; any other value only shows
			// a failure toast. In every case the state reset after the branches still runs.
			if(result.equals("4")){
				Toast.makeText(OfflineVideoPlay.this, "\u79ef\u5206\u83b7\u53d6\u6210\u529f", Toast.LENGTH_LONG).show();
			}else if(result.equals("2")){
				//回答问题...
				showTipPopup(timeText);
			}else if(result.equals("3")){
				//积分已获取...
				Toast.makeText(this, "\u79ef\u5206\u5df2\u83b7\u53d6\u8fc7", Toast.LENGTH_LONG).show();
			}else if(result.equals("1")){
				//进成功以后，需要判断是否进行测验...
				if(lineExam.equals("Y")){
					//有考试...
					if(answerCorrect.equals("Y")){
						//回答正确...
						if(!examTitleId.equals("")){
							//有考试...
							View v = backButton;
							View pop = LayoutInflater.from(this).inflate(R.layout.exam_video,null);
							((Button)pop.findViewById(R.id.btnExamNow)).setOnClickListener(OfflineVideoPlay.this);
							((Button)pop.findViewById(R.id.btnExamLater)).setOnClickListener(OfflineVideoPlay.this);
							examPopup = new PopupWindow(pop,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
							examPopup.setFocusable(true);
							ColorDrawable dw = new ColorDrawable(0xab000000);
							examPopup.setBackgroundDrawable(dw);
							examPopup.showAtLocation(pop, Gravity.CENTER, 0, 0);
						}else{
							Toast.makeText(OfflineVideoPlay.this, "\u672c\u6b21\u8bfe\u7a0b\u5df2\u5b66\u4e60\u5b8c\u6bd5!", 
									Toast.LENGTH_LONG).show();
						}
					}else{
						//回答错误...
						Toast.makeText(OfflineVideoPlay.this, "\u56de\u7b54\u6b63\u786e\u624d\u80fd\u53bb\u8003\u8bd5\u54e6\uff0c\u8bf7\u91cd\u65b0\u5b66\u4e60\uff01", Toast.LENGTH_LONG).show();
					}
					// Clears the exam flag so a second finish result cannot open the popup again.
					lineExam = "N";
				}else{
					//没有考试...
					//根据回答正确错误判断是否成功...
					if(answerCorrect.equals("Y")){
						//回答正确...
						Toast.makeText(OfflineVideoPlay.this, "\u63d0\u4ea4\u6210\u529f\uff01", Toast.LENGTH_LONG).show();
					}else{
						//回答错误...
						Toast.makeText(this, "\u56de\u7b54\u6b63\u786e\u624d\u80fd\u83b7\u53d6\u79ef\u5206\u54e6\uff0c\u8bf7\u91cd\u65b0\u5b66\u4e60\uff01", Toast.LENGTH_LONG).show();
					}
				}
				if(evaluatePopup != null){
					evaluatePopup.dismiss();
					evaluatePopup = null;
				}
			}else{
				Toast.makeText(OfflineVideoPlay.this, "\u6570\u636e\u5904\u7406\u5931\u8d25\uff01", Toast.LENGTH_LONG).show();
			}
			//后续处理...
			resultState = 1;
			randomPicked = 0;
			randomPosition = 0;
			questionShown = "N";
			answerCorrect = "";
			lineExam = "N";
			courseFinished = "Y";
			playPosition = 0;
			break;
		case 11101:
			if(result != null && !result.equals("")){
				try {
					JSONArray array = new JSONObject(result).optJSONArray("CourseAuditExist");
					// Only the first element is read; NUM other than "0" marks the course as
					// already rated, which stops the rating popup at completion.
					if(array.length() != 0){
						JSONObject object = array.optJSONObject(0);
						examTitleId = object.getString("EXAMTITLEID");
						if(!object.getString("NUM").equals("0")){
							//课程已评论过...
							courseFinished = "Y";
						}
						if(!examTitleId.equals("")){
							//有考试...
							lineExam = "Y";
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}
	
	//传递是否出现evaluate...
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the rating popup flag survives recreation; playback position and question state do
		// not.
		outState.putBoolean("isEvaluateShow", evaluateShown);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Re-shows the rating popup only when the saved flag is true and evaluatePopup already
		// holds a popup.
		if(savedInstanceState != null && savedInstanceState.getBoolean("isEvaluateShow", false)){
			if(evaluatePopup != null){
				evaluatePopup.dismiss();
				evaluatePopup = null;
				showEvaluatePopup(backButton);
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Resets the icon, the progress bar and the position to 0 and shows both bars; because the
		// position is 0, a later play tap prepares the player again from the start.
		playPauseImage.setBackgroundResource(R.drawable.movie_play_bt);
		progressBar.setProgress(0);
		mediaPlayer.seekTo(0);
		titleLayout.setVisibility(View.VISIBLE);
		controllerLayout.setVisibility(View.VISIBLE);
		// The rating popup appears only after a correct answer on a course that is not yet
		// finished; every other case reports completion at once, passing the question flags as
		// they stand.
		if(answerCorrect.equals("Y") && courseFinished.equals("N")){
			//回答正确...
			evaluateShown = true;
			showEvaluatePopup(backButton);
		}else{
			//提交学习完成...
			finishTask = new VideoStudyTask(this, videoId, userId, sessionToken, "Y", questionShown, answerCorrect);
			finishTask.execute();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Rebuilds the player from scratch at playPosition; isActive is false while the old player
		// is released.
		Log.i("log123", "---------------error  code:" + what);
		isActive = false;
		releasePlayer();
		initPlayer();
		isActive = true;
		preparePlayer(playPosition);
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// false leaves every info event unhandled.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnExamNow:
			examPopup.dismiss();
			// Opens the exam screen with the exam id and closes this activity; with an empty id,
			// only the popup is closed.
			if(!examTitleId.equals("")){
				//有考试...
				Intent intent = new Intent(OfflineVideoPlay.this, OnlineExamDetail.class);
				intent.putExtra("id", examTitleId);
				startActivity(intent);
				// getInstance is called for its side effect only; finishActivity is static.
				ActivityHelper.getInstance();
				ActivityHelper.finishActivity(OfflineVideoPlay.this);
			}
			break;
		case R.id.btnExamLater:
			examPopup.dismiss();
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(OfflineVideoPlay.this);
			break;
		case R.id.videoPlay_backbtn:
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(OfflineVideoPlay.this);
			break;
		case R.id.ll_middle:
			// Tapping the middle area toggles both bars, and showing them restarts the 10-second
			// timer.
			if(controllerLayout.getVisibility() == View.VISIBLE){
				hideController();
			}else{
				showController();
			}
			break;
		case R.id.ll_play_small:
			// 停止或开启 播放
			if(mediaPlayer != null){
				if(mediaPlayer.isPlaying()){
					playPauseImage.setBackgroundResource(R.drawable.movie_play_bt);
					mediaPlayer.pause();
					submitPlayState("", "3", type);
				}else{
					playPauseImage.setBackgroundResource(R.drawable.movie_stop_bt);
					if(mediaPlayer.getCurrentPosition() == 0){
						isActive = true;
						preparePlayer(0);
					}else{
						mediaPlayer.start();
					}
					submitPlayState("", "1", type);
				}
			}
			break;
		case R.id.video_question_radioA:
			//单选
			if(radioAChecked == 0){
				radioAChecked = 1;
				radioBChecked = 0;
				radioCChecked = 0;
				radioDChecked = 0;
			}else{
				radioAChecked = 0;
			}
			//颜色改变...
			radioAView.setBackgroundColor(getResources().getColor(R.color.gray));
			radioBView.setBackgroundColor(getResources().getColor(R.color.question_bg_color));
			radioCView.setBackgroundColor(getResources().getColor(R.color.question_bg_color));
			radioDView.setBackgroundColor(getResources().getColor(R.color.question_bg_color));
			break;
		case R.id.video_question_radioB:
			if(radioBChecked == 0){
				radioAChecked = 0;
				radioBChecked = 1;
				radioCChecked = 0;
				radioDChecked = 0;
			}else{
				radioBChecked = 0;
			}
			//颜色改变...
			radioAView.setBackgroundColor(getResources().getColor(R.color.question_bg_color));
			radioBView.setBackgroundColor(getResources().getColor(R.color.gray));
			radioCView.setBackgroundColor(getResources().getColor(R.color.question_bg_color));
			radioDView.setBackgroundColor(getResources().getColor(R.color.question_bg_color));
			break;
		case R.id.video_question_radioC:
			if(radioCChecked == 0){
				radioCChecked = 1;
				radioAChecked = 0;
				radioBChecked = 0;
				radioDChecked = 0;
			}else{
				radioCChecked = 0;
			}
			//颜色改变...
			radioAView.setBackgroundColor(getResources().getColor(R.color.question_bg_color));
			radioBView.setBackgroundColor(getResources().getColor(R.color.question_bg_color));
			radioCView.setBackgroundColor(getResources().getColor(R.color.gray));
			radioDView.setBackgroundColor(getResources().getColor(R.color.question_bg_color));
			break;
		case R.id.video_question_radioD:
			if(radioDChecked == 0){
				radioDChecked = 1;
				radioAChecked = 0;
				radioBChecked = 0;
				radioCChecked = 0;
			}else{
				radioDChecked = 0;
			}
			//颜色改变...
			radioAView.setBackgroundColor(getResources().getColor(R.color.question_bg_color));
			radioBView.setBackgroundColor(getResources().getColor(R.color.question_bg_color));
			radioCView.setBackgroundColor(getResources().getColor(R.color.question_bg_color));
			radioDView.setBackgroundColor(getResources().getColor(R.color.gray));
			break;
		// Each checkbox option toggles its own flag and color without affecting the others.
		case R.id.video_question_ckA:
			if(checkAChecked == 0){
				checkAChecked = 1;
				checkAView.setBackgroundColor(getResources().getColor(R.color.gray));
			}else{
				checkAChecked = 0;
				checkAView.setBackgroundColor(getResources().getColor(R.color.question_bg_color));
			}
			break;
		case R.id.video_question_ckB:
			if(checkBChecked == 0){
				checkBChecked = 1;
				checkBView.setBackgroundColor(getResources().getColor(R.color.gray));
			}else{
				checkBChecked = 0;
				checkBView.setBackgroundColor(getResources().getColor(R.color.question_bg_color));
			}
			break;
		case R.id.video_question_ckC:
			if(checkCChecked == 0){
				checkCChecked = 1;
				checkCView.setBackgroundColor(getResources().getColor(R.color.gray));
			}else{
				checkCChecked = 0;
				checkCView.setBackgroundColor(getResources().getColor(R.color.question_bg_color));
			}
			break;
		case R.id.video_question_ckD:
			if(checkDChecked == 0){
				checkDChecked = 1;
				checkDView.setBackgroundColor(getResources().getColor(R.color.gray));
			}else{
				checkDChecked = 0;
				checkDView.setBackgroundColor(getResources().getColor(R.color.question_bg_color));
			}
			break;
		}
	}
	
	/**
	 * 关閉题目/提示框
	 */
	final void dismissQuestionPopup() {
		// questionPopup also holds the tip popup, so this closes whichever of the two is showing;
		// a popup that is not showing is left referenced.
		if (questionPopup != null && questionPopup.isShowing()) {
			questionPopup.dismiss();
			questionPopup = null;
		}
	}
	
	private void showTipPopup(View v) {
		// Reuses questionPopup for a tip with a shorter countdown; it has no background drawable,
		// unlike the question popup.
		View popbook = LayoutInflater.from(OfflineVideoPlay.this).inflate(R.layout.video_popout,null);
		TextView tv = (TextView)popbook.findViewById(R.id.tv_tishiout);
		questionPopup = new PopupWindow(popbook,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		questionPopup.setFocusable(true);
		questionPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
		
		cancelTipTimer();
		tipTimer = new OfflineVideoShortCountdownTimer(this, tv).start();
	}
	
	private void cancelTipTimer(){
		if(tipTimer != null){
			tipTimer.cancel();
			tipTimer = null;
		}
	}
	
	/**
	 * 按当前音量同步音量条
	 */
	final void refreshVolume() {
		// Keeps savedVolume and the bar in step with the system music volume; the bar's max was
		// set to the stream max in onCreate, so the value always fits.
		savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		voiceBar.setProgress(savedVolume);
	}
	
	/**
	 * 提交视频播放流程
	 * @param sessionToken 为空时不带session提交
	 * @param order 0：打开页面 1：播放开始 2：播放结束 3：播放暂停
	 * @param type 播放类型
	 */
	private void submitPlayState(String sessionToken, String order, String type) {
		// An empty first argument sends no session but stamps the current time; otherwise the
		// token from the sessionToken field is sent, not the argument, with an empty time.
		if(sessionToken.equals("")){
			playStateTask = new VideoLogTask(this, userId, videoId
					, order, "", DeviceInfo.getCurrentTime(), type);
		}else{
			playStateTask = new VideoLogTask(this, userId, videoId
					, order, this.sessionToken, "", type);
		}
		playStateTask.execute();
	} 
	
	@SuppressWarnings("deprecation")
	private void showEvaluatePopup(View v){
		// Each of the five rating bars gets its own change listener, and the submit handler
		// receives all five bars to read their ratings.
		View popbook = LayoutInflater.from(OfflineVideoPlay.this).inflate(R.layout.videocourse_evaluate,null);
		//五項评论等级...
	 	RatingBar contentLevelBar = (RatingBar)popbook.findViewById(R.id.courseEvaluate_contentLeval);
	 	contentLevelBar.setOnRatingBarChangeListener(new OfflineVideoRatingSyncThird(this, contentLevelBar));
	 	RatingBar architectureLevelBar = (RatingBar)popbook.findViewById(R.id.courseEvaluate_architectureLeval);
	 	architectureLevelBar.setOnRatingBarChangeListener(new OfflineVideoRatingSyncFourth(this, architectureLevelBar));
	 	RatingBar teachLevelBar = (RatingBar)popbook.findViewById(R.id.courseEvaluate_teachLeval);
	 	teachLevelBar.setOnRatingBarChangeListener(new OfflineRatingChangeListener(this, teachLevelBar));
	 	RatingBar specialtyLevelBar = (RatingBar)popbook.findViewById(R.id.courseEvaluate_specialtyLeval);
	 	specialtyLevelBar.setOnRatingBarChangeListener(new OfflineVideoRatingSyncFirst(this, specialtyLevelBar));
	 	RatingBar satisfyLevelBar = (RatingBar)popbook.findViewById(R.id.courseEvaluate_satisfybar);
	 	satisfyLevelBar.setOnRatingBarChangeListener(new OfflineVideoRatingSyncSecond(this, satisfyLevelBar));
	 
	 	Button bttjb = (Button)popbook.findViewById(R.id.video_comment_submitbtn);
    	bttjb.setOnClickListener(new OfflineVideoRatingSubmit(this, contentLevelBar, architectureLevelBar, satisfyLevelBar, specialtyLevelBar, teachLevelBar));
	 			
		// The full-screen size and the translucent dark background dim the video behind the popup.
		evaluatePopup = new PopupWindow(popbook,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		evaluatePopup.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xab000000);
     	evaluatePopup.setBackgroundDrawable(dw);
		evaluatePopup.showAtLocation(v,Gravity.CENTER,0,0);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full screen, with the display kept on while this activity is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.offline_video_play);
		//活动管理器，记录当前activity
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		// Automatic-login users are identified by their login user id, the others by their
		// employee number.
		if(loginHelper.isAutomaticUser(this)){
			userId = loginHelper.getUserIdLogin(this);
		}else{
			userId = loginHelper.getLoginEmpno(this);
		}
		
		Intent intent = this.getIntent();
		videoTitle = intent.getStringExtra("title");
		videoUrl = intent.getStringExtra("url");
		videoId = intent.getStringExtra("videoId");
		ifQuestion = intent.getStringExtra("IfQuestion");
		type = intent.getStringExtra("type");
		
		backButton = (ImageView)findViewById(R.id.videoPlay_backbtn);
		backButton.setOnClickListener(this);
		titleLayout = (LinearLayout) findViewById(R.id.ll_title);
		typeText = (TextView) findViewById(R.id.tv_video_type);
		typeText.setText("");
		typeText.setTextColor(Color.RED);
		titleText = (TextView) findViewById(R.id.tv_video_title);
		titleText.setText(videoTitle);
		surfaceView = (SurfaceView) findViewById(R.id.sv_vedio);
		middleLayout = (LinearLayout) findViewById(R.id.ll_middle);
		middleLayout.setOnClickListener(this);
		controllerLayout = (LinearLayout) findViewById(R.id.ll_controller);
		//调节进度条
		progressBar = (SeekBar) findViewById(R.id.sbar_progress);
		//don't change progress value manual...
		progressBar.setEnabled(false);
		//调节声音进度条
		voiceBar = (SeekBar) findViewById(R.id.sbar_voice_progress);
		// Both the volume bar and refreshVolume work on STREAM_MUSIC, the same stream
		// preparePlayer sets on the player.
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		voiceBar.setMax(maxVolume);
		voiceBar.setOnSeekBarChangeListener(new OfflineVideoVolumeListener(this));
		// 显示播放位置
		timeText = (TextView) findViewById(R.id.tv_time);
		playPauseImage = (ImageView) findViewById(R.id.img_play_pause);
		smallPlayLayout = findViewById(R.id.ll_play_small);
		smallPlayLayout.setOnClickListener(this);
		//同步音量条
		refreshVolume();
		//播放开始记录
		sessionToken = DeviceInfo.getCurrentTime();
		// The open event (order 0) carries the session token just created from the current time;
		// later events from the play button send no token.
		submitPlayState(sessionToken, "0", type);
		
		surfaceHolder = surfaceView.getHolder();
		// Before API level 14 a SurfaceView used for video needs push buffers; newer versions
		// ignore the type.
		if(Build.VERSION.SDK_INT < 14){
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		surfaceHolder.setKeepScreenOn(true);
		surfaceHolder.addCallback(new OfflineVideoSurfaceCallback(this));
		// 监听回调事件
		initPlayer();
		//play progress cache...
		progressStore = LocalDataStore.getInstance(this);
		// Shows a long notice when the screen opens.
		Toast.makeText(this, "\u89c6\u9891\u64ad\u653e\u8fc7\u7a0b\u4e2d\u9700\u8981\u56de\u7b54\u95ee\u9898\uff0c\u8bf7\u4fdd\u6301\u7f51\u7edc\u7545\u901a(\u770b\u89c6\u9891\u4e0d\u4f1a\u6d88\u8017\u6d41\u91cf)", Toast.LENGTH_LONG).show();
		//save instance...
		if(savedInstanceState != null && savedInstanceState.getBoolean("isEvaluateShow", false)){
			// evaluatePopup is still null this early in onCreate, so this branch shows nothing.
			if(evaluatePopup != null){
				evaluatePopup.dismiss();
				evaluatePopup = null;
				showEvaluatePopup(backButton);
			}
		}
		
		//检查课程是否审核...
		questionTask = new CourseAuditExistTask(this, userId, videoId);
		// Started last, after userId and videoId are set; its result sets the exam and finished
		// flags before completion reads them.
		questionTask.execute();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the two volume keys refresh the bar; every key still goes to the default handling.
		if(keyCode == KeyEvent.KEYCODE_VOLUME_UP){
			refreshVolume();
		}else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			refreshVolume();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only the default behavior runs here.
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		// Clearing isActive first matches the flag stopRunning uses.
		isActive = false;
		// Saves the position and question state only for a partly watched video; 0 or a position
		// at or past the end saves nothing.
		if(playPosition > 0 && duration > 0 && playPosition < duration){
			progressStore.saveProgress(videoId, playPosition);
			progressStore.saveQuestion(videoId, questionShown, answerCorrect);
		}
		// Reports the end event (order 2) with the current time, then frees the player.
		submitPlayState("", "2", type);
		releasePlayer();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	    // autoResume becomes false only if the video was playing, which is what lets onResume
	    // restart it later.
	    if(mediaPlayer != null && mediaPlayer.isPlaying()){
	    	autoResume = false;
	    	mediaPlayer.pause();
	    }
	    // Closing popups and the countdown on pause means an open question is dropped; a new one
	    // needs a fresh question result.
	    dismissQuestionPopup();
	    cancelTipTimer();
	}

	@Override
	protected void onRestart() {
		// Re-creates the rating popup if it is still showing, so it is rebuilt against the current
		// window.
		super.onStart();
		
		//re-show evaluate popup...
		if(evaluatePopup != null && evaluatePopup.isShowing()){
			evaluatePopup.dismiss();
			evaluatePopup = null;
			showEvaluatePopup(backButton);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Restarts only playback that onPause stopped; the controller is shown on every resume.
		if(mediaPlayer != null && !mediaPlayer.isPlaying() && !autoResume){
			playPauseImage.setBackgroundResource(R.drawable.movie_stop_bt);
			mediaPlayer.start();
		}
		showController();
	}

	@Override
	protected void onStop() {
		// Only the default behavior runs here.
		super.onStop();
	}
	
}
