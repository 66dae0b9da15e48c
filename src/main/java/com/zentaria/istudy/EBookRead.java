/*
 * Runs the e-book reading screen: it reads the book identity and source from the launching intent,
 * then either opens a local file at its saved offset or, for online sources, fetches the chapter
 * list and downloads one chapter into the temp folder before opening it. The renderer draws pages
 * onto two static canvases, and the page view shows the bitmaps behind them. The menu key opens a
 * bottom settings bar and a top title bar. Their popups change font size, brightness and night
 * mode, jump by percentage, manage SQLite bookmarks, and stream audio with a progress bar.
 * Settings and per-book offsets share one preferences file, and prefs must be loaded before
 * loadBook, and loadBook before initPopups.
 */
package com.zentaria.istudy;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.common.ToastHelper;
import com.zentaria.istudy.ebook.Bookmark;
import com.zentaria.istudy.ebook.BookmarkDbHelper;
import com.zentaria.istudy.ebook.BookmarkDialog;
import com.zentaria.istudy.ebook.BookPageView;
import com.zentaria.istudy.ebook.ChapterDialog;
import com.zentaria.istudy.ebook.EbookUtils;
import com.zentaria.istudy.ebook.EbookPageRenderer;
import com.zentaria.istudy.model.BookPart;
import com.zentaria.istudy.task.BookReadRecordTask;
import com.zentaria.istudy.task.FileDownloadTask;
import com.zentaria.istudy.task.SelectPartTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.StorageUtils;
import com.zentaria.istudy.utilities.UserPreferences;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Serves as the listener for player completion and buffering, view clicks, the font radio group,
 * both seek bars, and the refresh callbacks from the chapter task.
 */
