/*
 * An Android reading screen that shows an e-book page by page inside a FlipperLayout, drawing each
 * page with an EbookPageRenderer and saving the start offset of the shown page in the
 * "ebook_config" preferences under the book path plus "begin". Bookshelf books open at once from
 * that saved offset, while online books and chapters are first downloaded to
 * StorageUtils.ebookTempPath; for online entries, the chapter list arrives in refreshView, which
 * then loads the book and builds the popups. Three slots of offsets and first lines (previous,
 * current, next) shift by one page on every flip in findView, hasNext and hasPrevious. The menu
 * key shows a bottom bar and a top bar, which open font, brightness/night, bookmark,
 * jump-to-percent and audio panels; most setting changes are committed to the same preferences and
 * then re-open the book through reloadPage. Audio uses a MediaPlayer prepared asynchronously, and
 * a worker thread feeds its position to showProgress.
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
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.common.DialogFactory2;
import com.zentaria.common.ToastHelper;
import com.zentaria.istudy.ebook.BookmarkDbHelper;
import com.zentaria.istudy.ebook.BookmarkDialog;
import com.zentaria.istudy.ebook.Bookmark;
import com.zentaria.istudy.ebook.ChapterDialog;
import com.zentaria.istudy.ebook.EbookPageRenderer;
import com.zentaria.istudy.ebook.EbookUtils;
import com.zentaria.istudy.ebook.FlipperLayout;
import com.zentaria.istudy.ebook.PageViewHost;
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
 * 电子书阅读界面
 */

