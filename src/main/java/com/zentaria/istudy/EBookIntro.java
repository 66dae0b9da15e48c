/*
 * Shows a book's introduction and offers three actions: reading online, downloading, and playing
 * an audio preview. onCreate takes the book's id, name, author, cover URL, file path, type and
 * audio URL from the launching intent. It then starts a cover image load and a BookDetailTask;
 * refreshView fills in title, author, intro and page count from the first Book it receives. The
 * download path builds a local file name under StorageUtils.ebookPath and then either offers a
 * dialog, removes an outdated zip, or starts a FileDownloadTask reporting to handler. The preview
 * shares mediaPlayer, the popup views and the preReading/playing flags with helper listeners, and
 * stopPreRead resets all of them.
 */
package com.zentaria.istudy;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdf.MuPDFActivity;
import com.zentaria.istudy.model.Book;
import com.zentaria.istudy.task.BookDetailTask;
import com.zentaria.istudy.task.BookReadRecordTask;
import com.zentaria.istudy.task.FileDownloadTask;
import com.zentaria.istudy.task.ImageLoadTask2;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DiskCache;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.StorageUtils;
import com.zentaria.istudy.utilities.UserPreferences;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 点击图书进入图书简介页面
 *
 */
public class EBookIntro extends BaseActivity implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		View.OnClickListener, RefreshCallback {

	private BookDetailTask infoTask;
	private PopupWindow preReadPopup;
	//下载前对话框
	PopupWindow downloadPopup;

	private TextView titleView;
	private TextView authorView;
	private TextView introView;
	private TextView bookNameView;

	private LinearLayout introLayout;
	private ImageView backButton;
	private ImageView bookImage;
	private Button onlineButton;
	private Button downloadButton;
	private Button preReadButton;
	String bookPath;
	private DiskCache bitmapCache;
	private String bookId;
	private String bookName;
	private String bookAuthor;
	private String bookPicUrl;
	private String userId;
	UserPreferences prefs = new UserPreferences();

	private String audioUrl;
	ImageView playButton;
	ProgressBar progressBar; //播放进度条
	TextView timeView;
	private String bookType;
	private Bitmap coverBitmap;
	private String filePath = "";
	/**
	 * Set from MediaPlayer.getDuration once the audio is prepared, and used as the progress bar
	 * maximum, so progress values are in milliseconds.
	 */
	int durationMs = 0; //音频时长ms
	String durationSeconds; //音频时长秒
	String durationMinutes; //音频时长分
	String positionSeconds;
	String positionMinutes;
	/**
	 * Stays 0 unless the book detail supplies a non-empty page count; it becomes part of the zip
	 * file name and is passed to the picture reader.
	 */
	int pageCount = 0;
	BookReadRecordTask actionTask;
	private Context context;
	//declare the MediaPlayer object
	MediaPlayer mediaPlayer = null;
	Thread progressThread;
	boolean playing;
	ProgressDialog waitDialog;

	/**
	 * True from the moment the preview popup opens until stopPreRead, so only one preview runs at
	 * a time.
	 */
	boolean preReading = false;

	@Override
	public void refreshView(ArrayList mdata, int action) {
		// An empty result keeps the intent values shown by onCreate.
		if (mdata.size() > 0) {
			titleView.setText(((Book) mdata.get(0)).getName());
			authorView.setText(((Book) mdata.get(0)).getAuthor());
			introView.setText(((Book) mdata.get(0)).getIntro());

			// A null or empty page count leaves pageCount unchanged.
			String pageCountStr = ((Book) mdata.get(0)).getPageCount();
			if (null != pageCountStr && !pageCountStr.equals(""))
				pageCount = Integer.parseInt(pageCountStr);
		}
	}

	@Override
	public void refreshForResult(String result, int action) {
	}

	// 处理下载进度及结果
	Handler handler = new EBookIntroHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		setContentView(R.layout.ebook_intro);
		ActivityHelper.getInstance().addActivity(EBookIntro.this);
		if (prefs.isAutomaticUser(this)) {
			userId = prefs.getUserIdLogin(this);
		} else {
			userId = prefs.getLoginEmpno(this);
		}
		bitmapCache = DiskCache.getInstance(context);

