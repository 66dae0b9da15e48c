/*
 * Shows a picture book page by page in a ViewPager and, when a read-aloud URL is given, plays that
 * audio in a popup with a progress bar and a time label. onCreate reads the book's intent extras,
 * then initViews builds one empty ImageView per page, the pager, the image loader options, the
 * bitmap memory cache and the popup controls. showPage fills a page view either from a file on
 * disk, through loadBitmap and the LRU cache, or from the network through the image loader. Audio
 * runs through playAudio, startProgressThread and stopAudio, which share mediaPlayer, playing,
 * duration and the progress views with the listener, task and handler classes built here.
 */
package com.zentaria.istudy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.PhotoSelection;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class EBookPicture extends BaseActivity implements
		OnBufferingUpdateListener, OnCompletionListener {

	/**
	 * Built once when the class loads, from the external storage root.
	 */
	public static String cacheDirectory = Environment
			.getExternalStorageDirectory() + "/IESTUDY/imageloader/Cache";

	private String curMinutes;
	private String curSeconds;
	private String totalMinutes;
	private String totalSeconds;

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
	ImageView playButton;
	Thread progressThread;
	ArrayList pageList;
	EBookPictureAdapter pagerAdapter;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	
	/**
	 * Holds the "Tag" extra: "local" makes showPage read files from disk, any other value loads
	 * pages through the image loader, and only "online" makes onCreate read the audio URL.
	 */
	String source = "";
	String spareText = "";
	String bookId;
	String bookName = "";
	String url;
	/**
	 * Stays empty unless the book is online, and an empty value hides the listen button in
	 * initViews.
	 */
	String readUrl = "";
	boolean isLoaded = false;
	
	private Map resultMap = new HashMap();

	private ExecutorService executor = null;
	int counter = 0;
	ArrayList viewList = new ArrayList();
	
	/**
	 * Keyed by page file path; onDestroy empties it and drops the reference.
	 */
	android.util.LruCache bitmapCache;
	
	/**
	 * When true, the next playback completion stops the audio and clears the flag; otherwise
	 * completion leaves the player as it is.
	 */
	boolean stopOnComplete = false;
	/**
	 * Total length of the current audio in milliseconds, read from the player in
	 * startProgressThread.
	 */
	int duration = 0;

	/**
	 * Zero-based index of the shown page; showPage adds one to build the file name.
	 */
	int currentPage;
	
	/**
	 * Created along with the activity object, so it exists before onCreate runs.
	 */
	Handler handler = new EBookPictureHandler(this);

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
		// count defaults to 0 when the extra is missing, which gives the pager no pages.
		count = getIntent().getIntExtra("count", 0);
		source = getIntent().getStringExtra("Tag");
		bookName = getIntent().getStringExtra("bookName");
		
		if (source.equals("online")) {
			readUrl = getIntent().getStringExtra("bookReadUrl");
		}
		
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The size check skips evictAll when nothing is cached; the reference is dropped either
		// way.
		if (bitmapCache != null) {
			if (bitmapCache.size() > 0) {
				bitmapCache.evictAll();
			}
			bitmapCache = null;
		}
		
		// Dismisses the popup and releases any player so audio does not continue after the screen
		// is destroyed.
		stopAudio();
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.ebook_picture_viewPager);
		titleLayout = (FrameLayout) findViewById(R.id.ebook_picture_titleLayout);
		titleView = (TextView) findViewById(R.id.ebook_picture_title);
		titleView.setText(bookName);
		
		listLayout = (LinearLayout) findViewById(R.id.ebook_picture_lin);

		pageList = new ArrayList();
		
		// maxMemory is in bytes, so this is the heap limit in kilobytes, and the cache gets an
		// eighth of it: a 64 MB limit gives 65536 / 8 = 8192.
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		int cacheSize = maxMemory / 8;
		
		if (bitmapCache == null)
			bitmapCache = new BitmapLruCache(this, cacheSize);
        
		imageLoader = ImageLoader.getInstance();
		// RGB_565 stores two bytes per pixel instead of four for ARGB_8888, so loaded pages take
		// half the memory, and they are kept both in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
								.cacheInMemory()
								.cacheOnDisc()
								.bitmapConfig(Bitmap.Config.RGB_565)
								.imageScaleType(ImageScaleType.EXACTLY)
							    .build();
		
		// One empty ImageView is made per page up front; its image is set later, when showPage is
		// given that view.
		for (int i = 0; i < count; i++) {
			ImageView imgView = new ImageView(this);
			imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			viewList.add(imgView);
		}
		
		pagerAdapter = new EBookPictureAdapter(this, viewList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new EBookPicturePageChangeListener(this));
		
		listenButton = (ImageView) findViewById(R.id.ebook_picture_listen);
		
		// Without a read-aloud URL the listen button is hidden and no popup, play button, time
		// label or progress bar is built, so those fields stay null.
		if (readUrl.equals("")) {
			listenButton.setVisibility(View.INVISIBLE);
		} else {
			View previewView = LayoutInflater.from(this).inflate(R.layout.ebook_pre_read, null);
	    	playButton = (ImageView) previewView.findViewById(R.id.imgPlay);
	    	timeView = (TextView) previewView.findViewById(R.id.tvTime);
			ImageView stopButton = (ImageView) previewView.findViewById(R.id.ebookPreRead_stop);
			progressBar = (ProgressBar) previewView.findViewById(R.id.pbProgress);
	    	previewPopup = new PopupWindow(previewView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    	playButton.setBackgroundResource(R.drawable.ebook_pause);
	    	playButton.setOnClickListener(new EBookPicturePlayToggleListener(this));
	    	stopButton.setOnClickListener(new EBookPictureRestartListener(this));
		}
		listenButton.setOnClickListener(new PopupToggleClickListener(this));

		backButton = (ImageView) findViewById(R.id.ebook_picture_backbtn);
		backButton.setOnClickListener(new UtilityActionClickListener(this));
		
	}
	
	/**
	 * Moves the bar to currentDuration and sets the label to the total time, followed by a time
	 * taken from the duration field, with minutes and seconds each padded to two digits.
	 */
	private void updateProgress(int currentDuration,int totalDuration){
        
		progressBar.setProgress(currentDuration);
        curMinutes = duration / (1000 * 60) + "";            
        curSeconds = duration / 1000 % 60 + "";
        // Converts milliseconds to minutes and seconds: 65000 gives 65000 / 60000 = 1 minute and
        // 65000 / 1000 % 60 = 5 seconds, shown as 01:05 after padding.
        totalMinutes = totalDuration/(1000 * 60) + "";
        totalSeconds = totalDuration/1000 % 60 + "";
        
        // Padding adds a single zero only to one-digit values, so 100 or more minutes print in
        // full.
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
        
        timeView.setText(totalMinutes + ":" + totalSeconds + "/" + curMinutes + ":" + curSeconds );
	}

	/**
	 * Lets other classes call the private updateProgress.
	 */
	static void refreshProgress(EBookPicture picture, int currentDuration, int totalDuration) {
		picture.updateProgress(currentDuration, totalDuration);
	}

	// Marks playback as running, sets up the progress bar and starts the progress thread
	static void startProgressThread(EBookPicture picture, MediaPlayer player) {
		picture.playing = true;
		// getDuration is in milliseconds, so the bar's maximum and every progress value set on it
		// use that unit.
		picture.duration = player.getDuration();
		picture.progressBar.setMax(picture.duration);
		picture.progressThread = new Thread(new EBookPictureProgressTask(picture, player));
		picture.progressThread.start();
	}

	// Local books are read from disk through the memory cache, online books through the image loader
	static void showPage(EBookPicture picture, View view) {
		ImageView pageView = (ImageView) view;
		// The page number in the path is currentPage + 1, so index 0 reads url/1.jpg; the view
		// passed in must be an ImageView or the cast throws.
		if (picture.source.equals("local")) {
			String path = picture.url + "/" + (picture.currentPage + 1) + ".jpg";
			if (picture.bitmapCache != null) {
				Bitmap bitmap = picture.getCachedBitmap(path);
				// A cache hit reuses the decoded bitmap; a miss decodes the file, shows it and
				// stores it under its path.
				if (bitmap != null) {
					pageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
				} else {
					// loadBitmap returns null for a missing or unreadable file, and cacheBitmap
					// then stores nothing.
					Bitmap loaded = loadBitmap(path);
					pageView.setBackgroundDrawable(new BitmapDrawable(loaded));
					picture.cacheBitmap(path, loaded);
				}
			} else {
				Bitmap loaded = loadBitmap(path);
				pageView.setBackgroundDrawable(new BitmapDrawable(loaded));
				picture.cacheBitmap(path, loaded);
			}
		} else {
			// Online pages use the same url/number.jpg name and are fetched and cached by the
			// image loader with displayOptions.
			picture.imageLoader.displayImage(picture.url + "/" + (picture.currentPage + 1) + ".jpg", pageView,
					picture.displayOptions);
		}
	}

	static void playAudio(EBookPicture picture, String audioUrl) {
		// Each call makes a new player and replaces the reference in mediaPlayer; the activity
		// itself receives buffering and completion events.
		picture.mediaPlayer = new MediaPlayer();
		picture.mediaPlayer.setOnBufferingUpdateListener(picture);
		picture.mediaPlayer.setOnCompletionListener(picture);
		try {
			picture.mediaPlayer.setDataSource(audioUrl);
			picture.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// Preparation runs in the background and EBookPicturePreparedListener handles the
			// prepared player; any exception is printed and leaves mediaPlayer holding an
			// unprepared player.
			picture.mediaPlayer.prepareAsync();
			picture.mediaPlayer.setOnPreparedListener(new EBookPicturePreparedListener(picture));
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
		if(previewPopup != null) {
			playButton.setBackgroundResource(R.drawable.ebook_play);
			previewPopup.dismiss();
		}
		if (mediaPlayer != null) {
			// Releasing frees the player's resources, and nulling the field makes later calls skip
			// this block.
			mediaPlayer.release();
			mediaPlayer = null;
			// Passing zero resets the bar and sets the total part of the label to 00:00.
			updateProgress(0,0);
		}
	}
	
	static Bitmap loadBitmap(String filePath){  
		// Returns null when the file is missing or when PhotoSelection.loadBitmap throws a read
		// error, which is printed.
		if (new File(filePath).exists()) {
            Bitmap bm;  
            BitmapFactory.Options options;  
            try {  
                options = new BitmapFactory.Options();  
                options.inPreferredConfig = Bitmap.Config.RGB_565;  
                options.inPurgeable = true;  
                options.inInputShareable = true;  
                 
                bm = PhotoSelection.loadBitmap(filePath);
                return bm;  
             
            } catch (FileNotFoundException e) {  
               e.printStackTrace();  
            } catch (IOException e) {  
               e.printStackTrace();  
            }   
        }
		return null;  
    }

	/**
	 * Synchronized on the activity, so cache reads and writes from different threads don't
	 * interleave; a null url returns null without touching the cache.
	 */
	public final synchronized Bitmap getCachedBitmap(final String url) {
		if (url != null)
			return (Bitmap) bitmapCache.get(url);
		return null;
	}
	
	public final synchronized void cacheBitmap(final String url, final Bitmap bitmap) {
		// Stores only when no entry exists for url and both arguments are non-null; an existing
		// entry is kept and a warning is logged.
		if (bitmapCache.get(url) == null) {
			if (url != null && bitmap != null)
			bitmapCache.put(url, bitmap);
		} else {
			Log.w("tag", "the res is aready exits");
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Completion stops the audio only when stopOnComplete was set, and the flag is then
		// cleared so the next completion is ignored unless it is set again.
		if (stopOnComplete) {
			stopAudio();
			stopOnComplete = false;
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}
	
}
