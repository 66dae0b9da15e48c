/*
 * Full-screen player that streams or replays a study video from the URL in the launching intent
 * and reports viewing events to background tasks. Opening logs a start event. On first window
 * focus, online videos ask for the last saved position, which arrives through refreshForResult
 * with flag 222; offline videos read it from the local store. Both paths end in startPlayback.
 * Pauses capture playPosition, and onDestroy saves it, rewound five seconds, either to the server
 * or to the local store. The player, playPosition, isActive and autoSaveFlag are shared by the
 * lifecycle callbacks and the listener objects given this activity.
 */
package com.zentaria.istudy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.task.VideoLogTask;
import com.zentaria.istudy.task.VideoStudyTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.LocalDataStore;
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
 * 视频播放
 *
 */
public class BlogVideoPlay extends BaseActivity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, View.OnClickListener, RefreshCallback {
	MediaPlayer mediaPlayer;
	SurfaceView surfaceView;
	Window window;
	TextView timeView;
	LinearLayout controllerLayout, titleLayout;
	View loadingView;
	SeekBar progressSeekBar;// 播放时间进度条
	AudioManager audioManager;
	private SeekBar voiceSeekBar;// 音量进度条
	private ImageView backButton, playPauseIcon;
	private TextView titleView;
	private LinearLayout middleLayout;
	private LocalDataStore offlineStore;
	private View playSmallLayout;
	/**
	 * Positions and duration are in milliseconds, as MediaPlayer reports them. playPosition is the
	 * last captured position, not the live one, and it is what gets restarted from and saved.
	 */
	int playPosition = 0, videoDuration;
	/**
	 * isActive gates the automatic restart in onResume and is cleared when the window loses focus.
	 * hasStarted must be true before onDestroy saves any progress.
	 */
	boolean hasStarted, isActive = true;
	private String isOver;
	UserPreferences utils = new UserPreferences();
	/**
	 * Controls hide this many milliseconds after showControls. With zero, no hide is scheduled.
	 */
	private int hideDelayMillis = 10000; // 消失的延迟
	/**
	 * currentVolume stays -1 until syncVolume first reads the music stream.
	 */
	private int maxVolume, currentVolume = -1;// 当前声音大小
	
	/**
	 * A new lock is acquired in each onResume and released in each onPause, so the two calls must
	 * stay paired.
	 */
	PowerManager.WakeLock wakeLock;

	/**
	 * startTimeText is the open time formatted in onCreate and is sent with every progress save.
	 * autoSaveFlag must equal "Y" for pauses to capture the position and for onDestroy to save it.
	 */
	String userAccount, blogId, startTimeText, videoUrl, videoType, videoTitle,
			autoSaveFlag = "N";
	VideoLogTask studyLogTask;
	VideoStudyTask progressSaveTask;

	private int hideMessage = 1;
	int progressMessage = 2, mode = 1;
	Handler handler = new VideoPlayHandler(this);

	Thread workerThread;
	long startTimeMillis, startMillis;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 窗口全屏显示
		setContentView(R.layout.blog_video_play);
		ActivityHelper.getInstance().addActivity(this);
		// The account id comes from one of two stored logins, depending on whether the user signed
		// in automatically.
		if (this.utils.isAutomaticUser(this)) {
			this.userAccount = this.utils.getUserIdLogin(this);
		} else {
			this.userAccount = this.utils.getLoginEmpno(this);
		}
		if (getIntent() != null) {
			blogId = getIntent().getStringExtra("blogId");
			if (blogId != null)
				blogId = blogId.trim().toString();
			videoUrl = getIntent().getStringExtra("url");
			if (videoUrl != null)
				videoUrl = videoUrl.trim().toString();
			else {
				// Without a URL the activity is finished, but onCreate carries on, so the view
				// setup and the start log below still run.
				Toast.makeText(BlogVideoPlay.this, "未找到视频资源",
						Toast.LENGTH_SHORT).show();
				ActivityHelper.getInstance().finishActivity(BlogVideoPlay.this);
			}
			videoType = getIntent().getStringExtra("Type");
			if (videoType != null)
				videoType = videoType.trim().toString();
			videoTitle = getIntent().getStringExtra("Title");
			if (videoTitle != null)
				videoTitle = videoTitle.trim().toString();
		}

