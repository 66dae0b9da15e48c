/*
 * Plays a course video from a URL passed in the launching Intent on a full-screen SurfaceView. It
 * links playback to study records, an in-video question, an end-of-video rating form and an
 * optional exam. onCreate reads the extras, wires the views and a MediaPlayer, and starts log and
 * exam-lookup tasks; nothing there starts playback. Gaining window focus either launches a
 * study-progress task or resumes through playVideo, which re-prepares the player asynchronously.
 * String results come back through refreshForResult, where whatid picks the branch, and shared
 * fields such as playPosition, forPause, ifAnswer, isRight, ifExam and sShowButton carry state
 * between those results, the popups and the lifecycle callbacks.
 */
package com.zentaria.istudy;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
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
import com.zentaria.istudy.task.VideoQuestionTask2;
import com.zentaria.istudy.task.VideoLogTask;
import com.zentaria.istudy.task.VideoStudyTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own completion, error, info and click listener, so one onClick switch serves
 * the title bar, the controls, every popup button and the answer options.
 */
public class VideoPlay extends BaseActivity implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, View.OnClickListener, RefreshCallback {
	SurfaceView sv_video;
	private ImageView img_play;
	private ImageView img_play_pause;
	TextView tv_time;
	SeekBar sb_vedio;
	private SeekBar sb_voice_vedio;
	private LinearLayout ll_title;
	private LinearLayout ll_controller;
	private TextView tv_title;
	ImageView backImageView;
	private TextView tv_video_type;

	private View ll_play_small;
	private LinearLayout ll_middle;
	LinearLayout lltextAsk;

	PopupWindow mPopupWindow;
	PopupWindow mCmPopupWindow;
	PopupWindow mExamPopupWindow;
	PopupWindow mEvaluatePopupWindow;
	UserPreferences loginUtils = new UserPreferences();

	String videoName;
	String userId;
	String videoUrl;
	// 记录当前播放位置
	int playPosition = 0;

	/**
	 * Set true before this class replays through playVideo, and false on destroy, on focus loss
	 * while not in a popup pause, and by disablePlay.
	 */
	boolean isPlay = true;
	AudioManager mAudioManager;
	// 隐藏控制栏的消息
	private final int FADE_OUT = 1;
	// 隐藏ll_controller延迟时间
	private int hideDelay = 10000;
	int updateMessage = 2;
	MediaPlayer mediaPlayer;
	SurfaceHolder surfaceHolder;
	View ll_loading;
	Thread mThread;
	private int maxVolume;
	/**
	 * Stays -1 until initVolumeSet reads the real music-stream volume during onCreate.
	 */
	private int currVolume = -1;

	/**
	 * True while a popup (question, comment, rating, exam or hint) has paused playback.
	 * onWindowFocusChanged uses it to tell a popup closing from an ordinary return of focus, then
	 * clears it; the ask button toggles it rather than setting it.
	 */
	boolean forPause;
	long startMillis;
	long prepareStartMillis;
	/**
	 * Formatted once in onCreate as "yyyy/MM/dd HH:mm:ss" and sent with every VideoStudyTask as
	 * the session start.
	 */
	String startDate;
	String quesAnStr = "";

	String courseId;
	/**
	 * Compared with playPosition in onDestroy to decide whether the stored progress counts as
	 * watched to the end.
	 */
	int videoToalLength;

	/**
	 * Trimmed "IfQuestion" extra; the completion result checks it against "Y" before awarding
	 * points without a correct answer.
	 */
	String ifQuesString;
	/**
	 * Becomes "Y" when the course lookup returns an exam id or a question row says so; the
	 * completion branch resets it to "N" after handling the exam case.
	 */
	String ifExam = "N";
	/**
	 * "Y" once a question has been shown or graded, or restored progress says it was answered;
	 * sent with each study record and reset to "N" after an accepted completion.
	 */
	String ifAnswer = "N";
	// 答题是否正确
	String isRight = "";
	/**
	 * String flag "Y"/"N". onPause and focus loss pause the player only when it is "Y", and
	 * regaining focus sets it back to "N".
	 */
	String isPause = "N";

	CourseAuditExistTask cAManalysis;
	VideoLogTask videoLogTask;
	VideoStudyTask videoStudyTask;
	VideoQuestionTask2 selectVideoQuestionTask;
	InsertVideoLogTask insertAnswerTask;

	TextView tv_radioA_video;
	TextView tv_radioB_video;
	TextView tv_radioC_video;
	TextView tv_radioD_video;
	TextView checkboxA;
	TextView checkboxB;
	TextView checkboxC;
	TextView checkboxD;
	/**
	 * Each option flag holds 0 or 1. The radio handlers in onClick keep at most one radio flag at
	 * 1, the checkbox flags are independent, and ckAClean zeroes all eight after an answer is
	 * graded.
	 */
	int radioA_onAndoff = 0;
	int radioB_onAndoff = 0;
	int radioC_onAndoff = 0;
	int radioD_onAndoff = 0;
	int checkbox_onAndoff_A = 0;
	int checkbox_onAndoff_B = 0;
	int checkbox_onAndoff_C = 0;
	int checkbox_onAndoff_D = 0;
	CountDownTimer countDownTimer;
	PowerManager.WakeLock wakeLock;
	/**
	 * While false, each onResume on a mobile connection asks for confirmation before playback
	 * continues.
	 */
	boolean mobileNetwork;
	boolean isGetDuration = false;
	boolean videoStarted;
	/**
	 * Saved in onSaveInstanceState so the rating form can be brought back after the activity is
	 * recreated.
	 */
	boolean isEvaluateShow;
	/**
	 * isStep, maxIndex and btnStep are reset together whenever a question round ends; isStep
	 * becomes 2 when restored progress shows the question was already answered.
	 */
	int isStep = 1;
	int maxIndex = 0;
	int btnStep = 0;
	// 是否有考试id
	String examID = "";
	/**
	 * Becomes "Y" when the course lookup reports a nonzero NUM or a completion result is accepted.
	 * While it is "N", a correct answer at completion opens the rating form instead of sending the
	 * finish record.
	 */
	String sShowButton = "N";
	/**
	 * onPause sets it false when it pauses the player; onResume on Wi-Fi restarts playback only
	 * while it is false, and resetGoFlag sets it back to true.
	 */
	boolean goFlag = true;
	String contentLevel = "";
	String architectureLevel = "";
	String teachLevel = "";
	String specialtyLevel = "";
	String satisfyLevel = "";

