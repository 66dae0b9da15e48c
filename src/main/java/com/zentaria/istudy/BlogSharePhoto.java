/*
 * A screen for writing a post that has a title, text and at most three photos, taken with the
 * camera or picked from the gallery. The chosen file paths live in the static list
 * PhotoSelection.selectedPaths, so they are shared with other classes and stay there between
 * visits. onActivityResult adds to that list, and each change starts a BlogSharePhotoLoader
 * thread. Sharing turns every selected photo into Base64 JPEG text and passes it to a
 * BlogInsertAltTask, and refreshForResult then handles code 95. Entering and leaving the screen
 * are each logged with a TrackLogTask.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.zentaria.istudy.task.BlogInsertAltTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.StorageUtils;
import com.zentaria.istudy.utilities.PhotoSelection;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;
import com.zentaria.istudy.utilities.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class BlogSharePhoto extends BaseActivity implements View.OnClickListener, RefreshCallback {
	private ImageView backButton;
	private EditText titleEdit;
	public String title;
	public String content;
	private EditText contentEdit;
	private ImageView shareButton;
	GridView photoGrid;
	BlogPhotoGridAdapter photoAdapter;
	Handler photoHandler;
	UserPreferences sessionHelper = new UserPreferences();
	String userId = "";
	/**
	 * Set by captureImage before the camera starts and read back in onActivityResult case 0, so it
	 * must still hold the target file when the result arrives.
	 */
	private String cameraPath = "";
	public String encodedPhotos;
	/**
	 * A "Y" makes the next onRestart reload the photos once and then set this back to "N".
	 */
	String needsReload = "N";
	/**
	 * Static, so it keeps its value across instances and can be read without one; refreshForResult
	 * sets it true after a successful share.
	 */
	public static boolean shareSucceeded = false;
	TrackLogTask logTask;

	public BlogSharePhoto() {
		// The handler is built in the constructor, so it exists before onCreate runs.
		photoHandler = new BlogPhotoHandler(this);
	}

	// Encodes every selected photo as a Base64 JPEG, each followed by a comma.
	private static String encodeSelectedPhotos() {
		// Each photo adds its Base64 text and a comma, so two photos give "A,B," with a trailing
		// comma. An empty selection returns "".
		String result = "";
		for (int i = 0; i < PhotoSelection.selectedPaths.size(); i++) {
			try {
				StringBuilder sb = new StringBuilder(result);
				Bitmap bmp = PhotoSelection.loadBitmap((String) PhotoSelection.selectedPaths.get(i));
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Quality 100 keeps the most JPEG detail, so the encoded text gets larger.
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				baos.close();
				byte[] imgBytes = baos.toByteArray();
				String encoded = Base64.encodeToString(imgBytes, Base64.NO_WRAP);
				sb.append(encoded);
				sb.append(",");
				result = sb.toString();
			} catch (IOException e) {
				// A photo that throws here is left out and the loop goes on, so the result can
				// have fewer entries than selectedPaths.
				e.printStackTrace();
			}
		}
		return result;
	}

	private void finishWithCancel() {
		String time = DeviceInfo.getCurrentTime();
		// The time goes in the last argument, while the "Enter" log in onCreate puts it in the
		// sixth.
		logTask = new TrackLogTask(BlogSharePhoto.this, this.userId, "写博客", "", "Leave", "", time);
		logTask.execute(new Void[0]);
		// The caller receives RESULT_CANCELED with an empty Intent before ActivityHelper finishes
		// the screen.
		setResult(RESULT_CANCELED, new Intent());
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);
	}

	private void loadPhotos() {
		// A new thread is started on every call: on create, after each added photo, and on a
		// flagged restart.
		Thread thread = new Thread(new BlogSharePhotoLoader(this));
		thread.start();
	}

	public final void pickImage() {
		Intent intent = new Intent("android.intent.action.PICK", null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// Request code 101 sends the gallery result to case 101 in onActivityResult.
		startActivityForResult(intent, 101);
	}

	public final void captureImage() {
		// Capturing works only when external storage reports "mounted"; otherwise a no_sdcard
		// toast is shown.
		if (Environment.getExternalStorageState().equals("mounted")) {
			File localFile = new File(StorageUtils.cameraPath);
			if (!localFile.exists()) {
				localFile.mkdirs();
			}
			Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
			// The file name is the current millisecond count plus ".jpg", so each capture gets a
			// new file in StorageUtils.cameraPath.
			File targetFile = new File(localFile, String
					.valueOf(String.valueOf(System.currentTimeMillis()))
					+ ".jpg");
			this.cameraPath = targetFile.getPath();
			// The "output" extra tells the camera app to write the picture to targetFile; its path
			// is added to the list only after RESULT_OK.
			localIntent.putExtra("output", Uri.fromFile(targetFile));
			localIntent.putExtra("android.intent.extra.videoQuality", 0);
			startActivityForResult(localIntent, 0);
		} else {
			Toast.makeText(this, getString(R.string.no_sdcard), Toast.LENGTH_LONG).show();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// No more than 3 photos are taken. A cancelled capture adds nothing.
			if ((PhotoSelection.selectedPaths.size() < 3) && (resultCode == RESULT_OK)) {
				System.out.println("---------------cameraPath" + this.cameraPath);
				PhotoSelection.selectedPaths.add(this.cameraPath);
				loadPhotos();
			}
			break;
		case 101:
			// Takes a gallery result only when fewer than three paths are selected and an Intent
			// came back.
			if ((PhotoSelection.selectedPaths.size() < 3) && (data != null) && (!data.equals(""))) {
				String[] arrayOfString = { "_data" };
				// The "_data" column gives the file path of the picked image. Only the first row
				// is read, and a null or empty path is skipped.
				Cursor localCursor = managedQuery(data.getData(), arrayOfString,
						null, null, null);
				int i = localCursor.getColumnIndexOrThrow("_data");
				localCursor.moveToFirst();
				String str = localCursor.getString(i);
				if ((str != null) && (str.length() > 0)) {
					PhotoSelection.selectedPaths.add(str);
					loadPhotos();
				}
			}
			break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finishWithCancel();
			break;
		case R.id.img_share:
			// The title is not trimmed, so a title of only spaces passes this check. The video and
			// voice screens trim first.
			title = this.titleEdit.getText().toString();
			if (title.equals("")) {
				Toast.makeText(this, "主题不能为空", Toast.LENGTH_SHORT).show();
			} else {
				content = this.contentEdit.getText().toString();
				// Every photo is encoded right here, before the task is built.
				encodedPhotos = encodeSelectedPhotos();
				// If onCreate left userId empty, it falls back to the login employee number.
				if (this.userId.equals("")) {
					UserPreferences gg = sessionHelper;
					userId = UserPreferences.getLoginEmpno(this);
				}
				// The encoded photos are the fourth argument and the type is "C"; the video screen
				// sends "A" and the voice screen sends "B".
				BlogInsertAltTask insertTask = new BlogInsertAltTask(this, userId,
						title, encodedPhotos, "", "", content, "C");
				insertTask.execute(new Void[0]);
			}
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blog_share_photo);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		// An automatic user is identified by getUserIdLogin, and any other user by getLoginEmpno.
		if (UserPreferences.isAutomaticUser(this)) {
			this.userId = UserPreferences.getUserIdLogin(this);
		} else {
			UserPreferences gg = sessionHelper;
			userId = UserPreferences.getLoginEmpno(this);
		}
		// The title and content extras fill the two edit boxes, so text typed on an earlier screen
		// carries over.
		title = ((String) getIntent().getStringExtra("Title"));
		content = ((String) getIntent().getStringExtra("Content"));
		this.backButton = ((ImageView) findViewById(R.id.img_back));
		this.backButton.setOnClickListener(this);
		this.shareButton = ((ImageView) findViewById(R.id.img_share));
		this.shareButton.setOnClickListener(this);
		this.titleEdit = ((EditText) findViewById(R.id.edt_blog_title));
		this.titleEdit.setText(title);
		this.contentEdit = ((EditText) findViewById(R.id.edt_voice_content));
		this.contentEdit.setText(content);
		this.photoGrid = ((GridView) findViewById(R.id.grd_blog_photo));
		this.photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		this.photoAdapter = new BlogPhotoGridAdapter(this,this);
		String flag = getIntent().getStringExtra("flag");
		// Flag "1" starts a new selection by clearing the shared paths, bitmaps and count. Any
		// other value keeps photos from an earlier visit.
		if (flag.equals("1")) {
			PhotoSelection.selectedPaths.clear();
			PhotoSelection.selectedBitmaps.clear();
			PhotoSelection.selectedCount = 0;
		}
		// The photos start loading before the adapter is set on the grid.
		loadPhotos();
		this.photoGrid.setAdapter(this.photoAdapter);
		this.photoGrid.setOnItemClickListener(new BlogSharePhotoItemClick(this));
		String operateTime = DeviceInfo.getCurrentTime();
		logTask = new TrackLogTask(BlogSharePhoto.this, this.userId, "写博客", "", "Enter", operateTime, "");
		logTask.execute(new Void[0]);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("main", "onkeydow");
		// The log and cancel run first, then super still handles the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithCancel();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		if (this.needsReload.equals("Y")) {
			loadPhotos();
			this.needsReload = "N";
		}
		super.onRestart();
	}

	@Override
	public void refreshForResult(String result, int code) {
		if (code == 95) {
			// On "1" the screen finishes with RESULT_OK. On "-1" a failure toast shows, and on any
			// other result a network_err toast shows. In both of those cases the screen stays
			// open.
			if (result.equals("1")) {
				Toast.makeText(this, getString(R.string.blog_share_success), Toast.LENGTH_LONG)
						.show();
				shareSucceeded = true;
				setResult(RESULT_OK, new Intent());
				finish();
			} else if (result.equals("-1")) {
				Toast.makeText(this, getString(R.string.blog_share_fail), Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(this, getString(R.string.network_err), Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void refreshView(ArrayList result, int code) {
	}
}