		// Captured once. Its formatted form is the session start sent with the open log and with
		// every progress save.
		startTimeMillis = System.currentTimeMillis();

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date nowDate = new Date(startTimeMillis);
		startTimeText = formatter.format(nowDate);

		backButton = (ImageView) findViewById(R.id.videoPlay_backbtn);
		backButton.setOnClickListener(this);			

		surfaceView = (SurfaceView) findViewById(R.id.sv_vedio);
		timeView = (TextView) findViewById(R.id.tv_time);
		controllerLayout = (LinearLayout) findViewById(R.id.ll_controller);
		titleLayout = (LinearLayout) findViewById(R.id.ll_title);
		middleLayout = (LinearLayout) findViewById(R.id.ll_middle);
		middleLayout.setOnClickListener(this);

		progressSeekBar = (SeekBar) findViewById(R.id.sbar_progress);
		progressSeekBar.setOnSeekBarChangeListener(new SeekBarStopListener(
				BlogVideoPlay.this));

		voiceSeekBar = (SeekBar) findViewById(R.id.sbar_voice_progress);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The bar uses the music stream's own steps, so its progress equals the stream volume
		// index.
		voiceSeekBar.setMax(maxVolume);
		voiceSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));

		playPauseIcon = (ImageView) findViewById(R.id.img_play_pause);
		playSmallLayout = findViewById(R.id.ll_play_small);
		playSmallLayout.setOnClickListener(this);

		loadingView = findViewById(R.id.ll_video_loading);
		
		titleView = (TextView) findViewById(R.id.tv_video_title);
		titleView.setText(videoTitle);

		syncVolume();

		// Event code "0" marks opening: the fourth string argument is a start time and the fifth,
		// an end time, is left empty. Resume "1", close "2" and pause "3" follow the same layout.
		studyLogTask = new VideoLogTask(BlogVideoPlay.this, userAccount,
				blogId, "0", startTimeText, "", videoType);// 开始学习任务执行
		studyLogTask.execute();
	}

	private void showControls() {
		controllerLayout.setVisibility(View.VISIBLE);
		titleLayout.setVisibility(View.VISIBLE);
		// Removing any pending hide message first makes each call restart the full delay, so an
		// older timer cannot hide the controls early.
		if (hideDelayMillis != 0) {
			handler.removeMessages(hideMessage);
			handler.sendMessageDelayed(handler.obtainMessage(hideMessage),
					hideDelayMillis);
		}
	}

	static void hideControls(BlogVideoPlay play) {
		play.controllerLayout.setVisibility(View.GONE);
		play.titleLayout.setVisibility(View.GONE);
	}

	// 视频尺寸超出屏幕时按比例缩小显示区域
	static void resizeSurface(BlogVideoPlay play) {
		Display display = play.getWindowManager().getDefaultDisplay();
		int videoWidth = play.mediaPlayer.getVideoWidth();
		int videoHeight = play.mediaPlayer.getVideoHeight();
		// Scales by the larger overflow ratio so both sides fit and the aspect ratio is kept. For
		// example, a 1600x900 video on an 800x600 display gives ratios 2.0 and 1.5, so the ratio
		// is 2.0 and the surface is 800x450. Videos that already fit are not enlarged.
		if (videoWidth > display.getWidth() || videoHeight > display.getHeight()) {
			float ratio = Math.max((float) videoWidth / display.getWidth(),
					(float) videoHeight / display.getHeight());
			int width = (int) Math.ceil(videoWidth / ratio);
			int height = (int) Math.ceil(videoHeight / ratio);
			play.surfaceView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		}
	}

	static void markStarted(BlogVideoPlay play) {
		// This is the flag onDestroy requires before it saves progress.
		play.hasStarted = true;
	}

	/**
	 * Each call builds a fresh MediaPlayer; onError and onWindowFocusChanged release the old one
	 * before calling.
	 */
	private void startPlayback(int initialPosition) {
		try {
			startMillis = System.currentTimeMillis();
			Log.i("log123", "--------------play  initPosition:" + playPosition);
			// onInfo hides the loading view when buffering ends.
			loadingView.setVisibility(View.VISIBLE);
			showControls();
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnInfoListener(this);
			surfaceView.getHolder().setType(
					SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			surfaceView.getHolder().setKeepScreenOn(true);
			surfaceView.getHolder().addCallback(
					new VideoSurfaceCallback(BlogVideoPlay.this));
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDisplay(surfaceView.getHolder());
			mediaPlayer.setDataSource(BlogVideoPlay.this,
					Uri.parse(this.videoUrl));
			// Preparation runs asynchronously, and the prepared listener is handed
			// initialPosition, the point playback should begin from.
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnPreparedListener(new VideoPreparedListener(
					BlogVideoPlay.this, initialPosition));
		} catch (IllegalArgumentException e) {
			// Setup failures are only printed, which leaves the player unprepared and the loading
			// view visible.
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	final void syncVolume() {
		// Reads the music stream volume into currentVolume and mirrors it on the volume bar.
		this.currentVolume = this.audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		this.voiceSeekBar.setProgress(this.currentVolume);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_middle:
			if (controllerLayout.getVisibility() == View.VISIBLE) {
				controllerLayout.setVisibility(View.GONE);
				titleLayout.setVisibility(View.GONE);
			} else {
				showControls();
			}
			break;
		case R.id.videoPlay_backbtn:
			ActivityHelper.getInstance().finishActivity(this);
			break;
		case R.id.ll_play_small:
			// Taps before the first startPlayback do nothing.
			if (mediaPlayer == null) {
				break;
			}
			if (mediaPlayer.isPlaying()) {
				playPauseIcon.setBackgroundResource(R.drawable.movie_play_bt);
				// The position is captured before pausing so that a later restart or save begins
				// here.
				playPosition = mediaPlayer.getCurrentPosition();
				mediaPlayer.pause();
				studyLogTask = new VideoLogTask(BlogVideoPlay.this,
						userAccount, blogId, "3", "", DeviceInfo.getCurrentTime(),
						videoType);
				studyLogTask.execute();
			} else {
				playPauseIcon.setBackgroundResource(R.drawable.movie_stop_bt);
				mediaPlayer.start();
				studyLogTask = new VideoLogTask(BlogVideoPlay.this,
						userAccount, blogId, "1", DeviceInfo.getCurrentTime(), "",
						videoType);
				studyLogTask.execute();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		// Rewinds to the start and leaves the controls shown with no hide scheduled. playPosition
		// is not reset, so it keeps its last captured value.
		playPauseIcon.setBackgroundResource(R.drawable.movie_play_bt);
		progressSeekBar.setProgress(0);
		mediaPlayer.seekTo(0);
		Log.i("log123", "--------------onCompletion  position:" + playPosition);
		titleLayout.setVisibility(View.VISIBLE);
		controllerLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			// 后退5秒
			playPosition = playPosition - 5000;
			Log.i("log123", "--------------destory  position0:" + playPosition);
			if (this.autoSaveFlag.equals("Y") && hasStarted) {
				if (!this.videoType.equals("OFFLINE_VIDEO")) {
					if (playPosition < videoDuration - 5000) {// 后退5秒后小于视频大小-5秒
						Log.i("log123", "--------------destory  position1:"
								+ playPosition);
						this.progressSaveTask = new VideoStudyTask(this,
								blogId, userAccount, startTimeText,
								String.valueOf(playPosition), "N", "", "");
						progressSaveTask.execute();
					} else {// 后退5秒后大于视频大小-5秒,则视为播放完毕
						this.progressSaveTask = new VideoStudyTask(this,
								blogId, userAccount, startTimeText, String
										.valueOf(videoDuration), "Y", "", "");
						progressSaveTask.execute();
					}
				} else {// 离线视频的处理
					Log.i("log123", "--------------destory  position2:"
							+ playPosition);
					// A capture under five seconds goes below zero after the rewind, so it is
					// clamped before storing.
					if (playPosition <= 0) {
						playPosition = 0;
					}
					offlineStore.saveProgress(this.blogId, playPosition);
				}
			}
			handler.removeMessages(0);
			handler.removeMessages(hideMessage);
			isActive = false;
			mediaPlayer.release();
			// Nulling the reference makes the null checks in onClick, onPause and onResume skip
			// the released player.
			mediaPlayer = null;
			studyLogTask = new VideoLogTask(BlogVideoPlay.this, userAccount,
					blogId, "2", "", DeviceInfo.getCurrentTime(), videoType);
			studyLogTask.execute();
		}
	}

	@Override
	public boolean onError(MediaPlayer player, int arg1, int arg2) {
		isActive = false;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		Log.i("log123", "--------------error  position:"+playPosition);
		isActive = true;
		startPlayback(playPosition);
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Only buffering start and end change the UI, and every info event is reported as handled.
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			loadingView.setVisibility(View.VISIBLE);
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			loadingView.setVisibility(View.GONE);
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Volume keys resync the bar, and super still handles the key itself.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			syncVolume();
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			syncVolume();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(mediaPlayer != null)
		{
			Log.i("log123", "--------------pause  position0:" + playPosition);
			// The position is captured and the player paused only when autoSaveFlag is "Y".
			// Otherwise playPosition keeps its earlier value.
			if (this.autoSaveFlag.equals("Y")) {
				playPosition = mediaPlayer.getCurrentPosition();
				mediaPlayer.pause();
				Log.i("log123", "--------------pause  position1:" + playPosition);
			}
		}
		// Releases the lock taken in onResume.
		wakeLock.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);  
		// FULL_WAKE_LOCK keeps the screen bright, and ACQUIRE_CAUSES_WAKEUP turns it on when
		// acquired.
		wakeLock = pm.newWakeLock(  
		       PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");  
		wakeLock.acquire();
		showControls();
		// Playback resumes only for an existing, stopped player while isActive holds; losing
		// window focus clears it.
		if (mediaPlayer != null && !mediaPlayer.isPlaying() && isActive) {
			Log.i("log123", "--------------resume  position:" + playPosition);
			mediaPlayer.start();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			Log.i("log123", "--------------window  position0:" + playPosition);
			// A positive playPosition means playback already ran, so regaining focus rebuilds the
			// player at that position and resets autoSaveFlag to "N". Zero means first focus,
			// which goes on to choose the start point.
			if (playPosition > 0) {
				mediaPlayer.release();
				mediaPlayer = null;
				this.autoSaveFlag = "N";
				isActive = true;
				startPlayback(playPosition);
			} else {
				offlineStore = LocalDataStore.getInstance(this);
				// 判断是否是离线资源
				if (!this.videoType.equals("OFFLINE_VIDEO")) {
					isActive = true;
					this.progressSaveTask = new VideoStudyTask(
							BlogVideoPlay.this, blogId, userAccount);// 新建控制进度条任务
					progressSaveTask.execute();// 控制进度条执行
				} else {// 离线播放
					int videoPos = 0;
					isActive = true;
					videoPos = offlineStore.getProgress(blogId);
					if (videoPos > 0) {
						startPlayback(videoPos);
					} else {
						startPlayback(0);
					}
				}
			}
			playPauseIcon.setBackgroundResource(R.drawable.movie_stop_bt);

		} else {
			// Losing focus marks the player inactive so that onResume will not restart it. It is
			// paused here only when autoSaveFlag is "Y".
			if (mediaPlayer != null) {
				Log.i("log123", "--------------window  position1:" + playPosition);
				if (this.autoSaveFlag.equals("Y")) {
					mediaPlayer.pause();
				}
				isActive = false;
			}
		}
	}

	@Override
	public void refreshForResult(String resultSet, int flag) {
		// Flag 222 carries the last-study record, and only the first element of GetLastVedioStudy
		// is read. For example, END_LENGTH "120000" with IFOVER "N" resumes at 120000 ms. A
		// finished video, a position of zero or less, an empty result or malformed JSON all start
		// from 0.
		if (flag == 222) {// 异步处理播放器始化
			if (!resultSet.equals("")) {
				try {
					JSONObject jObject = new JSONObject(resultSet);
					JSONArray objects = jObject.getJSONArray("GetLastVedioStudy");
					JSONObject object = objects.getJSONObject(0);
					playPosition = Integer.parseInt(object.getString("END_LENGTH"));
					this.isOver = object.getString("IFOVER");
					if (this.isOver.equals("N")) {// 没播放完毕,断点续播						
						if (playPosition > 0) {
							startPlayback(playPosition);
						} else {
							startPlayback(0);
						}
					} else {// 播放完毕,重新播放
						startPlayback(0);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					startPlayback(0);
				}
			} else {
				startPlayback(0);
			}
			
			playPauseIcon.setBackgroundResource(R.drawable.movie_stop_bt);
		}
	}

	@Override
	public void refreshView(ArrayList resultSet, int flag) {

	}

}