	/**
	 * Also checks the saved "isEvaluateShow" flag so a rating form that was on screen can be
	 * rebuilt after recreation.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置为全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.videoplay);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		// Automatic users are identified by their login user id; everyone else by the stored
		// employee number.
		if (UserPreferences.isAutomaticUser(this)) {
			userId = UserPreferences.getUserIdLogin(this);
		} else {
			userId = UserPreferences.getLoginEmpno(this);
		}

		Intent activityIntent = getIntent();
		if (activityIntent != null) {
			// 获取此次活动的name
			videoName = getIntent().getStringExtra("string");
			if (videoName != null) {
				videoName = videoName.trim().toString();
			}
			// A missing URL shows a toast and asks ActivityHelper to finish the activity.
			videoUrl = getIntent().getStringExtra("url");
			if (videoUrl != null) {
				videoUrl = videoUrl.trim().toString();
			} else {
				Toast.makeText(this, "未找到视频资源", Toast.LENGTH_SHORT).show();
				ActivityHelper.getInstance();
				ActivityHelper.finishActivity(VideoPlay.this);
			}
			courseId = getIntent().getStringExtra("courseId");
			if (courseId != null) {
				courseId = courseId.trim().toString();
			}
			ifQuesString = getIntent().getStringExtra("IfQuestion");
			if (ifQuesString != null) {
				ifQuesString = ifQuesString.trim().toString();
			}
		} else {
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(VideoPlay.this);
		}
		// One session start time is reused for every study record sent by this activity, so
		// resuming or finishing reports against the same start.
		startMillis = System.currentTimeMillis();
		Date date = new Date(startMillis);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		startDate = dateFormat.format(date);

		backImageView = (ImageView) findViewById(R.id.videoPlay_backbtn);
		backImageView.setOnClickListener(this);
		img_play = (ImageView) findViewById(R.id.img_play);// 开始按钮
		sv_video = (SurfaceView) findViewById(R.id.sv_vedio);// 视频控件
		tv_time = (TextView) findViewById(R.id.tv_time);// 视频时间控件
		ll_title = (LinearLayout) findViewById(R.id.ll_title);// 最上面一排控件
		ll_controller = (LinearLayout) findViewById(R.id.ll_controller);// 最下面一排控件
		ll_middle = (LinearLayout) findViewById(R.id.ll_middle);
		ll_middle.setOnClickListener(this);
		tv_video_type = (TextView) findViewById(R.id.tv_video_type);
		tv_video_type.setText("");
		tv_video_type.setTextColor(0xffff0000);
		tv_title = (TextView) findViewById(R.id.tv_video_title);// 标题
		tv_title.setText(videoName);
		sb_vedio = (SeekBar) findViewById(R.id.sbar_progress);
		sb_vedio.setEnabled(false);
		sb_voice_vedio = (SeekBar) findViewById(R.id.sbar_voice_progress);
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The volume bar's range is the music stream's own step count, so a progress value maps
		// directly onto an AudioManager volume index.
		sb_voice_vedio.setMax(maxVolume);
		sb_voice_vedio.setOnSeekBarChangeListener(new VideoPlaySeekBarListener(this));
		img_play_pause = (ImageView) findViewById(R.id.img_play_pause);
		ll_play_small = findViewById(R.id.ll_play_small);
		ll_play_small.setOnClickListener(this);
		lltextAsk = (LinearLayout) findViewById(R.id.lltextAsk);
		// The ask button starts disabled; onPause and any focus change while the loading view is
		// visible disable it again.
		lltextAsk.setEnabled(false);
		lltextAsk.setOnClickListener(this);
		ll_loading = findViewById(R.id.ll_video_loading);
		initVolumeSet();
		// 获得句柄
		surfaceHolder = sv_video.getHolder();
		// Before API 14 a SurfaceView must use push buffers for MediaPlayer to draw video into it.
		if (Build.VERSION.SDK_INT < 14) {
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// Keeps the screen on for as long as the video surface is shown.
		surfaceHolder.setKeepScreenOn(true);
		// 添加回调
		surfaceHolder.addCallback(new VideoPlaySurfaceCallback(this));

		// 创建mediaplayer
		mediaPlayer = new MediaPlayer();

		// 设置一些监听
		mediaPlayer.setOnCompletionListener(this);
		// The same three listeners are registered again on the replacement player in onError, so
		// both places must stay in step.
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnInfoListener(this);
		// Sends the opening log entry with code "0" and no end time; later entries use "1" on
		// play, "3" on pause and "2" on destroy.
		videoLogTask = new VideoLogTask(this, userId, courseId, "0", startDate,
				"", "ONL_STUDY_VIDEO");
		videoLogTask.execute();
		// 信息判断
		cAManalysis = new CourseAuditExistTask(this, userId, courseId);
		cAManalysis.execute();
		// Rebuilding happens only when a rating form object already exists.
		if (savedInstanceState != null) {
			if (savedInstanceState.getBoolean("isEvaluateShow", false)) {
				if (mEvaluatePopupWindow != null) {
					mEvaluatePopupWindow.dismiss();
					mEvaluatePopupWindow = null;
					showEvaluatePopUpWindow(backImageView);
				}
			}
		}
	}

	/**
	 * Created during field initialisation with this activity; show() posts FADE_OUT to it and
	 * onDestroy removes pending messages.
	 */
	Handler handler = new VideoPlayHandler2(this);

	// 显示ll_controller设置ll_controller延迟消失
	private void show() {
		ll_title.setVisibility(View.VISIBLE);
		ll_controller.setVisibility(View.VISIBLE);
		// A hideDelay of 0 keeps the bars showing. Removing any queued FADE_OUT before posting
		// restarts the countdown on each call: tapping at 3 s moves hiding from 10 s to 13 s.
		if (hideDelay != 0) {
			handler.removeMessages(FADE_OUT);
			Message msg = handler.obtainMessage(FADE_OUT);
			handler.sendMessageDelayed(msg, hideDelay);
		}
	}