@SuppressLint("WrongCall") 
public class EBookRead extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener, 
	MediaPlayer.OnCompletionListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener,
	SeekBar.OnSeekBarChangeListener, RefreshCallback  
{
	/**
	 * Used in onCreate only to choose which stored login value identifies the reader to the
	 * chapter query.
	 */
	UserPreferences helper = new UserPreferences();
	

	/**
	 * Zero-padded parts of the audio time label, rebuilt on every updateProgress call.
	 */
	private String currentMinutes;
    private String currentSeconds;

	/**
	 * Holds the 20 sp default at first; loadFontSize replaces it with the saved sp value and then
	 * converts it to pixels, so after that it is in pixels.
	 */
	private int fontSize = 20;
	
	/**
	 * Static, so all instances share it; initView rebinds it to the new background bitmap, and
	 * refreshPage draws the page before its page-down step onto it.
	 */
	public static Canvas bgCanvas ;
	/**
	 * Bound to overlayBitmap; refreshPage draws the page reached after pageDown onto it.
	 */
	public static Canvas overlayCanvas;
	Bitmap overlayBitmap;

	/**
	 * Set when the player finishes preparing and cleared by stopAudio.
	 */
	boolean prepared;
	/**
	 * For local books this is the file path; downloadBook repoints it at the absolute temp-file
	 * path. It keys both the saved offset (path + "begin") and the bookmark rows.
	 */
	String bookPath="";
	String bookId="";
	String bookName="";
	Bitmap bgBitmap ;
	protected int pageIndex=1;
	EbookPageRenderer pageRenderer;
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Start offset of the current page as reported by the renderer; static, so every instance
	 * shares one value.
	 */
	static int readPosition=0;
	BookPageView pageView;
	/**
	 * Passed to the renderer, the download task and the bookmark and chapter dialogs so they can
	 * post messages back to this activity.
	 */
	public Handler readHandler = new ReadMessageHandler(this);
	int screenWidth;
	int screenHeight;
	/**
	 * Screen height minus a bar height scaled from 50 px at a 320 px width; for example, 480x800
	 * gives 800 - 75 = 725.
	 */
	int toolbarTop;
	/**
	 * Expected to be "bookshelf", "online" or "onlineChapter"; it decides how loadBook gets the
	 * file and which chapter dialog style is used.
	 */
	String fromWhere = "";
	
	private SeekBar lightSeekBar;
	private LinearLayout nightLayout;
	private SeekBar progressSeekBar;
	private WindowManager.LayoutParams windowParams;
	private View topView; 
	private View setsView;
	private View fontView;
	private View lightView;
	private View bookmarkView;
	private View skipView;
	private View preReadView;
    TextView titleText;
    private ImageView backImage;
    private ImageView listenImage;
	private TextView chapterText;
	private TextView bookmarkText;
	private TextView fontText;
	private TextView lightText;
	private TextView percentText;
	private TextView skipText;
	private TextView nightText;
	private ImageView nightImage;
	private RadioGroup fontRadioGroup;
	private Button addBookmarkButton;
	private Button myBookmarkButton;
	private BookmarkDbHelper bookmarkDb;
	/**
	 * Brightness slider value; the window brightness is this divided by 10, floored at 0.01, so 5
	 * gives 0.5 and 0 gives 0.01.
	 */
	private int lightLevel;
	private boolean nightMode;
	/**
	 * Screen-sized page background handed to the renderer; it is recycled before each replacement
	 * and in onDestroy.
	 */
	private Bitmap themeBitmap;
	private RelativeLayout readLayout;
	/**
	 * Saved size in sp before pixel conversion; initPopups checks the matching radio button only
	 * for 15, 20 or 25.
	 */
	private int fontSizeSetting;
	
	/**
	 * Location the book file is downloaded from; it starts as bookPath, and the chapter list or a
	 * 111 result replaces it with a chapter URL.
	 */
	private String downloadUrl = "";
	/**
	 * Filled only for the "online" source; while it is empty, initPopups hides the listen icon.
	 */
	private String audioUrl = "";
	
	PopupWindow setsPopup;
	private PopupWindow fontPopup;
	private PopupWindow lightPopup ;
	private PopupWindow bookmarkPopup;
	private PopupWindow skipPopup;
    private PopupWindow preReadPopup;
    PopupWindow topPopup;
    
	private BookmarkDialog bookmarkDialog = null;
	private ChapterDialog chapterDialog = null;
	
	ProgressDialog loadingDialog;
	
	private boolean downloadFlag;
	private File bookFile;
	/**
	 * Raw list of BookPart items delivered to refreshView; the index saved under bookId +
	 * "chepter" picks which one loads.
	 */
	ArrayList chapters;
	
	//在线听书组件
	private TextView timeText;
	ProgressBar playProgress;
	ImageView playImage;
	
	/**
	 * Runs a ReadProgressUpdater; a new one starts each time the audio finishes preparing.
	 */
	Thread progressThread;
	/**
	 * True while the settings and title bars are shown; the back and menu keys use it to choose
	 * between hiding the menu and other actions.
	 */
	boolean menuShown = false;
	Context context = null;
	MediaPlayer mediaPlayer;
	
	/**
	 * Tracks whether the audio popup is open: the listen icon flips it, and opening any other
	 * popup or finishing playback clears it.
	 */
	boolean audioPlaying=false;
	private String positionSeconds;
	private String positionMinutes;
	
    /**
     * Audio length in milliseconds, read when the player is prepared; 0 until then.
     */
    int duration=0;
    private String loginId;

    /**
     * Moves the bar to progress and shows played time over total as mm:ss/mm:ss. For example,
     * position 65000 and duration 754000 give 01:05/12:34. Each single-digit part gets a leading
     * zero, and minutes above 99 keep all their digits.
     */
    void updateProgress(int progress, int position)
    {
        this.playProgress.setProgress(progress);
        // The position* fields hold the total length and the current* fields hold the played time,
        // the reverse of what their names suggest.
        this.positionMinutes = String.valueOf(duration / 1000 / 60);
        this.positionSeconds = String.valueOf(duration / 1000 % 60);
        this.currentMinutes = String.valueOf(position / 1000 / 60);
        this.currentSeconds = String.valueOf(position / 1000 % 60);
        if (this.currentSeconds.length() == 1) {
            this.currentSeconds = ("0" + this.currentSeconds);
        }
        if (this.currentMinutes.length() == 1) {
            this.currentMinutes = ("0" + this.currentMinutes);
        }
        if (this.positionMinutes.length() == 1) {
            this.positionMinutes = ("0" + this.positionMinutes);
        }
        if (this.positionSeconds.length() == 1) {
            this.positionSeconds = ("0" + this.positionSeconds);
        }
        this.timeText.setText(this.currentMinutes + ":" + this.currentSeconds + "/" + this.positionMinutes + ":"
            + this.positionSeconds);
    }

    /* 音频准备完成后开始更新播放进度 */
    void startProgressUpdates(MediaPlayer player)
    {
        this.prepared = true;
        this.duration = player.getDuration();
        // With the bar's max set to the duration in milliseconds, a progress equal to the duration
        // fills the bar.
        this.playProgress.setMax(this.duration);
        // Each prepare starts a separate updater thread for this player.
        this.progressThread = new Thread(new ReadProgressUpdater(this, player));
        this.progressThread.start();
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.readbook);
		
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		
		// Automatic users are identified by getUserIdLogin and all others by getLoginEmpno;
		// loginId is passed to the chapter query.
		if(helper.isAutomaticUser(EBookRead.this)) {
			loginId = helper.getUserIdLogin(this);
		} else {
			loginId = helper.getLoginEmpno(this);
		}
		
		chapters = new ArrayList();
		
		Intent intent = getIntent();
		bookId = intent.getStringExtra("bookId");
		bookName = intent.getStringExtra("bookName");
		bookPath = intent.getStringExtra("bookPath");
		downloadUrl = bookPath;
		fromWhere = intent.getStringExtra("fromWhere");
		
		// Only the "online" source carries an audio URL; for other sources audioUrl stays empty.
		if(fromWhere.equals("online"))
		{
			audioUrl = intent.getStringExtra("bookReadUrl");
		}
		
		// For online sources nothing is loaded here: the chapter task answers through refreshView,
		// which loads the chosen chapter and builds the popups.
		if(fromWhere.equals("online") || fromWhere.equals("onlineChapter"))
		{
			chapters.clear();
			
			new SelectPartTask(context, loginId, bookId,"", downloadFlag
					).execute();
		}
		
		// initView must run before addView because it creates pageView.
		readLayout=(RelativeLayout)findViewById(R.id.readlayout);
		initView();
		readLayout.addView(pageView);
		
		// The preferences must exist before loadFontSize, loadLight and loadBook read them.
		this.prefs = getSharedPreferences("ebook_config", Context.MODE_PRIVATE);
		this.prefsEditor = this.prefs.edit();
		
		loadFontSize();
		
		loadLight();
		
		this.windowParams = getWindow().getAttributes();
		// Applies the saved brightness at startup; for example, the default level 5 gives 0.5.
		this.windowParams.screenBrightness = 
				(this.lightLevel / 10.0F < 0.01F ? 0.01F : this.lightLevel / 10.0F);
		getWindow().setAttributes(this.windowParams);
		
		// Local books open at once; the bookmark helper and popups are built after loadBook
		// because initPopups reads the renderer's file length.
		if(fromWhere.equals("bookshelf"))
		{
			loadBook(bookPath);
		
			this.bookmarkDb = new BookmarkDbHelper(this);
			initPopups();
		}
	}
	
	/**
	 * Builds a fresh screen-sized renderer, gives it the day or night background and text colour,
	 * then opens the book by source. "bookshelf" opens path at its saved offset, "online" makes
	 * sure the temp folder exists and then reuses or downloads the file, and "onlineChapter"
	 * always downloads. Only the bookshelf branch uses path, which is why online callers pass an
	 * empty string.
	 */
	private void loadBook(String path)
	{
		pageRenderer = new EbookPageRenderer(this,screenWidth,screenHeight);
		// The previous theme bitmap is recycled before a new one is decoded; the renderer built
		// just above only ever receives the new one.
		if (this.themeBitmap != null) {
			this.themeBitmap.recycle();
		}
		
		if(nightMode)
		{
			themeBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), 
			        R.drawable.ebook_black_bg), 
			        this.screenWidth, this.screenHeight, true);
			this.pageRenderer.setBackground(themeBitmap);
			// Night mode pairs mid-grey text (128) with the dark background; day mode uses
			// near-black text (28) on the light one.
			this.pageRenderer.setTextColor(Color.rgb(128,128, 128));
		}else
		{
			themeBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), 
			        R.drawable.ebook_bg), 
			        this.screenWidth, this.screenHeight, true);
			this.pageRenderer.setBackground(themeBitmap);
			this.pageRenderer.setTextColor(Color.rgb(28, 28, 28));
		}	
		// Created and then hidden so the renderer and the download task, which both receive it,
		// can show it themselves.
		loadingDialog = DialogFactory2.createProgressDialog(context);
		loadingDialog.hide();
		
		if(this.fromWhere.equals("bookshelf"))
		{
			// The offset is stored under the path plus "begin"; a missing key gives 0, so a new
			// book starts at its beginning.
			readPosition = prefs.getInt(path + "begin", 0);
			
			openBook(readPosition, path);
		}else if(this.fromWhere.equals("online"))
		{
			// Creates the temp folder so the download has somewhere to write.
			File file = new File(StorageUtils.ebookTempPath);
			
			if (!file.exists())
			{
				file.mkdirs();
			}
			
			downloadBook();
		}else if(this.fromWhere.equals("onlineChapter"))
		{
			downloadBook();
		}
	}
	
	/**
	 * Reads the screen size, builds a screen-sized background in the current theme and a blank
	 * overlay bitmap, binds the two static canvases to them, and creates the page view with touch
	 * handling. The view first shows the background as both bitmaps; refreshPage later supplies
	 * the overlay.
	 */
	private void initView()  
	{
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		
		toolbarTop = screenHeight - (screenWidth*50 / 320);
		
		// Frees the previous background first, which matters when onNewIntent calls this again.
		if (this.bgBitmap != null) {
			this.bgBitmap.recycle();
		}
		
		if(nightMode!=true){
			this.bgBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					this.getResources(), R.drawable.ebook_bg), this.screenWidth, 
					this.screenHeight, true);
		}else{
			this.bgBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					this.getResources(), R.drawable.ebook_black_bg), this.screenWidth, 
					this.screenHeight, true);
		}
		// ARGB_8888 overlay of the same size; refreshPage draws the page after pageDown into it.
		this.overlayBitmap = Bitmap.createBitmap(this.screenWidth, this.screenHeight, Bitmap.Config.ARGB_8888);

		this.bgCanvas = new Canvas(this.bgBitmap);
		this.overlayCanvas = new Canvas(this.overlayBitmap);


		this.pageView = new BookPageView(this, this.screenWidth, this.screenHeight);

		this.pageView.setBitmaps(this.bgBitmap, this.bgBitmap);
		this.pageView.setOnTouchListener(new ReadTouchListener(this));
	}
	
	/**
	 * Opens the file at the given offset, passing readHandler and the loading dialog to the
	 * renderer. Any exception is shown as a toast with its message and does not end the activity.
	 */
	private void openBook(int begin, String path)
	{
		try {
			this.pageRenderer.open(path,begin, this.readHandler, this.loadingDialog,fromWhere);
			
			// The size is set after open and before the first draw; fontSize is already in pixels
			// here.
			this.pageRenderer.setTextSize(fontSize);
			
			// The first page is drawn only onto the background canvas, which the view is already
			// showing.
			this.pageRenderer.drawPage(bgCanvas);
			
		} catch (Exception e) {
			Toast.makeText(this, "打开书籍失败"+e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Frees both screen-sized bitmaps, drops the renderer and view, and through stopAudio releases
	 * the player and closes the audio popup.
	 */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		if (this.themeBitmap != null) {
			this.themeBitmap.recycle();
			this.themeBitmap = null;
		}
		if (this.bgBitmap != null) {
			this.bgBitmap.recycle();
			this.bgBitmap = null;
		}
		
		this.pageRenderer=null;
		this.pageView=null;
		stopAudio();
	}

	
	/**
	 * Inflates the settings bar and each popup (font, light, bookmark, skip, title bar, audio) and
	 * wires their listeners to this activity. It reads pageRenderer, bookmarkDb and the loaded
	 * preferences, so it must run after loadBook; running it again rebuilds every popup.
	 */
	void initPopups()
	{
		this.setsView = getLayoutInflater().inflate(R.layout.ebook_sets, null);
		this.chapterText = ((TextView)this.setsView.findViewById(R.id.tvChapter));
		this.fontText = ((TextView)this.setsView.findViewById(R.id.tvFont));
		this.lightText = ((TextView)this.setsView.findViewById(R.id.tvLight));
		this.bookmarkText = ((TextView)this.setsView.findViewById(R.id.tvBookmark));
		this.skipText = ((TextView)this.setsView.findViewById(R.id.tvSkip));
		
		this.chapterText.setOnClickListener(this);
		this.fontText.setOnClickListener(this);
		this.lightText.setOnClickListener(this);
		this.bookmarkText.setOnClickListener(this);
		this.skipText.setOnClickListener(this);
		
		// The bar spans the width and wraps its content; the other popups are shown above it,
		// offset by setsView.getHeight().
		this.setsPopup = new PopupWindow(this.setsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		this.fontView = getLayoutInflater().inflate(R.layout.ebook_font_set, null);
		this.fontRadioGroup = ((RadioGroup)this.fontView.findViewById(R.id.rgFontSet));
		this.fontRadioGroup.setOnCheckedChangeListener(this);
		
		// Because the listener is attached first, checking a button here also runs
		// onCheckedChanged, which reapplies and saves the size; a saved size other than 15, 20 or
		// 25 leaves no button checked.
		if (fontSizeSetting == 15) {
			((RadioButton)this.fontRadioGroup.findViewById(R.id.rbFontSmall)).setChecked(true);
		} else if (fontSizeSetting == 20) {
			((RadioButton)this.fontRadioGroup.findViewById(R.id.rbFontMiddle)).setChecked(true);
		} else if (fontSizeSetting == 25) {
			((RadioButton)this.fontRadioGroup.findViewById(R.id.rbFontBig)).setChecked(true);
		}
		
		this.fontPopup = new PopupWindow(this.fontView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		this.lightView = getLayoutInflater().inflate(R.layout.ebook_light_set, null);
		this.lightSeekBar = ((SeekBar)this.lightView.findViewById(R.id.sbLight));
		this.nightLayout = ((LinearLayout)this.lightView.findViewById(R.id.llNight));
		this.nightLayout.setOnClickListener(this);
		this.nightImage = ((ImageView)this.lightView.findViewById(R.id.imgBtnNight));
		this.nightText = ((TextView)this.lightView.findViewById(R.id.tvNight));
		
		this.lightSeekBar.setOnSeekBarChangeListener(this);
		
		// Reloads the level and night flag from preferences just before the light slider is used.
		loadLight();
		
		this.lightPopup = new PopupWindow(this.lightView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		this.bookmarkView = getLayoutInflater().inflate(R.layout.ebook_bookmark_set, null);
		this.addBookmarkButton = ((Button)this.bookmarkView.findViewById(R.id.btnAddBookmark));
		this.myBookmarkButton = ((Button)this.bookmarkView.findViewById(R.id.btnMyBookmark));
		this.addBookmarkButton.setOnClickListener(this);
		this.myBookmarkButton.setOnClickListener(this);
		this.bookmarkPopup = new PopupWindow(this.bookmarkView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		this.skipView = getLayoutInflater().inflate(R.layout.ebook_skip_set, null);
		this.progressSeekBar = ((SeekBar)this.skipView.findViewById(R.id.sbProgress));
		this.percentText = ((TextView)this.skipView.findViewById(R.id.tvPercent));
		this.progressSeekBar.setOnSeekBarChangeListener(this);
		
		 // Percent read is offset over file length; for example, offset 2500 of 10000 gives 0.25,
		 // shown as "25%".
		 float ratio = (float)(readPosition * 1.0 / this.pageRenderer.getFileLength());
	     DecimalFormat format = new DecimalFormat("#0");
	     String percent = format.format(ratio * 100.0F)
	         + "%";
	     this.percentText.setText(percent);
		
		this.skipPopup = new PopupWindow(this.skipView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		this.topView = getLayoutInflater().inflate(R.layout.ebook_top_sets, null);
		this.listenImage = ((ImageView)this.topView.findViewById(R.id.img_listen));
		this.backImage = ((ImageView)this.topView.findViewById(R.id.ebookBackbtn));
        titleText = ((TextView)this.topView.findViewById(R.id.txt_title));
        
        titleText.setText(bookName);
		this.backImage.setOnClickListener(this);
		this.listenImage.setOnClickListener(this);
		// With no audio URL, the listen icon is hidden but still takes up its space.
		if(audioUrl.equals(""))
		{
			listenImage.setVisibility(View.INVISIBLE);
		}
		this.topPopup = new PopupWindow(this.topView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
        this.preReadView = getLayoutInflater().inflate(R.layout.ebook_pre_read, null);
        this.playImage = ((ImageView)this.preReadView.findViewById(R.id.imgPlay));
        this.timeText = ((TextView)this.preReadView.findViewById(R.id.tvTime));
        ImageView stopImage = (ImageView)this.preReadView.findViewById(R.id.ebookPreRead_stop);
        this.playProgress = ((ProgressBar)this.preReadView.findViewById(R.id.pbProgress));
        
		this.preReadPopup = new PopupWindow(this.preReadView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// Starts with the pause icon because opening the audio popup from the listen icon also
		// starts playback.
		this.playImage.setBackgroundResource(R.drawable.ebook_pause);
        this.playImage.setOnClickListener(new ReadAudioToggleListener(this));
        stopImage.setOnClickListener(new ReadAudioStopListener(this));
	}
	
	/**
	 * Clears prepared, resets the play icon and closes the audio popup, then releases the player
	 * and sets the bar and played time back to zero. The null check on the popup lets this run
	 * from onDestroy even when initPopups never ran.
	 */
	private void stopAudio() 
	{
		prepared = false;
		
		if (this.preReadPopup != null) 
        {
            this.playImage.setBackgroundResource(R.drawable.ebook_play);
            this.preReadPopup.dismiss();
        }
        if (this.mediaPlayer != null) 
        {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            
            updateProgress(0,0);
        }
		
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int percent) 
	{
		
	}

	/**
	 * Maps the small button to 15 sp, the big button to 25 sp and any other id to 20 sp. The
	 * renderer gets pixels while the preferences keep sp, which is the form loadFontSize expects.
	 */
	@Override
	public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt) 
	{
		switch (paramInt)
	    {
	      case R.id.rbFontSmall:
	        setFontSize(EbookUtils.spToPx(this.context, 15.0F));
	        saveFontSize(15);
	        break;
	      case R.id.rbFontBig:
	        setFontSize(EbookUtils.spToPx(this.context, 25.0F));
	        saveFontSize(25);
	        break;
	      default:
		        setFontSize(EbookUtils.spToPx(this.context, 20.0F));
		        saveFontSize(20);
	    }
	}
	
	@Override
	public void onClick(View paramView)
    {
        // Every click first closes the sub-popups, so each case below opens at most its own popup;
        // the settings and title bars stay open until hideMenu.
        dismissPopups();
        switch (paramView.getId())
        {
        case R.id.ebookBackbtn:
        	hideMenu();
            finish();
            
        	break;
            case R.id.btnAddBookmark:
            {
                // Stores the path, the current offset, the trimmed page text that refreshPage last
                // set, and a timestamp as one row.
                SQLiteDatabase writableDb = this.bookmarkDb.getWritableDatabase();
                try
                {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm ss").format(new Date());
                    writableDb.execSQL("insert into markhelper (path ,begin,word,time) values (?,?,?,?)", new String[] {this.bookPath, readPosition + "",
                    		EBookRead.pageText.trim(), time });
                    writableDb.close();
                    ToastHelper.makeText(this, "添加书签成功", Toast.LENGTH_SHORT).show();
                }
                catch (SQLException localSQLException)
                {

                    Toast.makeText(this, "sql异常", Toast.LENGTH_SHORT).show();
                }catch (Exception e) {
                	ToastHelper.makeText(this, "添加书签失败", Toast.LENGTH_SHORT).show();
				}
                this.bookmarkPopup.dismiss();
              
                break;
            }
                
            case R.id.btnMyBookmark:
            {
                SQLiteDatabase readableDb = this.bookmarkDb.getReadableDatabase();
                // Reads only the rows for the current bookPath; for downloaded books that is the
                // temp-file path.
                Cursor cursor = readableDb.query("markhelper", new String[] { "begin", "word", "time" }, "path = ?",
                    new String[] { this.bookPath }, null, null, null);
                if (cursor.getCount() != 0)
                {
                    ArrayList list = new ArrayList();
                    while (cursor.moveToNext())
                    {
                        String word = cursor.getString(cursor.getColumnIndex("word"));
                        String time = cursor.getString(cursor.getColumnIndex("time"));
                        int mark = cursor.getInt(cursor.getColumnIndex("begin"));
                        list.add(new Bookmark(word, mark, time, this.bookPath));
                    }
                    // The dialog gets readHandler so a chosen bookmark can be reported back to
                    // this activity.
                    this.bookmarkDialog = new BookmarkDialog(this, list, this.readHandler);
                    this.bookmarkDialog.setCancelable(false);
                    this.bookmarkDialog.setTitle("书签");
                    this.bookmarkDialog.show();
                }
                else
                {
                    Toast.makeText(this, "未找到书签", Toast.LENGTH_SHORT).show();
                }
                readableDb.close();
                cursor.close();
                this.bookmarkPopup.dismiss();
                break;
            }
                
            case R.id.img_listen:
            	// Records a listen event of type "L" for this book on every tap of the icon,
            	// whether the tap opens or closes the popup.
            	new BookReadRecordTask(curLoginId, 
            			bookId, "L").execute(new Void[0]);
            	
				// A player is created only when none exists; it prepares asynchronously, and the
				// prepared listener starts the progress updates. Setup exceptions are only
				// printed.
				if (mediaPlayer == null)
				{
					playImage.setBackgroundResource(R.drawable.ebook_pause);
					String str = EBookRead.this.audioUrl;
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setOnBufferingUpdateListener(EBookRead.this);
					mediaPlayer
							.setOnCompletionListener(EBookRead.this);
					try {
						EBookRead.this.mediaPlayer.setDataSource(str);
						EBookRead.this.mediaPlayer
								.setAudioStreamType(AudioManager.STREAM_MUSIC);
						EBookRead.this.mediaPlayer
								.prepareAsync();
						EBookRead.this.mediaPlayer
								.setOnPreparedListener(new ReadAudioPreparedListener(
										EBookRead.this));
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

				// Each tap toggles the audio popup above the settings bar; an existing player is
				// left untouched.
				if (!audioPlaying) {
					// The y offset of the settings bar height places this
					// popup just above it.
					EBookRead.this.preReadPopup.showAtLocation(pageView, Gravity.BOTTOM, 0,
							setsView.getHeight());
					audioPlaying = true;
				} else {
					preReadPopup.dismiss();
					audioPlaying = false;
				}
				
				break;
				
            case R.id.tvBookmark:
            	// Any popup other than the audio one clears this flag, because the dismiss at the
            	// top of onClick has already closed the audio popup.
            	audioPlaying = false;
                this.bookmarkPopup.showAtLocation(EBookRead.this.pageView, Gravity.BOTTOM, 0, this.setsView.getHeight());
                break;
           
            case R.id.tvChapter:
            	
            	audioPlaying = false;
            	// Both branches show the same list; the source only selects the dialog style and
            	// the mode string the dialog receives.
            	if(this.fromWhere.equals("bookshelf"))
            	{
                    if(chapters != null && chapters.size()>0)
                    {
                    	this.chapterDialog = new ChapterDialog(this,chapters,this.bookId,bookName,
            					R.style.NormalDialog,readHandler,
            					"bookshelf");
            			this.chapterDialog.setCancelable(false);
            			this.chapterDialog.setTitle("目录");
            			this.chapterDialog.show();
                    }else
                    {
                    	Toast.makeText(context, "未检索到目录", Toast.LENGTH_SHORT).show();
                    }	
            	}else
            	{
            		if(chapters != null && chapters.size()>0)
                    {
                    	this.chapterDialog = new ChapterDialog(this,chapters,this.bookId,bookName,
            					R.style.FullHeightDialog,readHandler,
            					"online");
            			this.chapterDialog.setCancelable(false);
            			this.chapterDialog.setTitle("目录");
            			this.chapterDialog.show();
                    }else
                    {
                    	Toast.makeText(context, "未检索到目录", Toast.LENGTH_SHORT).show();
                    }	
            	}
        		
                break;
                
            case R.id.tvFont:
            	audioPlaying = false;
                this.fontPopup.showAtLocation(this.pageView, Gravity.BOTTOM, 0, this.setsView.getHeight());
                break;
                
            case R.id.tvLight:
            	audioPlaying = false;
                this.lightPopup.showAtLocation(this.pageView, Gravity.BOTTOM, 0, this.setsView.getHeight());
                // The slider is reset to the stored level each time, and the label offers the mode
                // opposite to the current one.
                this.lightSeekBar.setProgress(this.lightLevel);
                if (nightMode)
                {
                  this.nightImage.setImageResource(R.drawable.icon_daily);
                  this.nightText.setText("日间模式");
                }
                else
                {
                  this.nightImage.setImageResource(R.drawable.icon_night);
                  this.nightText.setText("夜间模式");
                }
                break;
                
            case R.id.tvSkip:
            {
            	audioPlaying = false;
                this.skipPopup.showAtLocation(this.pageView, Gravity.BOTTOM, 0, this.setsView.getHeight());
                // Uses the same offset-over-length ratio as initPopups; for example, 0.256 shows
                // "26%".
                float ratio = (float)(readPosition * 1.0 / this.pageRenderer.getFileLength());
                DecimalFormat format = new DecimalFormat("#0");
                String percent = format.format(100.0F * ratio)
                    + "%";
                this.percentText.setText(percent);
                // Parsing the same rounded text keeps the slider and label equal; this call is not
                // from the user, so onProgressChanged ignores it and no jump happens.
                this.progressSeekBar.setProgress(Integer.parseInt(format.format(ratio * 100.0F)));
                break;
            }

            case R.id.llNight:
            	// Flips the theme: the renderer gets the new text colour and a freshly decoded
            	// background, and saveLight stores the new night flag together with the slider
            	// level.
            	if (themeBitmap != null) {
					this.themeBitmap.recycle();
				}
            	
                if (this.nightMode)
                {
        			this.pageRenderer.setTextColor(Color.rgb(28, 28, 28));
        			this.nightImage.setImageResource(R.drawable.icon_daily);
        			this.nightText.setText("日间模式");
        			this.nightMode = false;
        			themeBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
        					this.getResources(), R.drawable.ebook_bg), this.screenWidth, 
        					this.screenHeight, true);
        			this.pageRenderer.setBackground(themeBitmap);
                }
                else
                {
                  this.pageRenderer.setTextColor(Color.rgb(128,128, 128));
                  this.nightImage.setImageResource(R.drawable.icon_night);
                  this.nightText.setText("夜间模式");
                  this.nightMode = true;
                  
                  themeBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
        		  		this.getResources(), R.drawable.ebook_black_bg), this.screenWidth,
        			    this.screenHeight, true);
                  this.pageRenderer.setBackground(themeBitmap);
                }
                saveLight();
                
                // Redraws from readPosition so the reader stays on the same page in the new
                // colours.
                this.pageRenderer.setStartOffset(readPosition);
    			this.pageRenderer.setCurrentOffset(readPosition);
    			refreshPage();
                break;
            default:
            	break;
        }
    }

	@Override
	public void onCompletion(MediaPlayer arg0) {
		// stopAudio has closed the popup, so the flag is cleared to keep the listen toggle in
		// step.
		stopAudio();
		audioPlaying = false;
	}

	/*设置字号*/
	private void setFontSize(int paramInt)
	{
		// Reflows the text at the new size, starting from readPosition so the current page's first
		// offset stays at the top.
		this.pageRenderer.setTextSize(paramInt);
		this.pageRenderer.setStartOffset(this.readPosition);
		this.pageRenderer.setCurrentOffset(this.readPosition);
		refreshPage();
	}
	
	/*存储字号*/
	private void saveFontSize(int size)
	{
		this.prefsEditor.putInt("size", size);
		// commit writes synchronously, so the size is stored before this returns.
		this.prefsEditor.commit();
	}
	
	final void hideMenu()
	{
		// Clearing only FLAG_FORCE_NOT_FULLSCREEN keeps the FLAG_FULLSCREEN set
		// when the menu opened.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// Lets the back key finish the activity on its next press.
		this.menuShown = false;

		// Closes the settings and title bars first, then every sub-popup.
		this.setsPopup.dismiss();
		this.topPopup.dismiss();
		audioPlaying = false;
		dismissPopups();
	}
	
	/**
	 * Needs initPopups to have run, since every popup field is used without a null check.
	 */
	private void dismissPopups()
	{
	  this.fontPopup.dismiss();
	  this.lightPopup.dismiss();
	  this.bookmarkPopup.dismiss();
	  this.skipPopup.dismiss();
	  preReadPopup.dismiss();
	}
	
	/**
	 * First line of the page reached by the last refreshPage; the bookmark handler saves it as the
	 * bookmark's text.
	 */
	static String pageText = "";
	/**
	 * Draws the renderer's current page onto the background canvas, calls pageDown, and records
	 * the new start offset and first line into readPosition and pageText. It then draws onto the
	 * overlay canvas and gives the view both bitmaps. An IOException from paging is only logged,
	 * and the overlay is still drawn.
	 */
	final void refreshPage()
	{
	      // Clears the view's previous state before new bitmaps are set.
	      this.pageView.reset();
	      this.pageRenderer.drawPage(this.bgCanvas);
	      try
	      {
	    	this.pageRenderer.pageDown();
	        this.readPosition = this.pageRenderer.getStartOffset();
	        
	        pageText = this.pageRenderer.getFirstLine();
	      }
	      catch (IOException localIOException)
	      {
	        Log.e("Read2", "postInvalidateUI->IOException error", localIOException);
	      }
	      this.pageRenderer.drawPage(overlayCanvas);
	      this.pageView.setBitmaps(this.bgBitmap, this.overlayBitmap);
	      this.pageView.postInvalidate();
	}
	
	private void loadFontSize() {
	    // Uses the current 20 sp default when nothing is saved, keeps the sp value for the radio
	    // buttons, then converts it to pixels for the renderer.
	    this.fontSize = this.prefs.getInt("size", this.fontSize);
	    this.fontSizeSetting = this.fontSize;
	    this.fontSize = EbookUtils.spToPx(this.context, this.fontSize);
	}
	private void saveLight() {
	    // Reads the level from the slider, so initPopups must have run; the level and night flag
	    // are stored in one commit.
	    this.lightLevel = this.lightSeekBar.getProgress();

	    this.prefsEditor.putInt("light", this.lightLevel);
	    if (this.nightMode) {
	      this.prefsEditor.putBoolean("night", true);
	    } else {
	      this.prefsEditor.putBoolean("night", false);
	    }
	    this.prefsEditor.commit();
	}
	private void loadLight() {
	    // Defaults to level 5 and day mode when nothing is saved.
	    this.lightLevel = this.prefs.getInt("light", 5);
	    this.nightMode = this.prefs.getBoolean("night", false);
	}
	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
	    boolean b = true;
	    // The back key closes the menu when shown, otherwise finishes, and is always
	    // consumed.
	    if (paramInt == KeyEvent.KEYCODE_BACK)
	    {
	      if (this.menuShown)
	        hideMenu();
	      else
	        finish();
	    }
	    else
	    	b=super.onKeyDown(paramInt, paramKeyEvent);
	    return b;
	}

	@Override
	public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent) {
	    boolean b = true;
	    // The menu key toggles the menu on key up.
	    if (paramInt == KeyEvent.KEYCODE_MENU)
	    {
	      // Until initPopups runs, for example while an online chapter list is still loading, the
	      // menu key is consumed and does nothing.
	      if (this.setsPopup == null)
	        return b;
	      if (this.menuShown)
	      {
	        hideMenu();
	      }
	      else
	      {
	        // FORCE_NOT_FULLSCREEN overrides FULLSCREEN, so the status bar shows while the menu is
	        // open.
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	        this.menuShown = true;
				
	        this.setsPopup.showAtLocation(this.pageView, Gravity.BOTTOM, 0, 0);
	        // Offset by the status bar height so the title bar sits below it.
	        this.topPopup.showAtLocation(this.pageView, Gravity.TOP, 0, getStatusBarHeight());
	      }
	    }
	    else
	    {	    	
	    	b=super.onKeyUp(paramInt, paramKeyEvent);
	    }
	    return b;
	  }
	
	/**
	 * Looks up the platform's status_bar_height dimension by name and returns its size in pixels,
	 * or 0 when no such resource id exists.
	 */
	public final int getStatusBarHeight()
	  {
	    int i = getResources().getIdentifier("status_bar_height", "dimen", "android");
	    if (i > 0)
	      i = getResources().getDimensionPixelSize(i);
	    else
	      i = 0;
	    return i;
	  }
	
	@Override
	public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
    {
	    // Only drags by the user count; programmatic setProgress calls pass false here and are
	    // ignored.
	    if (paramBoolean)
	    {
	      switch (paramSeekBar.getId())
	      {
	        default:
	          break;
	        case R.id.sbProgress:
	          int progress = this.progressSeekBar.getProgress();
	          this.percentText.setText(progress + "%");
	          // Maps percent to offset, multiplying before dividing so whole-number precision is
	          // kept; for example, 40% of a length of 10000 gives 4000, which is saved as the
	          // book's position.
	          this.readPosition =  this.pageRenderer.getFileLength()* progress / 100;
	          this.prefsEditor.putInt(this.bookPath + "begin", this.readPosition).commit();
	          this.pageRenderer.setStartOffset(this.readPosition);
	          this.pageRenderer.setCurrentOffset(this.readPosition);
	          // At 100% the offset equals the file length, so the renderer is paged back and its
	          // current offset becomes the position before redrawing.
	          if (progress == 100)
	          {
	            try
	            {
	              this.pageRenderer.pageUp();
	              this.pageRenderer.getStartOffset();
	              this.readPosition = this.pageRenderer.getCurrentOffset();
	              this.pageRenderer.setStartOffset(this.readPosition);
	              this.pageRenderer.setStartOffset(this.readPosition);
	            }
	            catch (IOException localIOException2)
	            {
	              Log.e("Read2", "onProgressChanged seekBar4-> IOException error", localIOException2);
	            }
	          }
	          refreshPage();
	          break;
	        case R.id.sbLight:
		        this.lightLevel =  this.lightSeekBar.getProgress();
		        saveLight();
		        // Applies the new level at once; for example, 3 gives brightness 0.3.
		        this.windowParams.screenBrightness = (this.lightLevel  / 10.0F < 0.01F ? 0.01F : this.lightLevel  / 10.0F);
		        getWindow().setAttributes(this.windowParams);
		        break;
	      }
	    }
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar paramSeekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar paramSeekBar) {
	}

	/**
	 * Reuses this activity for another book: it reads the new extras, discards the old view and
	 * renderer, reloads saved font and light settings, rebuilds the view and reopens the book
	 * through loadBook. Unlike onCreate, it starts no chapter query and does not rebuild the
	 * popups or the bookmark helper.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		
		bookId = intent.getStringExtra("bookId");
		bookName = intent.getStringExtra("bookName");
		bookPath = intent.getStringExtra("bookPath");
		downloadUrl = bookPath;
		fromWhere= intent.getStringExtra("fromWhere");
		
		readLayout.removeAllViews();
		
		pageRenderer=null;
		pageView=null;
		
		loadFontSize();
		loadLight();
		
		initView();
		readLayout.addView(pageView);
		
		this.prefs = getSharedPreferences("ebook_config", Context.MODE_PRIVATE);
		this.prefsEditor = this.prefs.edit();
	    
		this.windowParams = getWindow().getAttributes();
		this.windowParams.screenBrightness = (this.lightLevel / 10.0F < 0.01F ? 0.01F : this.lightLevel / 10.0F);
		getWindow().setAttributes(this.windowParams);
		
		loadBook(bookPath); 
	}
	
	/**
	 * Names the temp file from bookName plus the extension of bookPath, refuses any name that
	 * resolves outside the temp folder, and repoints bookPath at the file. For "online", an
	 * existing file opens at its saved offset and a missing one is downloaded; for
	 * "onlineChapter", any old copy is deleted and the chapter is always downloaded.
	 */
	private void downloadBook()
	{
		// Takes the text from the last dot onward, dot included; for example, "a/b.txt" gives
		// ".txt".
		String ext = this.bookPath.substring(this.bookPath.lastIndexOf("."));
		bookFile = new File(StorageUtils.ebookTempPath,this.bookName+ext);
		// bookName comes from the intent or the chapter list, so a name such as "../x" could
		// resolve outside the temp folder; such a file is refused with a toast.
		if (!isInsideFolder(new File(StorageUtils.ebookTempPath, ""), bookFile))
		{
			Toast.makeText(this, "打开书籍失败", Toast.LENGTH_SHORT).show();
			return;
		}
		this.bookPath = this.bookFile.getAbsolutePath();
		
		if(fromWhere.equals("online"))
		{
			if(bookFile.exists())
			{
				readPosition = prefs.getInt(this.bookPath + "begin", 0);
				
				openBook(readPosition, this.bookPath);
			}else
			{
				FileDownloadTask.startDownload(loadingDialog,bookFile, this.downloadUrl,
							readHandler);
			}
		}else if(fromWhere.equals("onlineChapter"))
		{
			if(bookFile.exists())
			{
				bookFile.delete();
			}
			
			FileDownloadTask.startDownload(loadingDialog,bookFile, this.downloadUrl,
					readHandler);
		}
	}

	/**
	 * Compares canonical paths, so "..", "." and symbolic links are resolved before the check. The
	 * added trailing separator stops a sibling such as "/tmp/books2" from matching "/tmp/books",
	 * and any IOException counts as outside.
	 */
	private static boolean isInsideFolder(File base, File file)
	{
		try {
			String basePath = base.getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void refreshForResult(String path, int flage) 
	{
		// Handles result code 111 carrying "url&title": the text before the first '&' becomes the
		// download URL and the text after it becomes the title. For example, "u/c2.txt&Two" gives
		// "u/c2.txt" and "Two". The source then switches to chapter mode and the chapter is
		// downloaded.
		if(flage == 111 && !path.equals(""))
		{
			this.downloadUrl = path.substring(0, path.indexOf("&"));
			this.bookName = path.substring(path.indexOf("&")+1);
			titleText.setText(bookName);
			
			this.fromWhere = "onlineChapter"; 
			
			loadBook("");
		}
	}

	/*章节查询*/
	@Override
	public void refreshView(ArrayList array, int flage)
	{
		// Flag 1 with a non-empty list keeps the chapters, takes the entry at the index saved
		// under bookId + "chepter" (0 by default), and uses its title and URL to load the book. An
		// empty list leaves the screen unloaded, and other flags are ignored.
		switch (flage) {
		case 1:
			if(array.size()>0)
			{
				chapters = array;
				int section = prefs.getInt(this.bookId+"chepter", 0);
				
				BookPart model = (BookPart)chapters.get(section);
				bookName = model.getTitle();
				this.downloadUrl = model.getUrl();
				
				// loadBook runs before initPopups because initPopups reads the renderer's file
				// length.
				loadBook("");
				
				this.bookmarkDb = new BookmarkDbHelper(this);
				initPopups();
			}
			
			break;
		default:
			break;
		}
		
	}

	/*
	 * 创建音频播放progressbar音频播放状态监听
	 */
	Handler progressHandler = new ReadProgressHandler(this);
}