		bookId = this.getIntent().getStringExtra("id");
		bookName = this.getIntent().getStringExtra("bookName");
		bookAuthor = this.getIntent().getStringExtra("bookAuthor");
		bookPicUrl = this.getIntent().getStringExtra("bookPic");
		bookPath = this.getIntent().getStringExtra("bookPath");
		// filePath keeps the intent path unchanged, because the download branch may append ".zip"
		// to bookPath.
		filePath = bookPath;
		bookType = this.getIntent().getStringExtra("bookType");
		audioUrl = this.getIntent().getStringExtra("bookAudio");

		introLayout = (LinearLayout) findViewById(R.id.llBookIntro);

		backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		bookNameView = (TextView) findViewById(R.id.tvBookName);
		bookNameView.setText(bookName);
		titleView = (TextView) findViewById(R.id.tvName);
		titleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		titleView.getPaint().setAntiAlias(true);
		titleView.setText(bookName);
		authorView = (TextView) findViewById(R.id.tvAuthor);
		authorView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		authorView.getPaint().setAntiAlias(true);
		authorView.setText(bookAuthor);
		introView = (TextView) findViewById(R.id.tvIntroDetail);
		bookImage = (ImageView) findViewById(R.id.imgBook);
		new ImageLoadTask2(EBookIntro.this, bookPicUrl, bookImage, true).execute();

