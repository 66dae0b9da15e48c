/*
 * A screen for writing a video post with a title, text and one video. The add button opens a
 * dialog whose two listeners start the picker or the recorder. onActivityResult then handles
 * request code 1 by reading the path and duration from the media store, or request code 2 by
 * reading video.3gp from videoDir. Both paths fill videoPath and durationSeconds and show a
 * 200x150 thumbnail in place of the add button. The share button checks the trimmed title and
 * builds a BlogInsertTask of type "A". refreshForResult handles code 95.
 */
package com.zentaria.istudy;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Media;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.task.BlogInsertTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public class BlogShareVedio extends BaseActivity implements View.OnClickListener, RefreshCallback {
	
	String userId = "";
	UserPreferences sessionHelper = new UserPreferences();
	/**
	 * Holds milliseconds, since both the media store DURATION column and MediaPlayer.getDuration
	 * report milliseconds.
	 */
	int durationSeconds;
	ImageView backButton;
	ImageView shareButton;
	TextView dateText;
	EditText titleEdit;
	EditText contentEdit;
	ImageView addVideoButton;
	ImageView thumbnailView;
	FrameLayout videoContainer;
	File videoDir;
	String cachedPath = "";
	String titleText = "";
	/**
	 * Set by either branch of onActivityResult, then sent as the fifth task argument and used for
	 * the thumbnail.
	 */
	String videoPath = "";
	String videoSource = "";
	BlogInsertTask shareTask;

	private static Bitmap createThumbnail(String path)
	{
	  // MINI_KIND takes one frame from the video. extractThumbnail then scales and crops it to
	  // 200x150 and recycles the larger bitmap.
	  Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
	  bitmap = ThumbnailUtils.extractThumbnail(bitmap, 200, 150, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	  return bitmap;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Case 1 does not check resultCode; a null Intent is the only thing that skips it.
			if (data == null) {
				break;
			}
			Uri uri = data.getData();

			// DATA gives the file path and DURATION the length in milliseconds.
			String[] fromVideo = { Media.DATA, Media.DURATION };
			ContentResolver localContentResolver = getContentResolver();
			Cursor localCursor = localContentResolver.query(
					uri, fromVideo, null, null, null);
			// Only the first row is read, and the cursor is closed once both values are copied.
			localCursor.moveToFirst();
			int indexData = localCursor.getColumnIndex(fromVideo[0]); 
			int indexDuration = localCursor.getColumnIndex(fromVideo[1]);
			this.videoPath =  localCursor.getString(indexData); 
			this.durationSeconds = localCursor.getInt(indexDuration) ; 
			localCursor.close();
			Bitmap thumbBitmap = createThumbnail(videoPath);
			// The thumbnail replaces the add button.
			this.videoContainer.setVisibility(View.VISIBLE);
			this.thumbnailView.setImageBitmap(thumbBitmap);
			this.addVideoButton.setVisibility(View.GONE);
			break;
		case 2:
			// Case 2 acts only on RESULT_OK and expects the recording at the fixed name video.3gp
			// inside videoDir.
			if (resultCode != RESULT_OK) {
				break;
			}
			File localFile = new File(this.videoDir, "video.3gp");
			// The player is prepared only to read the duration. If any of the caught exceptions
			// occurs, durationSeconds keeps its old value, but the path and thumbnail are still
			// set.
			MediaPlayer mp = new MediaPlayer();
			mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
			try {
				mp.setDataSource(localFile.getAbsolutePath());
				mp.prepare();
				this.durationSeconds = mp.getDuration();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Uri.fromFile(...).getPath() gives back the plain file path of video.3gp.
			this.videoPath = Uri.fromFile(localFile).getPath();
			Bitmap thumbBitmap2 = createThumbnail(videoPath);
			this.videoContainer.setVisibility(View.VISIBLE);
			this.thumbnailView.setImageBitmap(thumbBitmap2);
			this.addVideoButton.setVisibility(View.GONE);
			break;
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_add_vedio:
			// The negative button goes to VideoPickClickListener and the positive button to
			// VideoCaptureClickListener.
			new AlertDialog.Builder(this).setTitle("选择视频...").setNegativeButton("本地",
					new VideoPickClickListener(this)).setPositiveButton("拍摄",
					new VideoCaptureClickListener(this)).show();
			break;
		case R.id.img_back:
			// The back icon finishes with RESULT_CANCELED, just like the hardware back key in
			// onKeyDown.
			this.setResult(RESULT_CANCELED, new Intent());
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(this);
			break;
		case R.id.img_share:
			// The title is trimmed first, so a title of only spaces counts as empty and shows the
			// toast.
			if (this.titleEdit.getText().toString().trim().equals("")) {
				Toast.makeText(this, "主题不能为空", Toast.LENGTH_SHORT).show();
			} else {
				if (this.userId.equals("")) {
					// If userId is still empty from onCreate, it falls back to the login employee
					// number.
					userId = sessionHelper.getLoginEmpno(this);
				}
				// Argument order: videoSource, then videoPath, then the duration as text, then the
				// trimmed content, then type "A".
				shareTask = new BlogInsertTask(this, userId,
						titleEdit.getText().toString().trim(), videoSource,
						videoPath, String.valueOf(durationSeconds), 
						this.contentEdit.getText().toString().trim(), "A");
			}
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blog_share_vedio);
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
		backButton.setOnClickListener(this);
		this.shareButton = ((ImageView) findViewById(R.id.img_share));
		shareButton.setOnClickListener(this);
		this.addVideoButton = ((ImageView) findViewById(R.id.img_add_vedio));
		addVideoButton.setOnClickListener(this);
		this.thumbnailView = ((ImageView) findViewById(R.id.img_vedio_pic));
		this.videoContainer = ((FrameLayout) findViewById(R.id.fl_blog_vedio));
		this.titleEdit = ((EditText) findViewById(R.id.edt_blog_title));
		this.contentEdit = ((EditText) findViewById(R.id.edt_voice_content));
		this.dateText = ((TextView) findViewById(R.id.tv_date));
		Date today = new Date();
		new DateFormat();
		// The date label shows today as a four-digit year, month and day separated by slashes.
		String todayString = DateFormat.format("yyyy/MM/dd", today) + "";
		this.dateText.setText(todayString);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("main", "onkeydow");
		// The activity is finished with RESULT_CANCELED before super handles the key.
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
			// shows. Any other result shows nothing and leaves the screen open.
			if (result.equals("1")) {
				Toast.makeText(this, getString(R.string.blog_share_success), Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK, new Intent());
				finish();
			} else if (result.equals("-1")) {
				Toast.makeText(this, getString(R.string.procedure_error), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public void refreshView(ArrayList result, int code) {
	}
}
