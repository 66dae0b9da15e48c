/*
 * Shows a picture book page by page in a ViewPager and, when a read-aloud URL is given, plays that
 * audio in a popup with a progress bar and a time label. onCreate reads the intent extras, then
 * initViews builds the page URL list, one inflated item view per page, and the audio popup. Audio
 * starts in playAudio, the prepared listener leads to startProgressThread, and stopAudio ends it.
 * These share mediaPlayer, playing, duration and the progress views with the listener, task and
 * handler classes built here.
 */
package com.zentaria.istudy;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
public class EBookPicture1 extends BaseActivity implements OnBufferingUpdateListener, OnCompletionListener {

	public static String cacheDirectory = Environment
			.getExternalStorageDirectory() + "/IESTUDY/imageloader/Cache";

	private String curMinutes;
	private String curSeconds;
	private String totalMinutes;
	private String totalSeconds;
	
	private LayoutInflater inflater;
	ImageView pageImage;
	private View pageView;
	ViewPager viewPager;
	FrameLayout titleLayout;
	TextView titleView;
	LinearLayout listLayout;

	int screenWidth;
	int screenHeight;
	int count;

	ImageView backButton;
	ImageView listenButton;
	PopupWindow previewPopup;
	ProgressBar progressBar;
	TextView timeView;

	MediaPlayer mediaPlayer;
	boolean playing;
	ImageView previewPlayButton;
	Thread progressThread;
	// One URL per page, url/1.jpg through url/count.jpg, and null when count is 0.
	String []pageUrls;
	EBookPicture1PagerAdapter pagerAdapter;

	// Holds the "Tag" extra; only "online" makes onCreate read the audio URL.
	String tag = "";
	String bookId;
	String bookName = "";
	String url;
	String readUrl = "";
	
	boolean isLoaded = false;
	// When true, the next completion stops the audio and clears the flag.
	boolean stopOnComplete = false;
	
	// Total audio length in milliseconds, set in startProgressThread.
	int duration = 0;
	