	/**
	 * Starts playback at videoPosition milliseconds by fully re-preparing the player, so it works
	 * after a reset, an error or a finished video.
	 */
	private void playVideo(int videoPosition) {
		try {
			prepareStartMillis = System.currentTimeMillis();
			ll_loading.setVisibility(View.VISIBLE);
			show();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			// reset() returns the player to the idle state, the only state in which setDataSource
			// is accepted, so this call must precede it.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(videoUrl);
			// prepareAsync returns at once; the prepared listener, which receives videoPosition,
			// takes over when preparation finishes.
			mediaPlayer.prepareAsync();// 异步准备
			// 准备监听器
			mediaPlayer
					.setOnPreparedListener(new VideoPlayPreparedListener(this,
							videoPosition));
		} catch (IllegalArgumentException e) {
			// Each failure is only printed; there is no retry here and the loading view stays
			// visible.
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	final void initVolumeSet() {
		// Reads the current music-stream volume so the volume bar reflects changes made by
		// hardware keys.
		currVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		sb_voice_vedio.setProgress(currVolume);
	}

	/**
	 * Full-screen hint popup with a dimmed background. Any running countdown is cancelled first,
	 * so only one timer drives the hint text at a time.
	 */
	private void showTsPopUpWindow(View parent) {
		View popUpView = LayoutInflater.from(this).inflate(
				R.layout.video_popout, null);
		TextView tvTishi = (TextView) popUpView.findViewById(R.id.tv_tishiout);
		mPopupWindow = new PopupWindow(popUpView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// 使其聚集
		mPopupWindow.setFocusable(true);
		// 设置允许在外点击消失
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xab000000));
		mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		countDownTimer = new VideoPlayHideCountDownTimer(this, tvTishi).start();
	}

	// 取消ll_controller显示
	final void hide() {
		// Hides both bars at once; a queued FADE_OUT message stays pending.
		ll_title.setVisibility(View.GONE);
		ll_controller.setVisibility(View.GONE);
	}

	private void showEvaluatePopUpWindow(View parent) {
		// Setting forPause makes the next gain of focus dismiss this form without restarting
		// playback.
		forPause = true;
		View popUpView = LayoutInflater.from(this).inflate(
				R.layout.videocourse_evaluate, null);
		RatingBar courseRBarLevel = (RatingBar) popUpView
				.findViewById(R.id.courseEvaluate_contentLeval);
		courseRBarLevel
				.setOnRatingBarChangeListener(new VideoPlayRatingBarListener1(
						this, courseRBarLevel));

		RatingBar courseRBarSatisfy = (RatingBar) popUpView
				.findViewById(R.id.courseEvaluate_architectureLeval);
		courseRBarSatisfy
				.setOnRatingBarChangeListener(new VideoPlayRatingBarListener2(
						this, courseRBarSatisfy));

		RatingBar ratingBarTeach = (RatingBar) popUpView
				.findViewById(R.id.courseEvaluate_teachLeval);
		ratingBarTeach
				.setOnRatingBarChangeListener(new VideoPlayRatingBarListener3(
						this, ratingBarTeach));

		RatingBar courseRBarTime = (RatingBar) popUpView
				.findViewById(R.id.courseEvaluate_specialtyLeval);
		courseRBarTime
				.setOnRatingBarChangeListener(new VideoPlayRatingBarListener4(
						this, courseRBarTime));

		RatingBar courseRBar = (RatingBar) popUpView
				.findViewById(R.id.courseEvaluate_satisfybar);
		courseRBar.setOnRatingBarChangeListener(new VideoPlayRatingBarListener5(
				this, courseRBar));

		Button btnComment = (Button) popUpView
				.findViewById(R.id.video_comment_submitbtn);
		// The submit listener receives the bars in the order content, architecture, satisfaction,
		// specialty, teaching, which is not the order in which they were found above.
		btnComment.setOnClickListener(new VideoPlayRatingSubmitListener(this,
				courseRBarLevel, courseRBarSatisfy, courseRBar, courseRBarTime,
				ratingBarTeach));

		mEvaluatePopupWindow = new PopupWindow(popUpView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		// 使其聚集
		mEvaluatePopupWindow.setFocusable(true);
		// 设置允许在外点击消失
		mEvaluatePopupWindow.setBackgroundDrawable(new ColorDrawable(0xab000000));
		mEvaluatePopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	private void ckAClean() {
		// Called after an answer is graded so the next question starts with no option selected.
		radioA_onAndoff = 0;
		radioB_onAndoff = 0;
		radioC_onAndoff = 0;
		radioD_onAndoff = 0;
		checkbox_onAndoff_A = 0;
		checkbox_onAndoff_B = 0;
		checkbox_onAndoff_C = 0;
		checkbox_onAndoff_D = 0;
	}

	static void disablePlay(VideoPlay play) {
		// Static helpers that take the activity as an argument and each change a single field.
		play.isPlay = false;
	}

	static void resetGoFlag(VideoPlay play) {
		play.goFlag = true;
	}

	// 视频超出屏幕时按比例缩小显示区域
	static void fitVideoSize(VideoPlay play) {
		Display display = play.getWindowManager().getDefaultDisplay();
		int videoWidth = play.mediaPlayer.getVideoWidth();
		int videoHeight = play.mediaPlayer.getVideoHeight();
		// Only shrinks: a video that fits keeps the layout's size. The larger overflow ratio
		// scales both sides so the aspect ratio holds; 1600x900 on a 1280x800 display gives ratio
		// max(1.25, 1.125) = 1.25 and a 1280x720 surface.
		if (videoWidth > display.getWidth() || videoHeight > display.getHeight()) {
			float ratio = Math.max((float) videoWidth / display.getWidth(),
					(float) videoHeight / display.getHeight());
			int width = (int) Math.ceil(videoWidth / ratio);
			int height = (int) Math.ceil(videoHeight / ratio);
			play.sv_video.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		}
	}

	static void markVideoStarted(VideoPlay play) {
		// onDestroy reports study progress only after this flag has been set.
		play.videoStarted = true;
	}

	// 单选题所选答案
	static String getRadioAnswer(VideoPlay play) {
		// Later letters would win if several flags were 1, but onClick keeps at most one set; only
		// radioC set gives "C", and nothing selected gives "".
		String answer = play.radioA_onAndoff == 1 ? "A" : "";
		answer = play.radioB_onAndoff == 1 ? "B" : answer;
		answer = play.radioC_onAndoff == 1 ? "C" : answer;
		return play.radioD_onAndoff == 1 ? "D" : answer;
	}

	// 多选题所选答案，以逗号分隔
	static String getCheckboxAnswer(VideoPlay play) {
		// Builds "A,B,..." in option order and cuts off the last comma: A and C selected gives
		// "A,C," and then "A,C"; nothing selected returns "".
		String answer = "";
		if (play.checkbox_onAndoff_A == 1) {
			answer = answer + "A,";
		}
		if (play.checkbox_onAndoff_B == 1) {
			answer = answer + "B,";
		}
		if (play.checkbox_onAndoff_C == 1) {
			answer = answer + "C,";
		}
		if (play.checkbox_onAndoff_D == 1) {
			answer = answer + "D,";
		}
		return answer.equals("") ? "" : answer.substring(0, answer.lastIndexOf(','));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Tapping the middle of the video toggles the bars; show() also restarts the hide
			// timer.
			case R.id.ll_middle:
				if (ll_controller.getVisibility() == View.VISIBLE) {
					hide();
				} else {
					show();
				}
				break;
			case R.id.ll_play_small:
				// Saves the position before pausing so a later playVideo(playPosition) can resume
				// there.
				if (mediaPlayer.isPlaying()) {
					img_play.setVisibility(View.VISIBLE);
					img_play_pause.setBackgroundResource(R.drawable.movie_play_bt);
					playPosition = mediaPlayer.getCurrentPosition();
					mediaPlayer.pause();
					videoLogTask = new VideoLogTask(this, userId, courseId, "3",
							"", DeviceInfo.getCurrentTime(), "ONL_STUDY_VIDEO");
					videoLogTask.execute();
				} else {
					img_play.setVisibility(View.INVISIBLE);
					img_play_pause.setBackgroundResource(R.drawable.movie_stop_bt);
					// Position 0 means the video has finished (onCompletion seeks to 0) or was
					// never started, so it is fully re-prepared from the start; otherwise the
					// prepared player simply resumes.
					if (mediaPlayer.getCurrentPosition() == 0) {
						isPlay = true;
						playVideo(0);
					} else {
						mediaPlayer.start();
					}
					videoLogTask = new VideoLogTask(this, userId, courseId, "1",
							"", DeviceInfo.getCurrentTime(), "ONL_STUDY_VIDEO");
					videoLogTask.execute();
				}
				break;
			case R.id.videoPlay_backbtn:
				ActivityHelper.getInstance();
				ActivityHelper.finishActivity(VideoPlay.this);
				break;
			case R.id.lltextAsk:
				// 点击提问按钮后将视频停止
				forPause = !forPause;
				img_play.setVisibility(View.VISIBLE);
				img_play_pause.setBackgroundResource(R.drawable.movie_play_bt);
				playPosition = mediaPlayer.getCurrentPosition();
				mediaPlayer.pause();

				View parent = img_play;
				View popUpView = LayoutInflater.from(this).inflate(
						R.layout.my_course_comment, null);
				LinearLayout Ll_leval = (LinearLayout) popUpView
						.findViewById(R.id.couseCm_ratingArea);
				// The rating area of the shared comment layout is hidden because only the text is
				// submitted here.
				Ll_leval.setVisibility(View.GONE);
				TextView edContext = (TextView) popUpView
						.findViewById(R.id.courseCm_content);
				FrameLayout tv_courseComment = (FrameLayout) popUpView
						.findViewById(R.id.courseCm_submitbtn);
				tv_courseComment
						.setOnClickListener(new VideoPlayQuestionSubmitListener(this,
								edContext));

				FrameLayout flClose = (FrameLayout) popUpView
						.findViewById(R.id.FLClose);
				flClose.setVisibility(View.VISIBLE);
				// The close button gets its own listener, separate from the submit listener that
				// receives the text view.
				flClose.setOnClickListener(new VideoPlayDismissClickListener(this));
				mCmPopupWindow = new PopupWindow(popUpView,
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				// 使其聚集
				mCmPopupWindow.setFocusable(true);
				// 设置允许在外点击消失
				mCmPopupWindow.setBackgroundDrawable(new ColorDrawable(0xab000000));
				mCmPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
				break;
			case R.id.btnExamNow:
				mExamPopupWindow.dismiss();
				// With an empty exam id, the popup closes and the activity stays open.
				if (!examID.equals("")) {
					Intent intent = new Intent(this, OnlineExamDetail.class);
					intent.putExtra("id", examID);
					startActivity(intent);
					ActivityHelper.getInstance();
					ActivityHelper.finishActivity(this);
				}
				break;
			case R.id.btnExamLater:
				// Choosing to take the exam later closes the popup and also finishes the player.
				mExamPopupWindow.dismiss();
				ActivityHelper.getInstance();
				ActivityHelper.finishActivity(this);
				break;
			// Tapping an unselected option selects it and clears the other three; tapping the
			// selected option clears it. The highlight colour is then moved to the tapped option.
			case R.id.video_question_radioA:
				if (radioA_onAndoff == 0) {
					radioA_onAndoff = 1;
					radioB_onAndoff = 0;
					radioC_onAndoff = 0;
					radioD_onAndoff = 0;
				} else {
					radioA_onAndoff = 0;
				}
				tv_radioA_video
						.setBackgroundColor(getResources().getColor(R.color.middle_gray));// 改变背景颜色
				tv_radioB_video.setBackgroundColor(getResources().getColor(
						R.color.question_bg_color));
				tv_radioC_video.setBackgroundColor(getResources().getColor(
						R.color.question_bg_color));
				tv_radioD_video.setBackgroundColor(getResources().getColor(
						R.color.question_bg_color));

				break;
			case R.id.video_question_radioB:
				if (radioB_onAndoff == 0) {
					radioB_onAndoff = 1;
					radioA_onAndoff = 0;
					radioC_onAndoff = 0;
					radioD_onAndoff = 0;

				} else {
					radioB_onAndoff = 0;
				}
				tv_radioA_video.setBackgroundColor(getResources().getColor(
						R.color.question_bg_color));
				tv_radioB_video
						.setBackgroundColor(getResources().getColor(R.color.middle_gray));
				tv_radioC_video.setBackgroundColor(getResources().getColor(
						R.color.question_bg_color));
				tv_radioD_video.setBackgroundColor(getResources().getColor(
						R.color.question_bg_color));
				break;
			case R.id.video_question_radioC:
				if (radioC_onAndoff == 0) {
					radioC_onAndoff = 1;
					radioA_onAndoff = 0;
					radioB_onAndoff = 0;
					radioD_onAndoff = 0;
				} else {
					radioC_onAndoff = 0;
				}
				tv_radioA_video.setBackgroundColor(getResources().getColor(
						R.color.question_bg_color));
				tv_radioB_video.setBackgroundColor(getResources().getColor(
						R.color.question_bg_color));
				tv_radioC_video
						.setBackgroundColor(getResources().getColor(R.color.middle_gray));
				tv_radioD_video.setBackgroundColor(getResources().getColor(
						R.color.question_bg_color));
				break;
			case R.id.video_question_radioD:
				if (radioD_onAndoff == 0) {
					radioD_onAndoff = 1;
					radioA_onAndoff = 0;
					radioB_onAndoff = 0;
					radioC_onAndoff = 0;
				} else {
					radioD_onAndoff = 0;
				}
				tv_radioA_video.setBackgroundColor(getResources().getColor(
						R.color.question_bg_color));
				tv_radioB_video.setBackgroundColor(getResources().getColor(
						R.color.question_bg_color));
				tv_radioC_video.setBackgroundColor(getResources().getColor(
						R.color.question_bg_color));
				tv_radioD_video
						.setBackgroundColor(getResources().getColor(R.color.middle_gray));
				break;

			// Checkbox options toggle on their own and their colour follows the flag, so any
			// combination can be selected.
			case R.id.video_question_ckA:
				if (checkbox_onAndoff_A == 0) {
					checkbox_onAndoff_A = 1;
					checkboxA.setBackgroundColor(getResources().getColor(
							R.color.middle_gray));
				} else {
					checkbox_onAndoff_A = 0;
					checkboxA.setBackgroundColor(getResources().getColor(
							R.color.question_bg_color));
				}
				break;
			case R.id.video_question_ckB:
				if (checkbox_onAndoff_B == 0) {
					checkbox_onAndoff_B = 1;
					checkboxB.setBackgroundColor(getResources().getColor(
							R.color.middle_gray));
				} else {
					checkbox_onAndoff_B = 0;
					checkboxB.setBackgroundColor(getResources().getColor(
							R.color.question_bg_color));
				}
				break;
			case R.id.video_question_ckC:
				if (checkbox_onAndoff_C == 0) {
					checkbox_onAndoff_C = 1;
					checkboxC.setBackgroundColor(getResources().getColor(
							R.color.middle_gray));
				} else {
					checkbox_onAndoff_C = 0;
					checkboxC.setBackgroundColor(getResources().getColor(
							R.color.question_bg_color));
				}
				break;
			case R.id.video_question_ckD:
				if (checkbox_onAndoff_D == 0) {
					checkbox_onAndoff_D = 1;
					checkboxD.setBackgroundColor(getResources().getColor(
							R.color.middle_gray));
				} else {
					checkbox_onAndoff_D = 0;
					checkboxD.setBackgroundColor(getResources().getColor(
							R.color.question_bg_color));
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void refreshForResult(String data, int whatid) {
		if (whatid == 150) {
			// 判断是否有提问
			if (!data.equals("")) {
				String ifRightLogin = "N";
				try {

					JSONObject jsonObject1 = new JSONObject(data);
					JSONArray jsonArray = jsonObject1
							.optJSONArray("SelectVideoQuestion");
					QuestionInfo q1 = null;
					// Only the last row is kept; q1, ifExam and ifRightLogin are overwritten on
					// each pass.
					for (int i1 = 0; i1 < jsonArray.length(); i1++) {
						JSONObject jsonObject = jsonArray.optJSONObject(i1);
						String videocode = jsonObject.getString("VIDEOCODE");
						String question = jsonObject.getString("QUESTION");
						String questionType = jsonObject
								.getString("QUESTIONTYPE");
						ifExam = jsonObject.getString("IFLINEEXAM");
						ifRightLogin = jsonObject.getString("IFRIGHTLOGIN");
						String optionA;
						String optionB;
						// Types "1" and "2" carry four options; any other type is read with two
						// options and built with the shorter constructor.
						if (!questionType.equals("1")
								&& !questionType.equals("2")) {
							optionA = jsonObject.getString("OPTIONA");
							optionB = jsonObject.getString("OPTIONB");
							q1 = new QuestionInfo(videocode, question,
									questionType, optionA, optionB, "");
						} else {
							optionA = jsonObject.getString("OPTIONA");
							optionB = jsonObject.getString("OPTIONB");
							String optionC = jsonObject.getString("OPTIONC");
							String optionD = jsonObject.getString("OPTIOND");
							q1 = new QuestionInfo(videocode, question,
									questionType, optionA, optionB, optionC,
									optionD, "");
						}

					}

					// forPause is set before the login check, so the hint path also counts as a
					// popup pause when focus returns.
					forPause = true;
					// When the row says "N", only the hint popup appears: the video is not paused
					// and no answer state changes.
					if (ifRightLogin.equals("N")) {
						showTsPopUpWindow(tv_time);
						return;
					}
					ifAnswer = "Y";
					// 显示试卷
					img_play.setVisibility(View.VISIBLE);
					img_play_pause
							.setBackgroundResource(R.drawable.movie_play_bt);
					playPosition = mediaPlayer.getCurrentPosition();
					mediaPlayer.pause();
					View parent = tv_time;
					View popUpView = LayoutInflater.from(this).inflate(
							R.layout.video_popquestion, null);
					popUpView.findViewById(R.id.video_question_num);
					TextView tv_video_question_question = (TextView) popUpView
							.findViewById(R.id.video_question_question);
					String questionType = q1.getQuestionType();

					// Types "1" and "0" are single choice, "1" with four options and "0" with C
					// and D made invisible (their space is kept). Every other type, including "2",
					// becomes multiple choice with four checkboxes.
					if (questionType.equals("1") || questionType.equals("0")) {
						tv_video_question_question.setText("问题："
								+ q1.getQuestion() + "(单选题)");
						LinearLayout ll_radioGroup = (LinearLayout) popUpView
								.findViewById(R.id.video_question_radioGroup);
						ll_radioGroup.setVisibility(View.VISIBLE);

						tv_radioA_video = (TextView) popUpView
								.findViewById(R.id.video_question_radioA);
						tv_radioA_video.setOnClickListener(this);

						tv_radioB_video = (TextView) popUpView
								.findViewById(R.id.video_question_radioB);
						tv_radioB_video.setOnClickListener(this);

						tv_radioC_video = (TextView) popUpView
								.findViewById(R.id.video_question_radioC);
						tv_radioC_video.setOnClickListener(this);

						tv_radioD_video = (TextView) popUpView
								.findViewById(R.id.video_question_radioD);
						tv_radioD_video.setOnClickListener(this);

						tv_radioA_video.setText("A." + q1.getOptionA());
						tv_radioB_video.setText("B." + q1.getOptionB());

						if (questionType.equals("1")) {
							tv_radioC_video.setVisibility(View.VISIBLE);
							tv_radioD_video.setVisibility(View.VISIBLE);
							tv_radioC_video.setText("C." + q1.getOptionC());
							tv_radioD_video.setText("D." + q1.getOptionD());
						} else {
							if (questionType.equals("0")) {
								tv_radioC_video.setVisibility(View.INVISIBLE);
								tv_radioD_video.setVisibility(View.INVISIBLE);
							}
						}

					} else {
						tv_video_question_question.setText("问题："
								+ q1.getQuestion() + "(多选题)");
						LinearLayout ll_checkanswer = (LinearLayout) popUpView
								.findViewById(R.id.video_question_ckanswer);
						ll_checkanswer.setVisibility(View.VISIBLE);

						checkboxA = (TextView) popUpView
								.findViewById(R.id.video_question_ckA);
						checkboxA.setOnClickListener(this);

						checkboxB = (TextView) popUpView
								.findViewById(R.id.video_question_ckB);
						checkboxB.setOnClickListener(this);

						checkboxC = (TextView) popUpView
								.findViewById(R.id.video_question_ckC);
						checkboxC.setOnClickListener(this);

						checkboxD = (TextView) popUpView
								.findViewById(R.id.video_question_ckD);
						checkboxD.setOnClickListener(this);

						checkboxA.setText("A." + q1.getOptionA());
						checkboxB.setText("B." + q1.getOptionB());
						checkboxC.setText("C." + q1.getOptionC());
						checkboxD.setText("D." + q1.getOptionD());
					}

					Button questionSubmitButton = (Button) popUpView
							.findViewById(R.id.video_question_submitbtn);
					// The submit listener is given the question type alongside the activity.
					questionSubmitButton
							.setOnClickListener(new VideoPlayAnswerClickListener(
									this, questionType));
					TextView tvTishi = (TextView) popUpView
							.findViewById(R.id.tv_tishi);
					mPopupWindow = new PopupWindow(popUpView,
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					// 使其聚集
					mPopupWindow.setFocusable(true);
					// 设置允许在外点击消失
					mPopupWindow
							.setBackgroundDrawable(new ColorDrawable(0xab000000));
					mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0,
							0);
					// Replaces any running countdown so only one timer updates this popup's hint
					// text.
					if (countDownTimer != null) {
						countDownTimer.cancel();
						countDownTimer = null;
					}
					countDownTimer = new VideoPlayQuestionCountDownTimer(
							this, tvTishi).start();
					return;

				} catch (JSONException e) {

					e.printStackTrace();
				}
			} else {
				mediaPlayer.start();
				maxIndex = 0;
				isStep = 1;
			}
		} else if (whatid == 171) {
			// "1" means the question was saved and closes the comment popup; any other value
			// leaves it open so the user can resubmit.
			if (data.equals("1")) {
				Toast.makeText(VideoPlay.this, "提问成功!", Toast.LENGTH_LONG).show();
				if (mCmPopupWindow != null) {
					mCmPopupWindow.dismiss();
					mCmPopupWindow = null;
				}
			} else {
				Toast.makeText(VideoPlay.this, "提问失败!", Toast.LENGTH_LONG).show();
			}
		} else if (whatid == 172) {
			// "2" marks a correct answer and "1" a wrong one; both record that the question was
			// answered, close the popup and clear the selections. Any other value leaves the popup
			// open.
			if (data.equals("2")) {
				ifAnswer = "Y";
				isRight = "Y";
				if (ifExam.equals("Y")) {
					Toast.makeText(VideoPlay.this, "回答正确！", Toast.LENGTH_LONG)
							.show();
				} else {
					// Without an exam, a correct answer still needs the video watched to the end
					// to earn points.
					Toast.makeText(VideoPlay.this, "回答正确，看完才可以获得积分哦！",
							Toast.LENGTH_LONG).show();
				}

				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
					mPopupWindow = null;
				}
				ckAClean();
			} else if (data.equals("1")) {
				ifAnswer = "Y";
				isRight = "N";
				Toast.makeText(VideoPlay.this, "回答错误!", Toast.LENGTH_LONG).show();
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
					mPopupWindow = null;
				}
				ckAClean();
			} else {
				Toast.makeText(VideoPlay.this, "提交失败!", Toast.LENGTH_LONG).show();
			}
		} else if (whatid == 220) {
			String ShowButton = "N";
			// 看完后判断
			if (data.equals("4")) {
				ShowButton = "Y";
				Toast.makeText(VideoPlay.this, "积分获取成功", Toast.LENGTH_LONG)
						.show();
			} else if (data.equals("2")) {
				ShowButton = "Y";
				showTsPopUpWindow(tv_time);
			} else if (data.equals("3")) {
				ShowButton = "Y";
				Toast.makeText(VideoPlay.this, "积分已获取过", Toast.LENGTH_LONG)
						.show();
			} else if (data.equals("1")) {
				// In the exam case, the exam prompt appears only for a correct answer and a known
				// exam id; either way ifExam is reset.
				if (ifExam.equals("Y")) {
					if (isRight.equals("Y")) {
						if (!examID.equals("")) {
							View parent = backImageView;
							forPause = true;

							View popUpView = LayoutInflater.from(this).inflate(
									R.layout.exam_video, null);
							((Button) popUpView.findViewById(R.id.btnExamNow))
									.setOnClickListener(this);
							((Button) popUpView.findViewById(R.id.btnExamLater))
									.setOnClickListener(this);
							mExamPopupWindow = new PopupWindow(popUpView,
									LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT);

							// 使其聚集
							mExamPopupWindow.setFocusable(true);
							// 设置允许在外点击消失
							mExamPopupWindow
									.setBackgroundDrawable(new ColorDrawable(
											0xab000000));
							mExamPopupWindow.showAtLocation(parent,
									Gravity.CENTER, 0, 0);
						} else {
							Toast.makeText(VideoPlay.this, "本次课程已学习完毕!",
									Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(VideoPlay.this,
								"回答正确才能去考试哦，请重新学习！",
								Toast.LENGTH_LONG).show();
					}
					ifExam = "N";
					ShowButton = "Y";
				} else if (ifQuesString.equals("Y")
						&& !isRight.equals("Y")) {
					// The question was required but not answered correctly, so no points are
					// granted.
					Toast.makeText(VideoPlay.this, "回答正确才能获取积分哦，请重新学习！",
							Toast.LENGTH_LONG).show();
					ShowButton = "Y";
				} else {
					Toast.makeText(VideoPlay.this, "提交成功！", Toast.LENGTH_LONG)
							.show();
					ShowButton = "Y";
				}
			} else {
				Toast.makeText(VideoPlay.this, "数据处理失败！", Toast.LENGTH_LONG).show();
			}
			// An accepted result closes any rating form and ends the question round, and
			// sShowButton = "Y" stops later completions from reopening the form.
			if (ShowButton.equals("Y")) {
				if (mEvaluatePopupWindow != null) {
					mEvaluatePopupWindow.dismiss();
					mEvaluatePopupWindow = null;
				}
				sShowButton = "Y";
				isStep = 1;
				maxIndex = 0;
				btnStep = 0;
				ifAnswer = "N";
				isRight = "";
			}
		} else if (whatid == 222) {
			// Restores progress from the first GetLastVedioStudy row; END_LENGTH is taken as
			// milliseconds and stored in playPosition.
			if (!data.equals("")) {
				try {
					JSONObject object = new JSONObject(data);
					JSONArray jsonArray = object
							.getJSONArray("GetLastVedioStudy");
					JSONObject obj = jsonArray.getJSONObject(0);
					playPosition = Integer.parseInt(obj
							.getString("END_LENGTH"));
					String isOver = obj.getString("IFOVER");
					String rightValue = obj.getString("ISRIGHT");
					String answered = obj.getString("IFANSWER");
					// A finished course restarts from 0 although playPosition keeps the stored
					// value.
					if (isOver.equals("Y")) {
						// 如果已经学习完毕，那就重头播放
						playVideo(0);
					} else {
						// A question already answered is not repeated: isStep 2 and the stored
						// ISRIGHT value are restored before resuming.
						if (answered.equals("Y")) {
							isStep = 2;
							ifAnswer = "Y";
							isRight = rightValue;
							playVideo(playPosition);
						} else {
							playVideo(playPosition);
						}
					}

				} catch (JSONException e) {
					// Any JSON problem falls back to playing from the start.
					e.printStackTrace();
					playVideo(0);
				}

			} else {
				playVideo(0);
			}
			// The controls switch to the playing look in every case here, because a playVideo call
			// was made on each path.
			img_play.setVisibility(View.INVISIBLE);
			img_play_pause.setBackgroundResource(R.drawable.movie_stop_bt);
		} else if (whatid == 221) {

		} else if (whatid == 11101) {
			// Only the first CourseAuditExist row is read; an empty array leaves examID, ifExam
			// and sShowButton unchanged.
			if (data != null && !data.equals("")) {
				try {
					JSONObject jsonObject = new JSONObject(data);
					JSONArray jsonArray = jsonObject
							.optJSONArray("CourseAuditExist");
					if (jsonArray.length() != 0) {
						JSONObject object = jsonArray.optJSONObject(0);
						examID = object.getString("EXAMTITLEID");
						String num = object.getString("NUM");
						if (!num.equals("0")) {
							sShowButton = "Y";
						}
						if (!examID.equals("")) {
							ifExam = "Y";
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void refreshView(ArrayList mList, int SkipId) {
	}

	/**
	 * Resets the progress bar and seeks to 0, so a later tap on the play button re-prepares from
	 * the start.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		img_play.setVisibility(View.VISIBLE);
		img_play_pause.setBackgroundResource(R.drawable.movie_play_bt);
		sb_vedio.setProgress(0);
		mediaPlayer.seekTo(0);// 设置进度为0
		ll_title.setVisibility(View.VISIBLE);
		ll_controller.setVisibility(View.VISIBLE);
		// A correct answer on a course without a prior record asks for a rating first; otherwise
		// the finish record is sent at once with the answer flags.
		if (isRight.equals("Y") && sShowButton.equals("N")) {
			isEvaluateShow = true;
			showEvaluatePopUpWindow(backImageView);
		} else {
			videoStudyTask = new VideoStudyTask(this, courseId, userId,
					startDate, "Y", ifAnswer, isRight);
			videoStudyTask.execute();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			if (videoStarted) {
				// Stored progress is rewound by 5 s. The test is the same as playPosition <
				// videoToalLength: at 60000 of 600000 it sends 55000 with "N", and at 600000 it
				// sends the full length with "Y".
				playPosition = playPosition - 5000;
				if (playPosition < videoToalLength - 5000) {
					videoStudyTask = new VideoStudyTask(this, courseId, userId,
							startDate, String.valueOf(playPosition), "N",
							ifAnswer, isRight);
					videoStudyTask.execute();
				} else {
					videoStudyTask = new VideoStudyTask(this, courseId, userId,
							startDate, String.valueOf(videoToalLength), "Y",
							ifAnswer, isRight);
					videoStudyTask.execute();
				}
			}
			// Pending handler messages are removed before the player is released and set to null.
			handler.removeMessages(0);
			handler.removeMessages(FADE_OUT);
			isPlay = false;
			mediaPlayer.release();

			mediaPlayer = null;
			// Sends the closing log entry with code "2" and the current time.
			videoLogTask = new VideoLogTask(this, userId, courseId, "2", "",
					DeviceInfo.getCurrentTime(), "ONL_STUDY_VIDEO");
			videoLogTask.execute();

		}
		// Popups still on screen are dismissed here as well as the player being released.
		if (mCmPopupWindow != null) {
			mCmPopupWindow.dismiss();
			mCmPopupWindow = null;
		}

		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// 第一步先停止播放，把mediaPlayer默认初始化
		isPlay = false;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		isPlay = true;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnInfoListener(this);
		// The new player draws on the existing surface only if it is still valid.
		if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
			mediaPlayer.setDisplay(surfaceHolder);
		}
		// 第二步重新播放
		playVideo(playPosition);
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				ll_loading.setVisibility(View.VISIBLE);
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				ll_loading.setVisibility(View.GONE);
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			initVolumeSet();

		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			initVolumeSet();

		}
		return super.onKeyDown(keyCode, msg);

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mediaPlayer != null) {
			if (isPause.equals("Y")) {
				playPosition = mediaPlayer.getCurrentPosition();
				mediaPlayer.pause();
				goFlag = false;
			}
			wakeLock.release();
			lltextAsk.setEnabled(false);
		}

	}

	@Override
	protected void onRestart() {
		super.onStart();
		if (mEvaluatePopupWindow != null) {
			if (mEvaluatePopupWindow.isShowing()) {
				mEvaluatePopupWindow.dismiss();
				mEvaluatePopupWindow = null;
				showEvaluatePopUpWindow(backImageView);
			}
		}

	}

	@Override
	protected void onRestoreInstanceState(
			Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			if (savedInstanceState.getBoolean("isEvaluateShow", false)) {
				if (mEvaluatePopupWindow != null) {
					mEvaluatePopupWindow.dismiss();
					mEvaluatePopupWindow = null;
					showEvaluatePopUpWindow(backImageView);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		final PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");

		wakeLock.acquire();
		show();
		String WifiConnect = "";
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		// A Wi-Fi connection is labelled "wifi" and a mobile connection "gps"; any other type, or
		// no network, leaves the label empty.
		if (networkInfo != null && networkInfo.isAvailable()) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				WifiConnect = "wifi";
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				WifiConnect = "gps";
			}
		}
		if (WifiConnect.equals("")) {
			Toast.makeText(this,"网络连接不可用，请检查网络设置", Toast.LENGTH_LONG).show();
		} else {
			if (WifiConnect.equals("gps")) {
				// On mobile data the user must confirm through the dialog before playback
				// continues.
				if (!mobileNetwork) {
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
							this);
					dialogBuilder.setTitle("提示");
					dialogBuilder.setMessage("您正在使用非Wifi网络播放，继续将产生流量费用");
					dialogBuilder.setPositiveButton("继续播放",
							new VideoPlayResumeDialogListener(this));
					dialogBuilder.setNegativeButton("取消",
							new VideoPlayExitDialogListener(this));
					dialogBuilder.create().show();
				}
			} else {
				if (mediaPlayer != null) {
					if (!mediaPlayer.isPlaying()) {
						// On Wi-Fi the player restarts only if it is stopped, no popup pause is
						// active and onPause had paused it.
						if (!forPause) {
							if (!goFlag) {
								mediaPlayer.start();
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("isEvaluateShow", isEvaluateShow);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (ll_loading.getVisibility() == View.VISIBLE) {
			lltextAsk.setEnabled(false);
		}
		if (hasFocus) {
			if (playPosition > 0) {
				// When a popup paused playback, whichever popup is showing decides the next step:
				// the comment and question popups resume from playPosition, the rating and exam
				// popups leave playback stopped, and no popup resumes the paused player.
				if (forPause) {
					if (mCmPopupWindow != null && mCmPopupWindow.isShowing()) {
						mCmPopupWindow.dismiss();
						isPause = "N";
						isPlay = true;
						playVideo(playPosition);
					} else if (mPopupWindow != null && mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
						isPause = "N";
						isPlay = true;
						playVideo(playPosition);
					} else if (mEvaluatePopupWindow != null && mEvaluatePopupWindow.isShowing()) {
						mEvaluatePopupWindow.dismiss();
						isPause = "N";
						isPlay = false;
					} else if (mExamPopupWindow != null && mExamPopupWindow.isShowing()) {
						mExamPopupWindow.dismiss();
						isPause = "N";
						isPlay = false;
					} else {
						mediaPlayer.start();
					}
					forPause = false;
				} else {
					// Without a popup pause, returning focus always re-prepares the player at the
					// saved position.
					isPause = "N";
					isPlay = true;
					playVideo(playPosition);
				}
				img_play_pause.setBackgroundResource(R.drawable.movie_stop_bt);
			} else {
				// At position 0 with a popup pause, closing the rating form also ends the question
				// round; closing the exam prompt changes nothing else.
				if (forPause) {
					if (mEvaluatePopupWindow != null) {
						mEvaluatePopupWindow.dismiss();
						mEvaluatePopupWindow = null;
						isStep = 1;
						maxIndex = 0;
						btnStep = 0;
						ifAnswer = "N";
						isRight = "";
					} else if (mExamPopupWindow != null) {
						mExamPopupWindow.dismiss();
						mExamPopupWindow = null;
					}
					forPause = false;
				} else {
					if (mCmPopupWindow != null) {
						if (mCmPopupWindow.isShowing()) {
							mCmPopupWindow.dismiss();
						}
					}
					// First entry: the study-progress task is launched here and its result decides
					// the start position.
					isPlay = true;
					maxIndex = 0;
					videoStudyTask = new VideoStudyTask(this, courseId, userId);
					videoStudyTask.execute();
					img_play_pause.setBackgroundResource(R.drawable.movie_stop_bt);
				}
			}
		} else {
			// Losing focus outside a popup pause pauses the player only when isPause is "Y", but
			// isPlay is cleared either way.
			if (!forPause && flag == 0) {
				if (mediaPlayer != null) {
					if (isPause.equals("Y")) {
						mediaPlayer.pause();
					}
				}
				isPlay = false;
			}
		}

	}

}
