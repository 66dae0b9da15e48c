/*
 * Lets the user create a photo diary entry or view an existing one. With a "DiaryId" extra and
 * flag "1" it loads the entry through DiaryDetailTask and locks the fields; otherwise editMode "Y"
 * lets the grid cell after the last photo launch the camera. Captured photos are kept in
 * PhotoSelection's static path list, bitmap list and count, which onCreate clears and
 * onActivityResult appends to. On submit the bitmaps are JPEG-compressed, Base64-encoded and
 * joined into one string, which AddDiaryTask sends with the theme and content. The back button,
 * the back key and a successful submit all end in exitWithLog, which finishes the activity and
 * logs under the current category.
 */
package com.zentaria.istudy;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.adapter.PhotoGridAdapter;
import com.zentaria.istudy.model.DiaryDetail;
import com.zentaria.istudy.task.AddDiaryTask;
import com.zentaria.istudy.task.DiaryDetailTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.PhotoSelection;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.StorageUtils;
import com.zentaria.istudy.utilities.UserPreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class DiaryPhoto extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RefreshCallback {
    
    GridView            photoGrid;
    EditText            contentEdit;
    EditText            themeEdit;
    ImageView           submitButton, backButton;
    PhotoGridAdapter    photoAdapter;
    
    /**
     * Value of the "flag" extra; "1" together with a DiaryId selects view mode.
     */
    String              flag;
    
    ProgressDialog      progressDialog;
    
    UserPreferences prefs          = new UserPreferences();
    /**
     * Path given to the camera in onItemClick and read back for request 100 in onActivityResult,
     * so it must keep its value between the two calls.
     */
    private String      capturePath   = "";
    String              userId        = "";
    /**
     * "Y" lets the grid add photos through the camera; "N" sends every tap to PhotoActivity with
     * "GONE" set.
     */
    String              editMode      = "N";
    /**
     * Stays empty for new entries, so their log events carry an empty id.
     */
    String              diaryId       = "";
    TrackLogTask        logTask;
    /**
     * Label sent with every TrackLogTask; onCreate chooses it by mode.
     */
    String              category;
    TextView            titleView;
    //Contains handler messages
    @SuppressLint("HandlerLeak")
    Handler             handler       = new DiaryPhotoHandler(this);
    
    /**
     * Starts PhotoLoadRunnable on a new background thread on every call; it is called from
     * onCreate and again on each onRestart.
     */
    private void loadPhotos() {
        PhotoLoadRunnable photoLoadRunnable = new PhotoLoadRunnable(this);
        Thread thread = new Thread(photoLoadRunnable);
        thread.start();
    }
    
    /**
     * Logs with the current category and diaryId, so view mode records the entry id and create
     * mode an empty one.
     */
    private void exitWithLog() {
        ActivityHelper.getInstance();
        ActivityHelper.finishActivity(this);
        logTask = new TrackLogTask(this, userId, category, diaryId, "back", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
        logTask.execute();
    }
    
    /**
     * Loops over the size of selectedPaths but reads selectedBitmaps at the same index, so the two
     * lists must stay the same length. Each bitmap becomes a quality-100 JPEG, then Base64 without
     * line breaks, then a comma: two photos give "A,B," with a trailing comma, and none gives an
     * empty string. An item that throws, for example a null bitmap, is skipped after its stack
     * trace is printed.
     */
    private static String encodePhotos() {
        String result = "";
        for (int i = 0; i < PhotoSelection.selectedPaths.size(); i++) {
            try {
                Bitmap bitmap = (Bitmap) PhotoSelection.selectedBitmaps.get(i);
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bs);
                byte[] bytes = bs.toByteArray();
                bs.close();
                result += Base64.encodeToString(bytes, Base64.NO_WRAP);
                result += ",";
                System.out.println(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the capture started in onItemClick. The path is recorded even if decoding
        // fails, and the resulting null bitmap is still added, which keeps the path and bitmap
        // lists the same length.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                Bitmap bmp = null;
                PhotoSelection.selectedPaths.add(capturePath);
                try {
                    bmp = PhotoSelection.loadBitmap(capturePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(DiaryPhoto.this, "获取照片异常!", Toast.LENGTH_LONG).show();
                }
                PhotoSelection.selectedBitmaps.add(bmp);
                // Saves under the capture file's base name: for /dir/12345.JPEG the name is 12345,
                // the text between the last slash and the last dot.
                StorageUtils.saveCameraFile(bmp,
                        capturePath.substring(capturePath.lastIndexOf("/") + 1, capturePath.lastIndexOf(".")) + "");
                // Keeps the count in step with the two lists.
                PhotoSelection.selectedCount++;
                
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.diary_photo_backbtn:
            // RESULT_OK makes DiaryMain reload its list after this screen closes.
            setResult(RESULT_OK);
            exitWithLog();
            break;
        case R.id.diary_photo_submitbtn:
            String content = contentEdit.getText().toString();
            String theme = themeEdit.getText().toString();
            String path = encodePhotos();
            System.out.println(path);
            // An empty theme blocks submission and shows a custom-layout toast at the bottom,
            // raised 200 pixels.
            if (theme == null || theme.equals("")) {
                View view = getLayoutInflater().inflate(R.layout.coursecalendar_toast, null);
                TextView textView = (TextView) view.findViewById(R.id.courseCalendar_toastTv);
                textView.setText("日记主题不能为空");
                Toast toast = new Toast(getApplicationContext());
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 200);
                toast.setView(view);
                toast.show();
            } else {
                // onCreate normally sets userId, so this fallback only applies when prefs returned
                // an empty value.
                if (userId.equals("")) {
                    userId = prefs.getLoginEmpno(DiaryPhoto.this);
                }
                AddDiaryTask task = new AddDiaryTask(DiaryPhoto.this, userId, path, theme, content);
                task.execute();
                logTask = new TrackLogTask(this, userId, category, "", "MY_DIARY_WRIPHOTO", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
                logTask.execute();
            }
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.getInstance();
        ActivityHelper.addActivity(this);
        if (prefs.isAutomaticUser(DiaryPhoto.this)) {
            userId = prefs.getUserIdLogin(this);
        } else {
            userId = prefs.getLoginEmpno(this);
        }
        setContentView(R.layout.diary_photo);
        contentEdit = (EditText) findViewById(R.id.diary_photo_content);
        themeEdit = (EditText) findViewById(R.id.diary_photo_theme);
        titleView = (TextView) findViewById(R.id.txttitle);
        //Clearing old photo data
        PhotoSelection.selectedCount = 0;
        PhotoSelection.selectedPaths.clear();
        PhotoSelection.selectedBitmaps.clear();
        photoAdapter = new PhotoGridAdapter(this);
        photoGrid = (GridView) findViewById(R.id.diary_photo_gridview);
        loadPhotos();
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(this);
        submitButton = (ImageView) findViewById(R.id.diary_photo_submitbtn);
        submitButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.diary_photo_backbtn);
        backButton.setOnClickListener(this);
        
        Intent intent = getIntent();
        String newDiaryId = intent.getStringExtra("DiaryId");
        flag = intent.getStringExtra("flag");
        // View mode needs both a DiaryId and flag "1"; DiaryMain sends both when opening an entry
        // with an image and neither for a new photo entry.
        if (newDiaryId != null && flag.equals("1")) {
            editMode = "N";
            // Only starts the load; refreshView later fills the locked fields.
            DiaryDetailTask task = new DiaryDetailTask(DiaryPhoto.this, newDiaryId);
            task.execute();
            submitButton.setVisibility(View.GONE);
            contentEdit.setEnabled(false);
            themeEdit.setEnabled(false);
            category = "我的--日记";
            diaryId = newDiaryId;
        } else {
            editMode = "Y";
            submitButton.setVisibility(View.VISIBLE);
            contentEdit.setEnabled(true);
            themeEdit.setEnabled(true);
            category = "我的--日记--拍照记日记";
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        
        if (editMode.equals("Y")) {
            // A position equal to the bitmap count, one past the last photo, starts a capture;
            // with two photos, position 2 opens the camera and positions 0 and 1 open
            // PhotoActivity.
            if (position == PhotoSelection.selectedBitmaps.size()) {
                // Capturing needs mounted external storage; the camera folder is created if it is
                // missing.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File cameraF = new File(StorageUtils.cameraPath);
                    if (!cameraF.exists()) {
                        cameraF.mkdirs();
                    }
                    Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Naming the file by the current millisecond gives each capture its own path.
                    File f = new File(cameraF + "/", String.valueOf(System.currentTimeMillis()) + ".JPEG");
                    capturePath = f.getPath();
                    Uri uri = Uri.fromFile(f);
                    camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    camera_intent.putExtra("android.intent.extra.videoQuality", 0);
                    startActivityForResult(camera_intent, 100);
                } else {
                    Toast.makeText(DiaryPhoto.this, "没有储存卡", Toast.LENGTH_LONG).show();
                }
                
            } else {
                Intent intent = new Intent(DiaryPhoto.this, PhotoActivity.class);
                intent.putExtra("ID", position);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(DiaryPhoto.this, PhotoActivity.class);
            intent.putExtra("ID", position);
            intent.putExtra("GONE", true);
            startActivity(intent);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Same as the back button but with an empty Intent as the result data; returning true
            // keeps the default key handling from running.
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            exitWithLog();
            result = true;
            break;
        default:
            result = super.onKeyDown(keyCode, event);
            break;
        }
        return result;
    }
    
    /**
     * Reloads the photos each time the activity comes back from being stopped.
     */
    protected void onRestart() {
        super.onRestart();
        loadPhotos();
    }
    
    @Override
    public void refreshForResult(String s, int what) {
        // The string is parsed before the tag is checked, so every result passed here must be
        // numeric.
        int res = Integer.valueOf(s).intValue();
        if (what == 164) {
            // On success the submit button stops taking clicks, RESULT_OK tells DiaryMain to
            // reload, and exitWithLog closes the screen.
            if (res == 1) {
                Toast.makeText(DiaryPhoto.this, "提交成功!", Toast.LENGTH_LONG).show();
                submitButton.setClickable(false);
                setResult(RESULT_OK);
                exitWithLog();
            } else {
                Toast.makeText(DiaryPhoto.this, "提交失败!", Toast.LENGTH_LONG).show();
            }
        }
        
    }
    
    @Override
    public void refreshView(ArrayList s, int what) {
        // Needs tag 171 and at least one element; the first DiaryDetail fills the fields and
        // title, and its photos load on a background thread.
        if (what == 171 && s != null && s.size() > 0) {
            DiaryDetail detail = (DiaryDetail) s.get(0);
            themeEdit.setText(detail.getTheme());
            contentEdit.setText(detail.getContent());
            titleView.setText(detail.getTitle());
            new Thread(new DiaryPhotoLoader(DiaryPhoto.this, detail.getPhotos())).start();
        }
        
    }
}