@SuppressLint("WrongCall")
public class EBookRead2 extends BaseActivity implements
		MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, PageViewHost,
		RefreshCallback {
	// 上一页、当前页、下一页的首行文字
	static String prevPageWord = "";
	/**
	 * Filled from renderer.getFirstLine() whenever the page slots shift; curPageWord is what a new
	 * bookmark stores as its text, and being static these values are shared by every instance of
	 * this activity.
	 */
	static String curPageWord = "";
	static String nextPageWord = "";

	private View lightSetView;
	private View bookmarkSetView;
	private View skipSetView;
	private View preReadView;
	private View topSetsView;
	private TextView chapterText,fontText, lightText, bookmarkText,
			skipText, percentText,nightText;
	private ImageView listenImage, backImage;
	private SeekBar lightSeekBar;
	SeekBar skipSeekBar;
	private RadioGroup fontRadioGroup;
	private LinearLayout nightLayout;
	private ImageView nightImage;
	private Button addBookmarkButton, myBookmarkButton;
	private BookmarkDbHelper bookmarkDb;
	EbookPageRenderer renderer;
	private Bitmap backgroundBitmap;
	// 夜间模式
	private boolean nightMode;
	/**
	 * Kept from onCreate so the brightness seek bar can change screenBrightness and reapply the
	 * same attributes object without reading it again.
	 */
	private WindowManager.LayoutParams windowParams;

	/**
	 * A single editor from prefs, created in onCreate and reused for font size, brightness, night
	 * mode and jump offsets; each write here is followed by commit().
	 */
	SharedPreferences.Editor prefsEditor;
	SharedPreferences prefs;

	ArrayList chapters;
	ProgressDialog progressDialog;
	private File bookFile;
	private String userId;
	private boolean loginFlag;
	ImageView playImage;
	private TextView timeText;
	private PopupWindow preReadPopup;
	ProgressBar progressBar;
	MediaPlayer mediaPlayer;
	Thread playThread;
	private String curMinutes, curSeconds, totalMinutes, totalSeconds;
	boolean playing;
	/**
	 * Media length in milliseconds from getDuration(); showProgress formats this field as the
	 * elapsed-time part of the label.
	 */
	int duration = 0;
	/**
	 * initPopups checks the radio button for the saved size, and that fires onCheckedChanged; this
	 * flag makes applyFontSize skip that first call, so building the popup does not reload the
	 * book.
	 */
	private boolean firstLoad = true;
	/**
	 * Cleared, together with disabling skipSeekBar, when a percentage jump starts a reload.
	 */
	boolean pageReady = true;
	Handler chapterHandler = new ReadProgressHandler2(this);

	/**
	 * Handed to renderer.open, the download task and the chapter and bookmark dialogs, which all
	 * report back through this one handler.
	 */
	public Handler readHandler = new ReadMessageHandler2(this);
	/**
	 * Used as the end offset: hasNext and isLastPage compare page offsets against it, and the jump
	 * seek bar scales a percentage by it into an offset.
	 */
	int pageCount = 0;

	// 上一页的起始索引
	int prevPagePos = 0;
	// 上上页的起始索引
	int prevPrevPagePos = 0;
	// 当前页的起始索引
	int curPagePos = 0;
	// 当前显示页的起始位置
	int beginPos = 0;

	// 下一页的终止索引
	int nextPagePos = 0;
	// 下下页的终止索引
	int nextNextPagePos = 0;

	/**
	 * openBook posts an empty message 0 here once the renderer has opened the book and its text
	 * size is set.
	 */
	private Handler finishHandler = new ReadPageInitHandler(this);
	
	UserPreferences loginHelper = new UserPreferences();

	// 字体大小
	private int fontSize = 20;
	protected int sizeLevel = 1;

	// 书的路径和Id，电子书文件#路径
	String bookPath = "";
	private String bookId = "";
	private String bookName = "";
	// 控制从哪个列表点击进入阅读页面
	// bookshelf:书架电子书列表 online:在线电子书列表 onlineChapter:在线电子书章节列表
	String fromWhere = "";
	// 若在线阅读：记录在线电子书章节列表url
	private String chapterUrl = "";
	// 有声书音频所在路径
	private String readUrl = "";
	// 书签对话框
	private BookmarkDialog bookmarkDialog = null;
	private ChapterDialog chapterDialog = null;
	// 菜单标志
	boolean menuShown = false;
	
	/**
	 * Set to this in onCreate; toasts and the dialogs use it.
	 */
	private Context context = null;
	
	/**
	 * Tracks whether the audio popup is showing, so the listen icon toggles it; every other panel
	 * click resets it to false.
	 */
	boolean preReadShown = false;

	// 亮度等级
	private int lightLevel;

	/**
	 * The saved size in sp before conversion to pixels; initPopups matches it against 15, 20 and
	 * 25 to pick a radio button, and any other value leaves none checked.
	 */
	private int defaultFontSize;
	int screenHeight;
	int screenWidth;
	
	private PopupWindow fontPopup, lightPopup, bookmarkPopup,
							skipPopup;
	PopupWindow menuPopup;
	PopupWindow topPopup;
	// 弹出层
	private View menuView, fontSetView;

	TextView titleText;
	FlipperLayout flipper;

	/**
	 * Bookshelf books open the chapter dialog only while this is true; otherwise a "still
	 * searching" toast is shown.
	 */
	boolean chaptersLoaded;

	/**
	 * Pads each part to two digits, so a total of 185000 ms gives 185 s, that is "03" and "05";
	 * the label shows the total first, then the elapsed time taken from the duration field, while
	 * the current argument only moves the progress bar.
	 */
	void showProgress(int current, int total) {
		progressBar.setProgress(current);
		curMinutes = duration / 1000 / 60 + "";
		curSeconds = duration / 1000 % 60+"";
		totalSeconds = total / 1000 % 60 + "";
		totalMinutes = total / 1000 / 60 + "";

		if (totalSeconds.length() == 1)
			totalSeconds = "0" + totalSeconds;
		if (totalMinutes.length() == 1)
			totalMinutes = "0" + totalMinutes;
		if (curMinutes.length() == 1)
			curMinutes = "0" + curMinutes;
		if (curSeconds.length() == 1)
			curSeconds = "0" + curSeconds;

		timeText.setText(totalMinutes + ":" + totalSeconds + "/" + curMinutes
				+ ":" + curSeconds);
	}

	/**
	 * 打开电子书
	 * 
	 * @param begin
	 *            开读的起始位置
	 * @param path
	 *            路径
	 */
	void openBook(int begin, String path) {
		// On any exception a toast shows the message and finishHandler is not notified, so nothing
		// further runs for that open.
		try {
			renderer.open(path, begin, readHandler, progressDialog, fromWhere);
			renderer.setTextSize(fontSize);
			finishHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			Toast.makeText(this, "打开书籍失败" + e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 音频准备完成后开始播放进度更新
	 */
	void onAudioPrepared(MediaPlayer player) {
		// Called once the asynchronous prepare started in onClick finishes; setting the bar's
		// maximum to the duration lets the updater thread pass player positions straight to it.
		playing = true;
		duration = player.getDuration();
		progressBar.setMax(duration);
		playThread = new Thread(new ReadProgressUpdater2(this, player));
		playThread.start();
	}

	/**
	 * Takes pixels: the renderer and fontSize receive the converted value, while saveFontSize
	 * stores the sp value.
	 */
	private void applyFontSize(int fontSizePx) {
		if (!firstLoad) {
			renderer.setTextSize(fontSizePx);
			fontSize = fontSizePx;
			reloadPage();
		}
		firstLoad = false;
	}

	/**
	 * Stores 15, 20 or 25 sp; onCreate converts it back to pixels on the next start.
	 */
	private void saveFontSize(int fontSizeSp) {
		prefsEditor.putInt("size", fontSizeSp);
		prefsEditor.commit();
	}

	/**
	 * 电子书加载过程
	 * 
	 * @param bookPath
	 *            书架电子书的路径
	 */
	private void loadBook(String bookPath) {
		// The parameter is used only by the bookshelf branch; the online branches work from the
		// bookPath field, which is why refreshView and refreshForResult can pass "".
		progressDialog = DialogFactory2.createProgressDialog(context);

		if (fromWhere.equals("bookshelf")) {
			int begin = prefs.getInt(bookPath + "begin", 0);
			openBook(begin, bookPath);
		} else if (fromWhere.equals("online")) {
			// Only the "online" branch creates the temp directory before downloading.
			File dir = new File(StorageUtils.ebookTempPath);
			if (!dir.exists())
				dir.mkdirs();

			downloadBook();
		} else if (fromWhere.equals("onlineChapter")) {// 在线电子书章节方式的书下载
			downloadBook();
		}
	}

	/**
	 * 下载电子书
	 */
	private void downloadBook() {

		// The extension runs from the last "." to the end, so a path ending in "book.txt" saves as
		// bookName + ".txt" in the temp directory; a path without "." makes lastIndexOf return -1,
		// and substring throws.
		String type = bookPath.substring(bookPath.lastIndexOf("."));
		bookFile = new File(StorageUtils.ebookTempPath, bookName + type);
		// From here on bookPath is the local file, so saved offsets and bookmarks are keyed by the
		// downloaded copy.
		bookPath = bookFile.getAbsolutePath();
		if (fromWhere.equals("online")) {

			// An "online" book reuses a file already downloaded and resumes from its saved offset;
			// "onlineChapter" always deletes the old file and downloads again.
			if (bookFile.exists()) {
				int begin = prefs.getInt(bookPath + "begin", 0);
				openBook(begin, bookPath);
			} else {
				FileDownloadTask.startDownload(progressDialog, bookFile,
						chapterUrl, readHandler);
			}
		} else if (fromWhere.equals("onlineChapter")) {
			if (bookFile.exists()) {
				bookFile.delete();
			}
			FileDownloadTask.startDownload(progressDialog, bookFile,
					chapterUrl, readHandler);
		}
	}

	/**
	 * 初始化所有PopupWindow
	 */
	void initPopups() {
		// ##################
		// 初始化阅读设置Menu
		menuView = getLayoutInflater().inflate(R.layout.ebook_sets, null);
		// Builds every popup and wires this activity as listener; hideMenu, dismissPopups and the
		// onClick branches use these fields, so they depend on this having run, and onKeyUp
		// returns early while menuPopup is still null.
		chapterText = (TextView) menuView.findViewById(R.id.tvChapter);
		fontText = (TextView) menuView.findViewById(R.id.tvFont);
		lightText = (TextView) menuView.findViewById(R.id.tvLight);
		bookmarkText = (TextView) menuView.findViewById(R.id.tvBookmark);
		skipText = (TextView) menuView.findViewById(R.id.tvSkip);
		chapterText.setOnClickListener(this);
		fontText.setOnClickListener(this);
		lightText.setOnClickListener(this);
		bookmarkText.setOnClickListener(this);
		skipText.setOnClickListener(this);
		menuPopup = new PopupWindow(menuView,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		// ##################
		// 初始化字体设置Popup
		fontSetView = getLayoutInflater().inflate(R.layout.ebook_font_set,
				null);
		fontRadioGroup = (RadioGroup) fontSetView.findViewById(R.id.rgFontSet);
		fontRadioGroup.setOnCheckedChangeListener(this);

		// setChecked fires onCheckedChanged right away, and that first call is absorbed by
		// firstLoad.
		if (defaultFontSize == 15) {
			((RadioButton) fontRadioGroup.findViewById(R.id.rbFontSmall))
					.setChecked(true);
		} else if (defaultFontSize == 20) {
			((RadioButton) fontRadioGroup.findViewById(R.id.rbFontMiddle))
					.setChecked(true);
		} else if (defaultFontSize == 25) {
			((RadioButton) fontRadioGroup.findViewById(R.id.rbFontBig))
					.setChecked(true);
		}

		fontPopup = new PopupWindow(fontSetView,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		// ##################
		// 初始化亮度设置Popup
		lightSetView = getLayoutInflater().inflate(R.layout.ebook_light_set,
				null);
		lightSeekBar = (SeekBar) lightSetView.findViewById(R.id.sbLight);
		nightLayout = (LinearLayout) lightSetView.findViewById(R.id.llNight);
		nightLayout.setOnClickListener(this);
		nightImage = (ImageView)lightSetView.findViewById(R.id.imgBtnNight);
		nightText = (TextView)lightSetView.findViewById(R.id.tvNight);
		lightSeekBar.setOnSeekBarChangeListener(this);
		// Reloads lightLevel and nightMode from preferences so the panel starts from the stored
		// values.
		loadLightSettings();
		lightPopup = new PopupWindow(lightSetView,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		// ##################
		// 初始化书签设置Popup
		bookmarkSetView = getLayoutInflater().inflate(
				R.layout.ebook_bookmark_set, null);
		addBookmarkButton = (Button) bookmarkSetView
				.findViewById(R.id.btnAddBookmark);
		myBookmarkButton = (Button) bookmarkSetView
				.findViewById(R.id.btnMyBookmark);
		addBookmarkButton.setOnClickListener(this);
		myBookmarkButton.setOnClickListener(this);
		bookmarkPopup = new PopupWindow(bookmarkSetView,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		// ##########
		// 初始化跳页设置Popup
		skipSetView = getLayoutInflater().inflate(R.layout.ebook_skip_set,
				null);
		skipSeekBar = (SeekBar) skipSetView.findViewById(R.id.sbProgress);
		percentText = (TextView) skipSetView.findViewById(R.id.tvPercent);

		skipSeekBar.setOnSeekBarChangeListener(this);
		skipPopup = new PopupWindow(skipSetView,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		

		// ##########################
		// 初始化上方按钮区域
		topSetsView = getLayoutInflater().inflate(R.layout.ebook_top_sets,
				null);
		listenImage = (ImageView) topSetsView.findViewById(R.id.img_listen);
		backImage = (ImageView) topSetsView.findViewById(R.id.ebookBackbtn);
		titleText = (TextView) topSetsView.findViewById(R.id.txt_title);
		titleText.setText(bookName);
		backImage.setOnClickListener(this);
		listenImage.setOnClickListener(this);
		// readUrl is filled only for "online" entries in onCreate, so otherwise the listen button
		// stays invisible.
		if (readUrl.equals(""))
			listenImage.setVisibility(View.INVISIBLE);

		topPopup = new PopupWindow(topSetsView,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		// ##########################
		// 初始化播放器界面
		preReadView = getLayoutInflater().inflate(R.layout.ebook_pre_read, null);
		playImage = (ImageView) preReadView.findViewById(R.id.imgPlay);
		timeText = (TextView) preReadView.findViewById(R.id.tvTime);
		ImageView stopImage = (ImageView) preReadView.findViewById(R.id.ebookPreRead_stop);
		progressBar = (ProgressBar) preReadView.findViewById(R.id.pbProgress);

		preReadPopup = new PopupWindow(preReadView,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		// The play button starts with the pause image, matching playback beginning as soon as the
		// listen button is pressed.
		playImage.setBackgroundResource(R.drawable.ebook_pause);// 播放
		playImage.setOnClickListener(new ReadAudioToggleListener2(this));
		stopImage.setOnClickListener(new ReadAudioStopListener2(this));
	}

	/**
	 * 释放音频控制资源
	 */
	private void releasePlayer() {
		// With no player only the popup is closed; with one, the player is released and nulled and
		// the time label is reset to 00:00/00:00.
		playing = false;
		if (preReadPopup != null) {
			playImage.setBackgroundResource(R.drawable.ebook_play);
			preReadPopup.dismiss();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
			showProgress(0, 0);
		}
	}

	/**
	 * 隐藏所有菜单
	 */
	final void hideMenu() {
		// Clears the force-not-fullscreen flag that onKeyUp adds when the menu opens;
		// FLAG_FULLSCREEN is left set.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		menuShown = false;
		menuPopup.dismiss();
		topPopup.dismiss();
		preReadShown = false;
		dismissPopups();
	}

	/**
	 * 关闭PopupWindow
	 */
	private void dismissPopups() {
		// Closes the five panel popups but not the menu or top bar; onClick calls this first, so
		// only one panel is open at a time.
		fontPopup.dismiss();
		lightPopup.dismiss();
		bookmarkPopup.dismiss();
		skipPopup.dismiss();
		preReadPopup.dismiss();
	}

	/**
	 * 从保存的位置重新加载
	 */
	final void reloadPage() {
		// The offset is read back from preferences, so a caller must commit the new "begin" value
		// before calling; the renderer is opened, then release() is called on it, in that order.
		progressDialog.show();
		flipper.removeAllViews();
		int begin = prefs.getInt(bookPath + "begin", 0);
		openBook(begin, bookPath);
		renderer.release();
	}

	/**
	 * 保存亮度和夜间模式
	 */
	private void saveLightSettings() {
		// Takes the level from the seek bar, so the saved value matches what the panel shows.
		lightLevel = lightSeekBar.getProgress();
		prefsEditor.putInt("light", lightLevel);
		if (nightMode)
			prefsEditor.putBoolean("night", true);
		else
			prefsEditor.putBoolean("night", false);

		prefsEditor.commit();
	}

	/**
	 * 加载保存的亮度和夜间模式
	 */
	private void loadLightSettings() {
		// Defaults are level 5 and day mode.
		lightLevel = prefs.getInt("light", 5);
		nightMode = prefs.getBoolean("night", false);
	}

	/** 获取状态栏高度 */
	public final int getStatusBarHeight() {
		// 获取status_bar_height资源的ID
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		// getIdentifier returns 0 when no such resource exists, which makes the height 0.
		if (resourceId > 0) {
			// 根据资源ID获取响应的尺寸值
			return getResources().getDimensionPixelSize(resourceId);
		}
		return 0;
	}

	@SuppressLint("WrongCall") @Override
	public final View findView(int whichChild) {
		// Inflates a fresh page view for every flip; whichChild 0 pages forward from the next
		// slot's offsets and any other value pages back from the previous slot's offsets.
		View readView = LayoutInflater
				.from(this)
				.inflate(com.zentaria.istudy.R.layout.ebook_readview, null);
		ImageView contentView = (ImageView) readView.findViewById(R.id.imgContent);
		try {
			// whichChild 为 0 时翻到下一页，否则翻到上一页
			if (whichChild == 0) {
				// 翻下一页
				renderer.setStartOffset(nextNextPagePos);
				renderer.setCurrentOffset(nextPagePos);

				renderer.pageDown();
				renderer.renderInto(contentView);

				// Forward shift: the current slot becomes the previous one, the next slot becomes
				// current, and the renderer's offsets after pageDown form the new next slot.
				prevPrevPagePos = beginPos;
				prevPagePos = curPagePos;
				prevPageWord = curPageWord;

				beginPos = nextNextPagePos;
				curPagePos = nextPagePos;
				curPageWord = nextPageWord;

				nextNextPagePos = renderer.getStartOffset();
				nextPagePos = renderer.getCurrentOffset();
				nextPageWord = renderer.getFirstLine();

			} else {
				// 翻上一页
				renderer.setStartOffset(prevPrevPagePos);
				renderer.setCurrentOffset(prevPagePos);

				renderer.pageUp();
				renderer.renderInto(contentView);

				// Backward shift mirrors the forward one: current becomes next, previous becomes
				// current, and the renderer's offsets after pageUp form the new previous slot.
				nextNextPagePos = beginPos;
				nextPagePos = curPagePos;
				nextPageWord = curPageWord;

				beginPos = prevPrevPagePos;
				curPagePos = prevPagePos;
				curPageWord = prevPageWord;

				prevPrevPagePos = renderer.getStartOffset();
				prevPagePos = renderer.getCurrentOffset();
				prevPageWord = renderer.getFirstLine();

			}
			// The resume offset is committed after every flip, so reopening the book starts at the
			// page now shown; this is the same preferences file as prefs.
			SharedPreferences config = getSharedPreferences("ebook_config", Context.MODE_PRIVATE);
			int begin = beginPos;
			SharedPreferences.Editor editor = config.edit();
			editor.putInt(bookPath + "begin", begin);
			editor.commit();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return readView;
	}

	@Override
	public final boolean isFirstPage() {
		return beginPos > 0;
	}

	@Override
	public final boolean isLastPage() {
		return curPagePos < pageCount;
	}

	@Override
	public final boolean hasPrevious() {
		// When prevPrevPagePos is 0 the slots still shift back one page as in findView, a
		// first-page toast appears and offset 0 is saved; the method then returns false.
		boolean rs = prevPrevPagePos > 0;
		if (!rs) {
			try {
				renderer.setStartOffset(prevPrevPagePos);
				renderer.setCurrentOffset(prevPagePos);

				renderer.pageUp();

				nextNextPagePos = beginPos;
				nextPagePos = curPagePos;
				nextPageWord = curPageWord;

				beginPos = prevPrevPagePos;
				curPagePos = prevPagePos;
				curPageWord = prevPageWord;

				prevPrevPagePos = renderer.getStartOffset();
				prevPagePos = renderer.getCurrentOffset();
				prevPageWord = renderer.getFirstLine();

				Toast.makeText(context, "已经到第一页", Toast.LENGTH_SHORT).show();
				SharedPreferences config = getSharedPreferences("ebook_config",
						Context.MODE_PRIVATE);
				int begin = 0;

				SharedPreferences.Editor editor = config.edit();
				editor.putInt(bookPath + "begin", begin);
				editor.commit();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return rs;
	}

	@Override
	public final boolean hasNext() {
		// Once nextPagePos reaches pageCount the slots still shift forward, a last-page toast
		// appears and the renderer's new start offset is saved; the method then returns false.
		boolean rs = nextPagePos < pageCount;
		if (!rs) {
			try {
				renderer.setStartOffset(nextNextPagePos);
				renderer.setCurrentOffset(nextPagePos);

				renderer.pageDown();

				prevPrevPagePos = beginPos;
				prevPagePos = curPagePos;
				prevPageWord = curPageWord;

				beginPos = nextNextPagePos;
				curPagePos = nextPagePos;
				curPageWord = nextPageWord;

				nextNextPagePos = renderer.getStartOffset();
				nextPagePos = renderer.getCurrentOffset();
				nextPageWord = renderer.getFirstLine();

				Toast.makeText(context, "已经到最后一页", Toast.LENGTH_SHORT).show();
				SharedPreferences config = getSharedPreferences("ebook_config",
						Context.MODE_PRIVATE);
				int begin = nextNextPagePos;

				SharedPreferences.Editor editor = config.edit();
				editor.putInt(bookPath + "begin", begin);
				editor.commit();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id other than small or big falls back to 20 sp; each case converts sp to pixels for
		// the renderer and saves the sp value.
		int fontSizePx = 0;
		switch (checkedId) {
		case R.id.rbFontSmall:
			fontSizePx = EbookUtils.spToPx(context, 15);
			applyFontSize(fontSizePx);
			saveFontSize(15);
			break;
		case R.id.rbFontBig:
			fontSizePx = EbookUtils.spToPx(context, 25);
			applyFontSize(fontSizePx);
			saveFontSize(25);
			break;
		default:
			fontSizePx = EbookUtils.spToPx(context, 20);
			applyFontSize(fontSizePx);
			saveFontSize(20);
		}
	}

	@Override
	public void onClick(View v) {
		// Closing open panels before the switch means clicking a panel entry replaces any panel
		// already showing.
		dismissPopups();
		switch (v.getId()) {
		case R.id.ebookBackbtn:
			hideMenu();
			finish();
			break;
		case R.id.tvChapter:
			preReadShown = false;
			// 本地电子书的目录弹出
			if (fromWhere.equals("bookshelf")) {
				// Bookshelf books need chaptersLoaded before the dialog opens, while online books
				// only need a non-empty list and use the full-height style with the "online" mode.
				if (chaptersLoaded) {
					if (chapters != null && chapters.size() > 0) {
						chapterDialog = new ChapterDialog(EBookRead2.this,chapters, bookId, bookName,R.style.NormalDialog, readHandler,"bookshelf");
						chapterDialog.setCancelable(false);
						chapterDialog.setTitle("目录");
						chapterDialog.show();
					} else {
						Toast.makeText(context,"未检索到目录", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(context,"正在检索目录，请稍后再点击查看目录", Toast.LENGTH_SHORT).show();
				}
				// 在线阅读目录弹出
			} else {
				if (chapters != null && chapters.size() > 0) {
					chapterDialog = new ChapterDialog(
							EBookRead2.this, chapters, bookId, bookName,
							R.style.FullHeightDialog, readHandler, "online");
					chapterDialog.setCancelable(false);
					chapterDialog.setTitle("目录");
					chapterDialog.show();
				} else {
					Toast.makeText(context,"未检索到目录", Toast.LENGTH_SHORT).show();
				}
			}

			break;
		case R.id.tvFont:
			preReadShown = false;
			fontPopup.showAtLocation(flipper, Gravity.BOTTOM, 0,
					menuView.getHeight());
			break;
		case R.id.tvLight:
			preReadShown = false;
			lightPopup.showAtLocation(flipper, Gravity.BOTTOM,0, menuView.getHeight());
			lightSeekBar.setProgress(lightLevel);
			if (nightMode) {
				nightImage.setImageResource(R.drawable.icon_daily);
				nightText.setText("日间模式");
			} else {
				nightImage.setImageResource(R.drawable.icon_night);
				nightText.setText("夜间模式");
			}
			break;
		case R.id.llNight:
			// The old background is recycled before a new one is scaled to the screen size and
			// handed to the renderer.
			if (backgroundBitmap != null) {
				backgroundBitmap.recycle();
			}

			if (nightMode) {
				// Leaving night mode gives dark text on ebook_bg; entering it gives grey text on
				// ebook_black_bg.
				renderer.setTextColor(Color.rgb(28, 28, 28));
				nightImage.setImageResource(R.drawable.icon_daily);
				nightText.setText("日间模式");
				nightMode = false;
				backgroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ebook_bg),screenWidth, screenHeight, true);
				renderer.setBackground(backgroundBitmap);
			} else {
				renderer.setTextColor(Color.rgb(128, 128, 128));
				nightImage.setImageResource(R.drawable.icon_night);
				nightText.setText("夜间模式");
				nightMode = true;
				backgroundBitmap = Bitmap.createScaledBitmap(BitmapFactory
						.decodeResource(getResources(), R.drawable.ebook_black_bg),
						screenWidth, screenHeight, true);
				renderer.setBackground(backgroundBitmap);
			}

			// The mode is saved first, then the book is reopened at the saved offset so the page
			// is drawn again with the new colors.
			saveLightSettings();
			reloadPage();
			break;

		case R.id.tvBookmark:
			preReadShown = false;
			bookmarkPopup.showAtLocation(flipper, Gravity.BOTTOM, 0, menuView.getHeight());
			break;

		case R.id.btnAddBookmark:
			// 添加书签操作
			SQLiteDatabase db = bookmarkDb.getWritableDatabase();
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm ss");

				String time = sdf.format(new Date());
				// 向数据库中插入数据
				db.execSQL("insert into markhelper (path ,begin,word,time) values (?,?,?,?)",
						new String[] { bookPath, beginPos + "",curPageWord.trim(), time });
				db.close();
				ToastHelper.makeText(this, "添加书签成功", Toast.LENGTH_SHORT).show();
			} catch (SQLException e) {
				Toast.makeText(this, "sql异常", Toast.LENGTH_SHORT).show();
			}catch(Exception e){
				ToastHelper.makeText(this, "添加书签失败", Toast.LENGTH_SHORT).show();
			}
			bookmarkPopup.dismiss();
			break;

		case R.id.btnMyBookmark:
			// Reads every bookmark row for this book path into Bookmark objects; the dialog gets
			// readHandler to report the chosen entry.
			db = bookmarkDb.getReadableDatabase();
			Cursor cursor = db.query("markhelper", new String[] { "begin",
					"word", "time" }, "path = ?", new String[] { bookPath },
					null, null, null);
			if (cursor.getCount() != 0) {
				ArrayList list = new ArrayList();
				while (cursor.moveToNext()) {

					String word = cursor.getString(cursor
							.getColumnIndex("word"));
					String time = cursor.getString(cursor
							.getColumnIndex("time"));
					int begin = cursor.getInt(cursor.getColumnIndex("begin"));

					list.add(new Bookmark(word, begin, time, bookPath));
				}
				bookmarkDialog = new BookmarkDialog(this, list, readHandler);
				bookmarkDialog.setCancelable(false);
				bookmarkDialog.setTitle("书签");
				bookmarkDialog.show();
			} else {
				Toast.makeText(this, "未找到书签", Toast.LENGTH_SHORT).show();
			}

			db.close();
			cursor.close();
			bookmarkPopup.dismiss();
			break;

		case R.id.tvSkip:
			preReadShown = false;
			skipPopup.showAtLocation(flipper, Gravity.BOTTOM, 0,
					menuView.getHeight());
			// Computed in double, so curPagePos 2500 with pageCount 10000 gives 0.25, shown as
			// "25%" with the seek bar at 25.
			float tempProgress = (float) ((curPagePos * 1.0) / pageCount);
			DecimalFormat df = new DecimalFormat("#0");
			String percent = df.format(tempProgress * 100) + "%";
			percentText.setText(percent);
			skipSeekBar.setProgress(Integer.parseInt(df
					.format(tempProgress * 100)));
			break;

		case R.id.img_listen:
			// Records a listen event on each press, but creates and prepares the player only when
			// none exists; prepare errors are only printed and leave the player object in place.
			new BookReadRecordTask(curLoginId, bookId, "L").execute();
			if (mediaPlayer == null) {
				String path;
				playImage.setBackgroundResource(R.drawable.ebook_pause);
				path = readUrl;

				mediaPlayer = new MediaPlayer();
				mediaPlayer.setOnBufferingUpdateListener(this);
				mediaPlayer.setOnCompletionListener(this);
				try {
					// 设置数据源
					mediaPlayer.setDataSource(path);
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mediaPlayer.prepareAsync();
					mediaPlayer.setOnPreparedListener(new ReadAudioPreparedListener2(EBookRead2.this));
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
			// The same button opens the audio popup or closes it, depending on preReadShown.
			if (!preReadShown) {
				preReadPopup.showAtLocation(flipper, Gravity.BOTTOM, 0, menuView.getHeight());
				preReadShown = true;
			} else {
				preReadPopup.dismiss();
				preReadShown = false;
			}
			break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Playback end releases the player and closes the audio popup, so the next press of the
		// listen button builds a new player.
		releasePlayer();
		preReadShown = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters below: the renderer must exist before its background and text color are
		// set, and prefs must be open before the light settings and font size are read.
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.ebook_read);		
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		
		if (loginHelper.isAutomaticUser(this)) {
			userId = loginHelper.getUserIdLogin(this);
		} else {
			userId = loginHelper.getLoginEmpno(this);
		}

		chapters = new ArrayList();

		flipper = (FlipperLayout) findViewById(R.id.container);
		flipper.setOnTouchListener(new ReadTouchListener2(this));

		DisplayMetrics dm;
		dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels-50;
		renderer = new EbookPageRenderer(this, screenWidth, screenHeight);

		prefs = getSharedPreferences("ebook_config", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		loadLightSettings();

		if (backgroundBitmap != null)
			backgroundBitmap.recycle();

		if (nightMode) {
			backgroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ebook_black_bg),screenWidth, screenHeight, true);
			renderer.setBackground(backgroundBitmap);
			renderer.setTextColor(Color.rgb(128, 128, 128));
			
		} else {
			backgroundBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ebook_bg),screenWidth, screenHeight, true);
			renderer.setBackground(backgroundBitmap);
			renderer.setTextColor(Color.rgb(28, 28, 28));
		}

		// The saved size is in sp, and it is kept in defaultFontSize for the radio buttons before
		// being converted to pixels for the renderer.
		fontSize = prefs.getInt("size", fontSize);
		defaultFontSize = fontSize;
		fontSize = EbookUtils.spToPx(context, fontSize);
		
		loadLightSettings();

		windowParams = getWindow().getAttributes();
		// Level 5 gives brightness 0.5, level 10 gives 1.0, and level 0 is raised to 0.01.
		float lightLevelTemp = (float)(lightLevel / 10.0);
		lightLevelTemp = (lightLevelTemp < 0.01f) ? 0.01f : lightLevelTemp;
		windowParams.screenBrightness = lightLevelTemp;
		getWindow().setAttributes(windowParams);
		
		Intent intent = getIntent();
		bookId = intent.getStringExtra("bookId");
		bookName = intent.getStringExtra("bookName");
		bookPath = intent.getStringExtra("bookPath");
		// The incoming path also serves as the download source, since downloadBook later replaces
		// bookPath with the local file.
		chapterUrl = bookPath;
		fromWhere = intent.getStringExtra("fromWhere");

		if (fromWhere.equals("online")) {
			readUrl = intent.getStringExtra("bookReadUrl");
		}

		// Online entries fetch the chapter list first, and loading continues in refreshView when
		// the list arrives.
		if (fromWhere.equals("online") || fromWhere.equals("onlineChapter")) {
			chapters.clear();
			SelectPartTask selectPartTask = new SelectPartTask(context,
					userId, bookId, "", loginFlag);
			selectPartTask.execute();
		}

		// Only bookshelf books load and build the bookmark store and popups here; online books get
		// them in refreshView.
		if (fromWhere.equals("bookshelf")) {				
			loadBook(bookPath);
			bookmarkDb = new BookmarkDbHelper(this);
			initPopups();
		}
	}

	@Override
	protected void onDestroy() {
		// The background is recycled, the renderer released and nulled, and any player released.
		super.onDestroy();
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
		flipper.removeAllViews();
		renderer.release();
		renderer = null;
		releasePlayer();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rs;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With the menu open, the first back press only hides it; without the menu, back
			// closes the screen.
			if (menuShown) {// 按一次隐藏，再按则退出
				hideMenu();
			} else {
				finish();
			}
			rs = true;
		} else {
			rs = super.onKeyDown(keyCode, event);
		}
		return rs;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean rs;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// A menu key press before initPopups has run is consumed and ignored.
			if (menuPopup == null)
				return true;
			if (menuShown) {
				hideMenu();
			} else {
				// Both flags are added; hideMenu clears only the force-not-fullscreen one, and the
				// top bar is placed below the status bar height.
				getWindow().addFlags(
			            WindowManager.LayoutParams.FLAG_FULLSCREEN);
						
				getWindow().addFlags(
			            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				menuShown = true;
				menuPopup.showAtLocation(flipper, Gravity.BOTTOM,
						0, 0);
				topPopup.showAtLocation(flipper, Gravity.TOP, 0,
						getStatusBarHeight());
			}
			rs = true;
		} else
			rs = super.onKeyUp(keyCode, event);
		return rs;
	}

	/**
	 * 拖动条滚动
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags act; setProgress calls from onClick arrive with fromUser false and
		// change nothing.
		if (fromUser) {
			switch (seekBar.getId()) {
			case R.id.sbLight:
				// Each drag step saves the level and applies it at once, using the same level/10
				// scaling and 0.01 floor as onCreate.
				lightLevel = lightSeekBar.getProgress();
				saveLightSettings();
				float lightLevelTemp = (float)(lightLevel / 10.0);
				lightLevelTemp = (lightLevelTemp < 0.01f) ? 0.01f : lightLevelTemp;
				windowParams.screenBrightness = lightLevelTemp;
				getWindow().setAttributes(windowParams);
				break;

			case R.id.sbProgress:
				int progress4 = skipSeekBar.getProgress();
				percentText.setText(progress4 + "%");
				// Progress 40 with pageCount 10000 gives offset 4000; the int product overflows
				// once pageCount exceeds about 21.4 million.
				int tempProgress4 = (progress4 * pageCount) / 100;

				renderer.setStartOffset(tempProgress4);
				renderer.setCurrentOffset(tempProgress4);

				try {
					// The renderer pages up from that offset, and its start offset is committed as
					// "begin" so reloadPage opens there; any IOException is logged and the reload
					// still runs.
					renderer.pageUp();

					int startOffSet = renderer.getStartOffset();

					prefsEditor.putInt(bookPath + "begin", startOffSet).commit();
				} catch (IOException e) {
					Log.e("Read2", "onProgressChanged seekBar4-> IOException error", e);
				}

				reloadPage();
				// The seek bar stays disabled and pageReady false until ReadPageInitHandler has
				// rendered the new pages.
				skipSeekBar.setEnabled(false);
				pageReady = false;
				break;
			}

		}
	}

	/**
	 * 滚动条开始滚动
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * 滚动条停止滚动
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void refreshForResult(String result, int flag) {
		// With flag 111 and a non-empty result, the text before the first "&" becomes the chapter
		// URL and the rest the title, so "u&Ch1" gives "u" and "Ch1"; a result without "&" makes
		// substring(0, -1) throw.
		if (flag == 111 && !result.equals("")) {
			chapterUrl = result.substring(0, result.indexOf("&"));
			bookName = result.substring(result.indexOf("&") + 1);
			titleText.setText(bookName);
			// Switching to "onlineChapter" makes loadBook delete any earlier file and download the
			// chosen chapter.
			fromWhere = "onlineChapter";
			
			loadBook("");
		}
	}

	@Override
	public void refreshView(ArrayList infoList, int flag) {
		switch (flag) {
		case 1:
			if (infoList.size() > 0) {
				chapters = infoList;
				// The saved chapter index under bookId + "chepter" defaults to 0, and get() throws
				// if it is not below the list size; each call also builds a new bookmark helper
				// and new popups.
				int chapterNo = prefs.getInt(bookId + "chepter", 0);
				BookPart part = (BookPart) infoList.get(chapterNo);
				bookName = part.getTitle();
				chapterUrl = part.getUrl();

				loadBook("");
				bookmarkDb = new BookmarkDbHelper(this);
				initPopups();
			}
			break;
		}
	}
}
