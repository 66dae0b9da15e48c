/*
 * Recording is driven by VoiceTouchListener on the speak button, and it and the other helper
 * classes change this screen through the static helper methods. The first press of play builds a
 * MediaPlayer on voice.amr, starts a ProgressRunnable thread for the seek bar and attaches a
 * PlaybackCompletionListener. Pause saves the position, and the next play seeks back to it.
 * Several fields are static and so shared across instances: isPlaying, elapsedSeconds,
 * playbackVolume, maxRecordSeconds and the state numbers. Sharing reads voice.amr again, encodes
 * it as Base64 and sends it with recordedSeconds in a BlogInsertRetryTask of type "B".
 */
package com.zentaria.istudy;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.task.BlogInsertRetryTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.AudioRecorder;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.StorageUtils;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Screen for writing a voice post. A clip is recorded to voice.amr under StorageUtils.mediaPath, can
 * be played back with pause and resume, and is sent Base64-encoded.
 */
public class BlogShareVoice extends BaseActivity implements
		View.OnClickListener, RefreshCallback {
	
	ImageView backButton;
	ImageView shareButton;
	ImageView pauseButton;
	ImageView playButton;
	Button speakButton;
	SeekBar progressBar;
	LinearLayout voiceArea;
	MediaPlayer player;
	String userId;
	UserPreferences sessionHelper = new UserPreferences();
	EditText titleEdit;
	EditText contentEdit;
	BlogInsertRetryTask shareTask;
	TextView dateText;
	AudioRecorder recorder;
	/**
	 * The position in milliseconds saved on pause; the else branch of play seeks here before
	 * starting.
	 */
	int pausePosition;
	Runnable recordRunnable;
	TextView timeText;
	static float playbackVolume = 0.0F;
	static double elapsedSeconds = 0.0D;
	Dialog tooShortDialog;
	/**
	 * Sent as the duration argument of the share task.
	 */
	int recordedSeconds;
	static boolean isPlaying = false;
	static int maxRecordSeconds = 15;
	/**
	 * stateRecording and statePlaying are both 1, and stateIdle and stateNone are both 0, so a
	 * stored state number cannot tell them apart.
	 */
	static int stateRecording = 1;
	static int stateIdle = 0;
	static int statePlaying = 1;
	static int statePaused = 2;
	static int stateNone = 0;
	private Thread progressThread;
	private Runnable progressRunnable = new ProgressRunnable(this);
	Thread recordThread;

	public BlogShareVoice() {
		// The recording runnable is made once per instance, and startRecordThread reuses it for
		// each new thread.
		this.recordRunnable = new RecordTimerRunnable(this);
	}

	// Formats milliseconds as mm:ss.
	static String formatTime(int milliseconds) {
		StringBuffer result = new StringBuffer();
		// For 75000 ms: seconds = 75 % 60 = 15 and minutes = 1, giving "01:15". Minutes are not
		// capped at 60, so 6000000 ms gives "100:00".
		int seconds = milliseconds / 1000 % 60;
		int minutes = milliseconds / 60000;

		if (minutes < 10) {
			result.append(0);
		}
		result.append(minutes).append(":");
		if (seconds < 10) {
			result.append(0);
		}
		result.append(seconds);
		return result.toString();
	}

	private static String readFileAsBase64(File paramFile) {
		// Returns null when the file is null or when any exception happens while reading.
		String encoded = null;
		if (paramFile != null) {
			try {
				FileInputStream localFileInputStream = new FileInputStream(
						paramFile);
				ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
				// The file is copied in 1024-byte chunks until read returns -1, and only then
				// encoded.
				byte[] arrayOfByte = new byte[1024];
				while (true) {
					int i = localFileInputStream.read(arrayOfByte);
					if (i == -1) {
						byte[] buffer = localByteArrayOutputStream
								.toByteArray();
						localFileInputStream.close();
						localByteArrayOutputStream.close();
						System.out.println("---------buffer" + buffer.length);
						// NO_WRAP keeps the Base64 text on one line, with no line breaks.
						encoded = Base64.encodeToString(buffer, 0,
								buffer.length, Base64.NO_WRAP);
						break;
					}
					localByteArrayOutputStream.write(arrayOfByte, 0, i);
				}
			} catch (Exception e) {

			}
		}
		return encoded;
	}

	static void reset() {
	}

	static void clearPlayer(BlogShareVoice voice) {
		// Clearing the player makes the next press of play build a new MediaPlayer instead of
		// resuming.
		voice.player = null;
	}

	static void startRecordThread(BlogShareVoice voice) {
		// Each call starts a new thread that runs the same recordRunnable.
		voice.recordThread = new Thread(voice.recordRunnable);
		voice.recordThread.start();
	}

	static void resetPausePosition(BlogShareVoice voice) {
		// Sets the resume point back to zero, so a later resume starts from the beginning.
		voice.pausePosition = 0;
	}

	static void clearPlaying() {
		isPlaying = false;
	}

	final void showTooShortToast() {
		// This is a custom toast layout.
		Toast toast = new Toast(this);
		LinearLayout toastLayout = new LinearLayout(this);
		toastLayout.setOrientation(LinearLayout.VERTICAL);
		// The padding and the record_bg background frame the icon and text, and the toast is
		// centred with no offset.
		toastLayout.setPadding(20, 20, 20, 20);
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.icon_chat_talk_no);
		TextView textView = new TextView(this);
		textView.setText("时间太短   录音失败");
		textView.setTextSize(14.0F);
		textView.setTextColor(Color.WHITE);
		toastLayout.addView(imageView);
		toastLayout.addView(textView);
		toastLayout.setGravity(Gravity.CENTER);
		toastLayout.setBackgroundResource(R.drawable.record_bg);
		toast.setView(toastLayout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_voice_play:
			// The buttons swap first: pause is enabled and play is disabled, even if preparing the
			// file later fails.
			this.pauseButton.setBackgroundResource(R.drawable.sc_pause_1);
			this.pauseButton.setClickable(true);
			this.playButton.setBackgroundResource(R.drawable.sc_play_2);
			this.playButton.setClickable(false);
			// A new player is built only when nothing is playing and there is no player. Otherwise
			// the existing player resumes from pausePosition.
			if ((!isPlaying) && (this.player == null)) {
				this.player = new MediaPlayer();
				this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				// This is the same fixed file that the share branch reads and encodes.
				File voiceFile = new File(StorageUtils.mediaPath, "voice.amr");
				try {
					this.player.setDataSource(voiceFile.getAbsolutePath());
					this.player.prepare();
					this.player.start();
					this.progressBar.setVisibility(View.VISIBLE);
					// The seek bar's maximum is the clip length in milliseconds, so the progress
					// thread can set positions on the same scale.
					this.progressBar.setMax(this.player.getDuration());
					this.progressThread = new Thread(this.progressRunnable);
					this.progressThread.start();
					this.player
							.setOnCompletionListener(new PlaybackCompletionListener(
									this));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				this.player.seekTo(pausePosition);
				this.player.start();
			}
			break;
		case R.id.img_voice_pause:
			// Pause does nothing until play has built a player.
			if (this.player == null) {
				break;
			}
			this.pauseButton.setBackgroundResource(R.drawable.sc_pause_2);
			this.pauseButton.setClickable(false);
			this.playButton.setBackgroundResource(R.drawable.sc_play_1);
			this.playButton.setClickable(true);
			isPlaying = false;
			this.player.pause();
			// The position is saved after pausing so the next play can seek back to it.
			this.pausePosition = this.player.getCurrentPosition();
			break;
		case R.id.img_back:
			this.setResult(RESULT_CANCELED, new Intent());
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(this);
			break;
		case R.id.img_share:
			if (this.titleEdit.getText().toString().trim().equals("")) {
				Toast.makeText(this, "主题不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// The file is read when sharing, so the latest recording is sent. If reading
				// fails, voiceBase64 is null.
				String voiceBase64 = readFileAsBase64(new File(StorageUtils.mediaPath,
						"voice.amr").getAbsoluteFile());
				// If userId is still empty, it falls back to the login employee number.
				if (this.userId.equals("")) {
					UserPreferences gg = sessionHelper;
					this.userId = UserPreferences.getLoginEmpno(this);
				}
				// The fourth argument is empty, the Base64 audio is fifth, then recordedSeconds as
				// text, the trimmed content, and type "B".
				shareTask = new BlogInsertRetryTask(this, userId, titleEdit
						.getText().toString().trim(), "", voiceBase64,
						String.valueOf(recordedSeconds), contentEdit.getText()
								.toString().trim(), "B");
				this.shareTask.execute(new Void[0]);
			}
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blog_share_voice);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		// An automatic user is identified by getUserIdLogin, and any other user by getLoginEmpno.
		if (UserPreferences.isAutomaticUser(this)) {
			this.userId = UserPreferences.getUserIdLogin(this);
		} else {
			UserPreferences gg = sessionHelper;
			this.userId = UserPreferences.getLoginEmpno(this);
		}
		this.backButton = ((ImageView) findViewById(R.id.img_back));
		this.backButton.setOnClickListener(this);
		this.shareButton = ((ImageView) findViewById(R.id.img_share));
		this.shareButton.setOnClickListener(this);
		this.voiceArea = ((LinearLayout) findViewById(R.id.ll_voice_area));
		this.playButton = ((ImageView) findViewById(R.id.img_voice_play));
		this.playButton.setOnClickListener(this);
		this.pauseButton = ((ImageView) findViewById(R.id.img_voice_pause));
		this.pauseButton.setOnClickListener(this);
		this.progressBar = ((SeekBar) findViewById(R.id.sb_voice_progress));
		this.titleEdit = ((EditText) findViewById(R.id.edt_blog_title));
		this.contentEdit = ((EditText) findViewById(R.id.edt_voice_content));
		this.timeText = ((TextView) findViewById(R.id.tv_time));
		this.dateText = ((TextView) findViewById(R.id.tv_date));
		this.speakButton = ((Button) findViewById(R.id.btn_speek));
		// Recording starts and stops from touch events on the speak button, not from onClick.
		VoiceTouchListener voiceTouchListener = new VoiceTouchListener(this);
		this.speakButton.setOnTouchListener(voiceTouchListener);
		Date localDate = new Date();
		new DateFormat();
		String strDate = DateFormat.format("yyyy/MM/dd", localDate) + "";
		// The date label shows today as a four-digit year, month and day separated by slashes.
		this.dateText.setText(strDate);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("main", "onkeydow");
		// The screen finishes with RESULT_CANCELED before super handles the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED, new Intent());
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void refreshForResult(String result, int code) {
		switch (code) {
		case 95:
			// On "1" the screen finishes with RESULT_OK, and on "-1" a procedure_error toast
			// shows. Any other result is ignored and the screen stays open.
			if (result.equals("1")) {
				Toast
						.makeText(this,
								getString(R.string.blog_share_success), Toast.LENGTH_SHORT)
						.show();
				setResult(RESULT_OK, new Intent());
				finish();
			} else if (result.equals("-1")) {
				Toast.makeText(this, getString(R.string.procedure_error), Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}

	@Override
	public void refreshView(ArrayList result, int code) {
	}
}