		onlineButton = (Button) findViewById(R.id.btnOnline);
		onlineButton.setOnClickListener(this);
		downloadButton = (Button) findViewById(R.id.btnDownload);
		downloadButton.setOnClickListener(this);
		preReadButton = (Button) findViewById(R.id.btnPreRead);
		preReadButton.setOnClickListener(this);
		// An empty audio URL means there is no preview, so the preview button is hidden.
		if(audioUrl.equals("")){
			preReadButton.setVisibility(View.GONE);
		}
		infoTask = new BookDetailTask(context, userId, bookId);
		infoTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopPreRead();
	}

	/**
	 * Can be called repeatedly: the player is nulled after release, and the popup is only
	 * dismissed again. playButton is assigned in the same step that creates preReadPopup, so it is
	 * set whenever the popup exists.
	 */
	final void stopPreRead() {
		playing = false;
		preReading = false;
		if (preReadPopup != null) {
			playButton.setBackgroundResource(R.drawable.ebook_play);
			preReadPopup.dismiss();
		}
		if (null != mediaPlayer) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	// 更新播放进度及时间显示（已播放/总时长）
	void updatePlayProgress(int progress, int position) {
		// Formats both times as mm:ss. For example, durationMs 185000 gives 3 min 5 s, shown
		// "03:05", and position 65000 gives "01:05", so the label reads "01:05/03:05". Minutes of
		// 100 or more keep all their digits.
		progressBar.setProgress(progress);
		durationMinutes = String.valueOf(durationMs / 1000 / 60);
		durationSeconds = String.valueOf(durationMs / 1000 % 60);
		positionMinutes = String.valueOf(position / 1000 / 60);
		positionSeconds = String.valueOf(position / 1000 % 60);
		// Only single-digit values are padded, so 7 becomes "07" and 12 stays as it is.
		if (positionSeconds.length() == 1) {
			positionSeconds = "0" + positionSeconds;
		}
		if (positionMinutes.length() == 1) {
			positionMinutes = "0" + positionMinutes;
		}
		if (durationMinutes.length() == 1) {
			durationMinutes = "0" + durationMinutes;
		}
		if (durationSeconds.length() == 1) {
			durationSeconds = "0" + durationSeconds;
		}
		timeView.setText(positionMinutes + ":" + positionSeconds + "/"
				+ durationMinutes + ":" + durationSeconds);
	}

	// 音频准备完成后开始刷新播放进度
	void onPlayerPrepared(MediaPlayer player) {
		// Runs once the asynchronous prepare has finished. It starts a separate progress thread
		// that holds this activity and the player.
		playing = true;
		durationMs = player.getDuration();
		progressBar.setMax(durationMs);
		progressThread = new Thread(new EBookIntroProgressTask(this, player));
		progressThread.start();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Only a running preview is torn down when playback finishes.
		if (preReading) {
			stopPreRead();
			preReading = false;
		}
	}

	// 返回事件 回到前一个界面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish is called, and the key still passes on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * 对Button添加事件
	 */
	@SuppressLint("InflateParams")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;

			case R.id.btnOnline:
				// Records a read action ("R") for curLoginId before opening the reader. The audio
				// preview is stopped so it does not keep playing behind the reader.
				actionTask = new BookReadRecordTask(curLoginId, bookId, "R");
				actionTask.execute();
				stopPreRead();
				// Type "1" opens EBookRead2 with the file path, "2" opens MuPDFActivity without a
				// path, and "3" opens EBookPicture with the path as url and the page count. Any
				// other type opens nothing.
				if (bookType.equals("1")) {
					Intent intent = new Intent(context, EBookRead2.class);
					intent.putExtra("bookId", bookId);
					intent.putExtra("bookName", bookName);
					intent.putExtra("bookPath", filePath);
					intent.putExtra("fromWhere", "online");
					intent.putExtra("bookReadUrl", audioUrl);
					startActivity(intent);
				} else if (bookType.equals("2")) {
					Intent intent = new Intent(this, MuPDFActivity.class);
					intent.putExtra("fromWhere", "online");
					intent.putExtra("bookId", bookId);
					intent.putExtra("bookName", bookName);
					intent.putExtra("bookReadUrl", audioUrl);
					startActivity(intent);
				} else if (bookType.equals("3")) {
					Intent intent = new Intent(context, EBookPicture.class);
					intent.putExtra("bookId", bookId);
					intent.putExtra("url", filePath);
					intent.putExtra("count", pageCount);
					intent.putExtra("Tag", "online");
					intent.putExtra("bookName", bookName);
					intent.putExtra("bookReadUrl", audioUrl);
					startActivity(intent);
				}
				break;
			case R.id.btnDownload:
				// Records a download action ("D"). The cover cached under its picture URL is
				// stored again below under the book name.
				actionTask = new BookReadRecordTask(curLoginId, bookId, "D");
				actionTask.execute();
				coverBitmap = bitmapCache.getBitmap(bookPicUrl);
				waitDialog = new ProgressDialog(this);
				waitDialog.setTitle(getString(R.string.please_wait));
				waitDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				waitDialog.setIndeterminate(true);
				waitDialog.setCancelable(false);
				waitDialog.setCanceledOnTouchOutside(false);
				waitDialog.hide();

				// Reset from filePath because the zip branch appends ".zip" to bookPath; without
				// this, a second click would build ".zip.zip".
				bookPath = filePath;
				String suffix;
				// Checks for a dot in the last path segment only. For example, ".../books/a.epub"
				// gives the suffix ".epub" and the local file "<bookName>.epub".
				if (bookPath.substring(bookPath.lastIndexOf("/") + 1).contains(".")) {
					suffix = bookPath.substring(bookPath.lastIndexOf("."));
					File file = new File(StorageUtils.ebookPath, bookName + suffix);
					bitmapCache.putBitmap(bookName, coverBitmap);
					if (file.exists()) {
						showDownloadDialog(file, downloadButton);
					} else {
						File targetPathCheck = new File(StorageUtils.ebookPath);
						// The target folder is created before the download writes into it.
						if (!targetPathCheck.exists()) {
							targetPathCheck.mkdirs();
						}
						new FileDownloadTask(EBookIntro.this, file, bookPath, handler).execute();
					}
				} else {
					// For a path without an extension, e.g. ".../books/abc" with bookName "X",
					// bookId "42" and pageCount 10, the zip name is "abc.zip" and the local file
					// is "X_42_10_abc.zip". This puts the id in the second "_" field that
					// removeStaleZip reads.
					bookPath = bookPath + ".zip";
					String zipName = bookPath.substring(bookPath.lastIndexOf("/") + 1, bookPath.length());
					suffix = "_" + bookId + "_" + pageCount + "_" + zipName;
					File file = new File(StorageUtils.ebookPath, bookName + suffix);
					bitmapCache.putBitmap(bookName, coverBitmap);
					// Runs before the existence check. The current file contains zipName, so this
					// call never deletes it, and a result of 1 means an older zip for this book
					// was removed.
					int refreshRet = removeStaleZip(StorageUtils.ebookPath, bookId, zipName);
					if (file.exists()) {
						showDownloadDialog(file, downloadButton);
					} else if (refreshRet == 1) {
						// After an older version has been deleted, the user is prompted through
						// the update dialog instead of the download starting directly.
						showUpdateDialog(file);
					} else {
						File targetPathCheck = new File(StorageUtils.ebookPath);
						if (!targetPathCheck.exists()) {
							targetPathCheck.mkdirs();
						}
						new FileDownloadTask(EBookIntro.this, file, bookPath, handler).execute();
					}
				}
				break;
			case R.id.btnPreRead:
				// A second tap while a preview is active only shows a toast.
				if (!preReading) {
					preReading = true;
					View parent = preReadButton;
					View view = LayoutInflater.from(this).inflate(R.layout.ebook_pre_read, null);
					playButton = (ImageView) view.findViewById(R.id.imgPlay);
					timeView = (TextView) view.findViewById(R.id.tvTime);
					ImageView btnInsidePreRead = (ImageView) view.findViewById(R.id.ebookPreRead_stop);
					progressBar = (ProgressBar) view.findViewById(R.id.pbProgress);
					preReadPopup = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// Starts with the pause image, because playback begins automatically once
					// preparation finishes.
					playButton.setBackgroundResource(R.drawable.ebook_pause);
					playButton.setOnClickListener(new EBookIntroPlayToggleListener(this));
					btnInsidePreRead.setOnClickListener(new EBookIntroResetListener(this));
					int[] location = new int[2];
					parent.getLocationOnScreen(location);
					// Anchored at the bottom of the window, offset vertically by the preview
					// button's height.
					preReadPopup.showAtLocation(parent, Gravity.BOTTOM, 0, parent.getHeight());

					String url = audioUrl;
					// Completion and buffering callbacks come back to this activity; the prepared
					// listener starts the progress updates.
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setOnBufferingUpdateListener(this);
					mediaPlayer.setOnCompletionListener(this);
					try {
						mediaPlayer.setDataSource(url);
						mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
						mediaPlayer.prepareAsync();
						mediaPlayer.setOnPreparedListener(new EBookIntroPreparedListener(this));
					} catch (IllegalArgumentException e) {
						// Failures are only printed. preReading stays true until stopPreRead runs.
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(this, "正在为您导读，请稍后再试!", Toast.LENGTH_LONG).show();
				}
				break;
		}
	}

	/**
	 * Returns -1 if the folder is missing, 1 after deleting a .zip whose id part (the second "_" field)
	 * is bookId but whose name does not contain zipName, and 0 otherwise. The first matching .zip decides
	 * the result. The extension check ignores case and surrounding spaces.
	 */
	private static int removeStaleZip(String ebookPath, String bookId, String zipName) {
		File dir = new File(ebookPath);
		if (!dir.exists() || !dir.isDirectory())
			return -1;
		// Only regular files are examined; the first .zip whose second "_" field equals bookId
		// ends the scan.
		for (File file : dir.listFiles()) {
			if (file.isFile()) {
				String fileName = file.getName();
				if (fileName.trim().toLowerCase(Locale.ENGLISH).endsWith(".zip") && fileName.split("_").length > 1 && fileName.split("_")[1].equals(bookId)) {
					// A name containing zipName is treated as the current version and kept.
					if (!fileName.contains(zipName)) {
						file.delete();
						return 1;
					} else
						return 0;
				}
			}
		}
		return 0;
	}

	/**
	 * Removes the folder named after the book before asking the user to confirm. The confirm
	 * listener receives the target file so it can act on it.
	 */
	private void showUpdateDialog(final File file) {
		File folder = new File(StorageUtils.ebookPath);
		File[] glist = folder.listFiles();
		for (File file1 : glist) {
			// Only the first directory whose name equals bookName is deleted.
			if (file1.isDirectory() && file1.getName().equals(bookName)) {
				StorageUtils.deleteDirectory(file1);
				break;
			}
		}
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.ebook_download_alertchange);
		Button btnSubmit = (Button) window.findViewById(R.id.ebook_downloadAlert_ok);
		btnSubmit.setOnClickListener(new DialogConfirmClickListener(this, dialog, file));
	}

	/**
	 * 文件已存在时弹出提示对话框
	 */
	private void showDownloadDialog(File file, View parent) {
		@SuppressLint("InflateParams") View contentView = getLayoutInflater().inflate(
				R.layout.ebook_download_dialog, null);
		Button btnSubmit = (Button) contentView
				.findViewById(R.id.ebook_download_ok);
		downloadPopup = new PopupWindow(contentView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Confirm gets the existing file and cancel gets only the activity. The popup is kept in
		// downloadPopup, which those listeners can reach through the activity.
		btnSubmit.setOnClickListener(new DeleteFileClickListener(this, file));

		Button btnCancel = (Button) contentView
				.findViewById(R.id.ebook_download_cancel);
		btnCancel.setOnClickListener(new DismissDialogClickListener(this));
		downloadPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
}