	Handler handler = new EBookPicture1Handler(this);

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.ebook_picture);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		bookId = getIntent().getStringExtra("bookId");
		url = getIntent().getStringExtra("url");
		count = getIntent().getIntExtra("count", 0);
		tag = getIntent().getStringExtra("Tag");
		bookName = getIntent().getStringExtra("bookName");

		// For any other tag readUrl stays empty and initViews hides the listen button.
		if (tag.equals("online")) {
			readUrl = getIntent().getStringExtra("bookReadUrl");
		}

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	   // Releases any player and dismisses the popup so audio stops along with the screen.
	   stopAudio();

	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.ebook_picture_viewPager);
		titleLayout = (FrameLayout) findViewById(R.id.ebook_picture_titleLayout);
		titleView = (TextView) findViewById(R.id.ebook_picture_title);
		titleView.setText(bookName);

		listLayout = (LinearLayout) findViewById(R.id.ebook_picture_lin);
		
		// With no pages, neither the URL array nor the adapter is created, so the pager stays
		// empty.
		if (count > 0) {
			pageUrls = new String[count];
			for (int i=0; i<count; i++) {
				// Page numbers start at 1: count 3 gives url/1.jpg, url/2.jpg and url/3.jpg.
				pageUrls[i] = url + "/" + (i+1) + ".jpg";
			}

			List<View> items = new ArrayList<View>();
			
			inflater = LayoutInflater.from(this);
			
			for (int i=0; i<count; i++) {
				// Each page gets its own view inflated from the same layout; pageView is left
				// holding the last one.
				pageView = inflater.inflate(R.layout.degree_and_iemanageitem, null);
				items.add(pageView);
			}

			pagerAdapter = new EBookPicture1PagerAdapter(this, items);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(new PictureReadPageListener(this, (byte) 0));
		}

		listenButton = (ImageView) findViewById(R.id.ebook_picture_listen);

		// Without an audio URL the popup and its controls are never built, so previewPlayButton,
		// timeView and progressBar stay null.
		if (readUrl.equals("")) {
			listenButton.setVisibility(View.INVISIBLE);
		} else {
			View previewView = LayoutInflater.from(this).inflate(
					R.layout.ebook_pre_read, null);
			previewPlayButton = (ImageView) previewView
					.findViewById(R.id.imgPlay);
			timeView = (TextView) previewView.findViewById(R.id.tvTime);
			ImageView previewStopButton = (ImageView) previewView
					.findViewById(R.id.ebookPreRead_stop);
			progressBar = (ProgressBar) previewView
					.findViewById(R.id.pbProgress);
			previewPopup = new PopupWindow(previewView,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			previewPlayButton.setBackgroundResource(R.drawable.ebook_pause);
			previewPlayButton
					.setOnClickListener(new EBookPicture1PlayToggleListener(this));
			previewStopButton
					.setOnClickListener(new EBookPicture1RestartListener(this));
		}
		listenButton
				.setOnClickListener(new EBookPicture1PopupClickListener(this));

		backButton = (ImageView) findViewById(R.id.ebook_picture_backbtn);
		backButton.setOnClickListener(new EBookPicture1UtilityClickListener(this));

	}
	
	// The label shows the total time, then a time taken from the duration field, each as two-digit
	// minutes and seconds; a total of 125000 ms shows as 02:05.
	final void updateProgress(int currentDuration, int totalDuration) {

		progressBar.setProgress(currentDuration);
		curMinutes = duration / (1000 * 60) + "";
		curSeconds = duration / 1000 % 60 + "";
		totalMinutes = totalDuration / (1000 * 60) + "";
		totalSeconds = totalDuration / 1000 % 60 + "";

		if (totalSeconds.length() == 1) {
			totalSeconds = "0" + totalSeconds;
		}
		if (totalMinutes.length() == 1) {
			totalMinutes = "0" + totalMinutes;
		}
		if (curMinutes.length() == 1) {
			curMinutes = "0" + curMinutes;
		}
		if (curSeconds.length() == 1) {
			curSeconds = "0" + curSeconds;
		}

		timeView.setText(totalMinutes + ":" + totalSeconds + "/" + curMinutes
				+ ":" + curSeconds);
	}

	// Marks playback as running, sets up the progress bar and starts the progress thread
	static void startProgressThread(EBookPicture1 picture, MediaPlayer player) {
		picture.playing = true;
		// getDuration is in milliseconds, so the bar's maximum and its progress values use that
		// unit.
		picture.duration = player.getDuration();
		picture.progressBar.setMax(picture.duration);
		picture.progressThread = new Thread(new EBookPicture1ProgressTask(picture, player));
		picture.progressThread.start();
	}

	static void playAudio(EBookPicture1 picture, String audioUrl) {
		// Each call replaces mediaPlayer with a new player; preparation is asynchronous, and
		// exceptions are only printed.
		picture.mediaPlayer = new MediaPlayer();
		picture.mediaPlayer.setOnBufferingUpdateListener(picture);
		picture.mediaPlayer.setOnCompletionListener(picture);
		try {
			picture.mediaPlayer.setDataSource(audioUrl);
			picture.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			picture.mediaPlayer.prepareAsync();
			picture.mediaPlayer.setOnPreparedListener(new EBookPicture1PreparedListener(picture));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void stopAudio() {
		playing = false;
		if (previewPopup != null) {
			previewPlayButton.setBackgroundResource(R.drawable.ebook_play);
			previewPopup.dismiss();
		}
		if (mediaPlayer != null) {
			// Releasing frees the player, and nulling the field makes later calls skip this block.
			mediaPlayer.release();
			mediaPlayer = null;
			// Resets the bar to zero and the total part of the label to 00:00.
			updateProgress(0, 0);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Stops only when stopOnComplete was set, then clears the flag so the next completion is
		// ignored unless it is set again.
		if (stopOnComplete) {
			stopAudio();
			stopOnComplete = false;
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

}
