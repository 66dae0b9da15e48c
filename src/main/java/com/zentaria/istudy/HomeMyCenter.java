/*
 * Drives the personal-center screen. onCreate wires every tappable view to the single onClick
 * dispatcher, reads the signed-in id and role from UserPreferences, shows the saved avatar and
 * replays cached profile JSON through refreshView. onResume starts a fresh UserInfoTask and
 * repaints the top banner each time the screen shows. Results come back through the two
 * RefreshCallback methods, keyed by opType: 2 fills the profile, 134 finishes a photo upload, 150
 * reports sign-in and 211 logout. Changing the avatar goes from camera or album, to the crop
 * activity (request 3), to UploadPhotoTask, with the cropped bitmap kept in uploadBitmap until the
 * upload reply arrives.
 */
package com.zentaria.istudy;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.model.UserInfo;
import com.zentaria.istudy.parser.UserInfoParser;
import com.zentaria.istudy.service.MessageService;
import com.zentaria.istudy.task.ImageLoader;
import com.zentaria.istudy.task.InsertSignTask;
import com.zentaria.istudy.task.LoginCheckTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.task.UploadPhotoTask;
import com.zentaria.istudy.task.UserInfoTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.DiskCache;
import com.zentaria.istudy.utilities.PhotoSelection;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.StorageUtils;
import com.zentaria.istudy.utilities.UserPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeMyCenter extends BaseActivity implements View.OnClickListener,
		RefreshCallback {

	/**
	 * Header counters and section toggles; the counters are only written by refreshView for a
	 * non-visitor profile.
	 */
	TextView topScore, topIntegration, topFavorite, topBook, checkToggle,
			toolsToggle, moreToggle;
	TextView userName, levelScore, leftScore;

	LinearLayout topBanner, scoreLayout, booksLayout, favoriteLayout, integrationLayout, checkLayout, 
			courseLayout, myScoreLayout, myClassLayout, myIntegrationLayout, myJobLayout,
			myAchieveLayout, teacherCenterLayout, myCollectLayout, toolsLayout, cacheLayout,
			clockLayout, noteLayout, moreLayout, sysMessageLayout, integraInfoLayout,
			shareLayout, suggestionLayout, settingLayout, aboutUsLayout;

	/**
	 * signImage is the sign-in icon; it is switched to the gray pen once the profile or a sign-in
	 * reply shows the user has signed today.
	 */
	ImageView signImage, userPhoto, msgButton, systemNewsBadge;

	Button exitButton;

	/**
	 * Every read and write of login id, role, photo, background and cached profile goes through
	 * this helper, passing the activity as context.
	 */
	UserPreferences appSettings = new UserPreferences();
	DiskCache localStore;
	TrackLogTask logTask;
	UserInfoTask homeDataTask;
	ImageLoader imageLoader;

	/**
	 * Read by request 1 to locate the camera output, and reassigned to the hidden user-icon
	 * directory after a successful upload.
	 */
	File photoDir;
	/**
	 * Name of the current avatar copy, stored on disk as hiddenUserIconPath + "/_" + photoName;
	 * set from the profile and replaced by EMP_PHOTOSTR after upload.
	 */
	String photoName;
	/**
	 * Starts empty; onCreate fills it, and the crop and sign-in paths refill it from the login
	 * empno if it is still empty.
	 */
	String userId = "";
	String userRole;
	/**
	 * Holds the cropped photo from the crop result until refreshForResult 134 shows and saves it,
	 * so the avatar only changes after the server accepts it.
	 */
	Bitmap uploadBitmap;

	/**
	 * Each flag is 0 while its section is visible; the first tap hides the section and sets 1, the
	 * next tap shows it and resets to 0.
	 */
	private int checkExpanded = 0;
	private int toolsExpanded = 0;
	private int moreExpanded = 0;

	/**
	 * "N" means the user has already signed today. Because it starts as "N", a tap on the pen
	 * before the profile loads only shows the already-signed toast.
	 */
	String singType = "N";
	
	/**
	 * 剪切图片
	 **/
	private void startCrop(Uri uri) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		// The uri is either the camera file from request 1 or the album uri from request 2.
		intent.setDataAndType(uri, "image/*");
		// 裁剪框的比例，1：1
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 裁剪后输出图片的尺寸大小
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);

		// Asks the crop activity to return the bitmap itself in the "data" extra, which request 3
		// below reads instead of a file.
		intent.putExtra("return-data", true);
		// 开启一个带有返回值的Activity，请求码为3
		startActivityForResult(intent, 3);
	}
	
	/**
	 * Drives the avatar chain: requests 1 and 2 both feed startCrop, and request 3 uploads the
	 * cropped bitmap.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled or failed activity stops the chain here, so no crop or upload starts and
		// uploadBitmap keeps its last value.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case 1:// 当选择拍照时调用
			if (resultCode == RESULT_OK) {
				// The camera photo is read from photoDir/<userId>.jpg, so photoDir and userId must
				// match the path used when the camera was launched.
				File temp = new File(photoDir + "/" + userId + ".jpg");
				startCrop(Uri.fromFile(temp));
			}
			break;
		case 2:// 当选择从本地获取图片时
			// The album returns a content uri in the intent data, which goes straight to the crop
			// step.
			startCrop(intent.getData());
			break;
		case 3:// 返回的结果
			if (intent != null) {
				Bundle extras = intent.getExtras();
				if (extras != null) {
					// Present only because startCrop set return-data; if the extras are missing,
					// nothing is uploaded.
					Bitmap photo = extras.getParcelable("data");
					uploadBitmap = photo;//显示成功后再设置背景
					
					if(userId.equals("")){
						userId = appSettings.getLoginEmpno(this);
					}
					// The bitmap travels as a Base64 string; the on-screen avatar is not touched
					// until the reply arrives as opType 134.
					new UploadPhotoTask(this, userId, StorageUtils.encodeBitmapToBase64(photo)).execute();
				}
			}
			break;
		}
	}
	
	/**
	 * Single dispatcher for all clickable views. Most rows log a TrackLogTask event named
	 * "我的--<section>" with the same start and end time and then open their screen; the three text
	 * toggles only flip a section's visibility.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.LiHomeTop://更换背景图片
			logTask = new TrackLogTask(this, userId, "我的--替换背景图片", "", "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			logTask.execute();
			
			startActivity(new Intent(this, HomeCenterBackground.class));
			break;
		case R.id.home_center_user_photo://更换头像
			logTask = new TrackLogTask(this, userId, "我的--更换头像", "", "UPLOAD_PHOTO", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			logTask.execute();
			
			// A null role or "visitor" gets a login toast instead of the camera/album chooser.
			if (userRole != null && !userRole.equals("visitor")) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle(getResources().getString(R.string.photoTitle));
				dialog.setPositiveButton("拍照", new PhotoCaptureClickListener(this));
				dialog.setNegativeButton("相册", new PhotoAlbumClickListener(this));
				dialog.create().show();
			}else {
				Toast.makeText(this, "亲，想更换头像，请先登录哦!", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.home_center_user_msg: //私信消息
			// Disabled so repeated taps cannot stack several message screens; onResume enables it
			// again when this screen returns.
			msgButton.setEnabled(false);
			startActivity(new Intent(this, PrivateLetterMessage.class));
			break;
		case R.id.home_center_user_pen:
			if (userRole != null && !userRole.equals("visitor")) {
				
				logTask = new TrackLogTask(this, userId, "我的--签到", "", "SIGN", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
				logTask.execute();
				
				// With singType "N" no request is sent; any other value, including null from the
				// profile, goes on to InsertSignTask.
				if(singType.equals("N")){
					Toast.makeText(this, "您今天已经签到!", Toast.LENGTH_LONG).show();
				}else {
					if(userId.equals("")){
						userId = appSettings.getLoginEmpno(this);
					}
					// The reply arrives in refreshForResult as opType 150.
					new InsertSignTask(this, userId).execute();
				}
				
			} else {
				Toast.makeText(this, "亲，请先登录,才可签到哦!", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.ll_score://我的学分
			startActivity(new Intent(this, PersonScore.class));
			logTask = new TrackLogTask(this, userId, "我的--我的学分", "", "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			logTask.execute();
			break;
		case R.id.ll_integration://积分
			logTask = new TrackLogTask(this, userId, "我的--我的积分", "", "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			logTask.execute();
			
			startActivity(new Intent(this, MyIntegration.class));
			break;
		case R.id.ll_favorite://我的收藏
			logTask = new TrackLogTask(this, userId, "我的--我的收藏", "", "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			logTask.execute();
			
			startActivity(new Intent(this, PersonStore.class));
			break;
		case R.id.ll_books://私信
			startActivity(new Intent(this, PrivateLetterFriend.class));
			break;
		case R.id.txt_check:
			// Example: first tap with checkExpanded 0 hides checkLayout and sets 1; a second tap
			// shows it and sets 0.
			if (checkExpanded == 0) {
				// 收起
				checkLayout.setVisibility(View.GONE);
				checkExpanded = 1;
			} else {
				// 展开
				checkLayout.setVisibility(View.VISIBLE);
				checkExpanded = 0;
			}
			break;
		case R.id.ll_course://我的课程
			logTask = new TrackLogTask(this, userId, "我的--我的课程", "", "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			logTask.execute();
			
			startActivity(new Intent(this, PersonCourseMain.class));
			break;
		case R.id.ll_my_score://我的学分
			logTask = new TrackLogTask(this, userId, "我的--我的学分", "", "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			logTask.execute();
			
			startActivity(new Intent(this, PersonScore.class));
			break;
		case R.id.ll_my_class://我的班级
			logTask = new TrackLogTask(this, userId, "我的--我的班级", "", "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			logTask.execute();
			
			startActivity(new Intent(this, PersonClass.class));
			break;
		case R.id.ll_my_integration://积分
			logTask = new TrackLogTask(this, userId, "我的--我的积分", "", "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			logTask.execute();
			
			startActivity(new Intent(this, MyIntegration.class));
			break;
		case R.id.ll_my_job://职务
			Toast.makeText(this,"此模块暂未开发",Toast.LENGTH_SHORT).show();
			break;
		case R.id.ll_my_achieve://我的成就
			logTask = new TrackLogTask(this, userId, "我的--我的成就", "", "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			logTask.execute();
			
			startActivity(new Intent(this, MyArchievement.class));
			break;
		case R.id.ll_teacher_center://老师中心
			Toast.makeText(this,"此模块暂未开发",Toast.LENGTH_SHORT).show();
			break;
		case R.id.ll_my_collect://我的收藏
			logTask = new TrackLogTask(this, userId, "我的--我的收藏", "", "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			logTask.execute();
			
			startActivity(new Intent(this, PersonStore.class));
			break;
		case R.id.txt_tools:
			if (toolsExpanded == 0) {
				// 收起
				toolsLayout.setVisibility(View.GONE);
				toolsExpanded = 1;
			} else {
				// 展开
				toolsLayout.setVisibility(View.VISIBLE);
				toolsExpanded = 0;
			}
			break;
		case R.id.ll_cache://离线缓存
			logTask = new TrackLogTask(this, userId, "我的--离线缓存", "", "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			logTask.execute();
			
			startActivity(new Intent(this, OffLineMain.class));
			break;
		case R.id.ll_clock://错题集
			logTask = new TrackLogTask(this, userId, "我的--错题集", "", "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			logTask.execute();
			
			startActivity(new Intent(this, CheckMistakeMain_New.class));
			break;
		case R.id.ll_note://日记
			logTask = new TrackLogTask(this, userId, "我的--日记", "", "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			logTask.execute();
			
			startActivity(new Intent(this, DiaryMain.class));
			break;
		case R.id.txt_more:
			if (moreExpanded == 0) {
				// 收起
				moreLayout.setVisibility(View.GONE);
				moreExpanded = 1;
			} else {
				// 展开
				moreLayout.setVisibility(View.VISIBLE);
				moreExpanded = 0;
			}
			break;
		case R.id.ll_sys_message://系统消息
			logTask = new TrackLogTask(this, userId, "我的--系统消息", "", "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			logTask.execute();
			
			Intent intent=new Intent(this, My_SystemMessage.class);
			intent.putExtra("fromIntent", "myCenter");
			startActivity(intent);
			break;
		case R.id.ll_integra_info://积分说明
			logTask = new TrackLogTask(this, userId, "我的--积分说明", "", "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			logTask.execute();
			
			startActivity(new Intent(this, IntegrationDescription.class));
			break;
		case R.id.ll_share://分享给好友
			logTask = new TrackLogTask(this, userId, "我的--分享给好友", "", "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			logTask.execute();
			
			startActivity(new Intent(this, My_ShareToFriend.class));
			break;
		case R.id.ll_suggestion://意见反馈
			logTask = new TrackLogTask(this, userId, "我的--意见反馈", "", "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			logTask.execute();
			
			startActivity(new Intent(this, MyFeedBack.class));
			break;
		case R.id.ll_setting://设置
			logTask = new TrackLogTask(this, userId, "我的--设置", "", "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			logTask.execute();
			
			startActivity(new Intent(this, UserSetting.class));
			break;
		case R.id.ll_about_us://关于我们
			logTask = new TrackLogTask(this, userId, "我的--关于我们", "", "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			logTask.execute();
			
			startActivity(new Intent(this, My_AboutUs.class));
			break;
		case R.id.btn_exit://登出
			// LEAVE events pass an empty start time and only an end time.
			logTask = new TrackLogTask(this, userId, "我的", "", "LEAVE",
					"", DeviceInfo.getCurrentTime());
			logTask.execute();
			
			// Logout only completes when refreshForResult gets opType 211 with result "2"; any
			// other reply leaves the user on this screen.
			new LoginCheckTask(this,userId, "OUT","allback").execute();
			break;
		}
	}

	/**
	 * Setup order matters: the id is read before any log task uses it, and the role is read before
	 * deciding whether to show the avatar and exit button.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityHelper.getInstance();
		// Registering here lets the logout path close this screen through finishAllActivities.
		ActivityHelper.addActivity(this);
		setContentView(R.layout.home_mycenter);

		// Automatic-login users are identified by the stored user id, others by the login employee
		// number.
		if (appSettings.isAutomaticUser(this)) {
			userId = appSettings.getUserIdLogin(this);
		} else {
			userId = appSettings.getLoginEmpno(this);
		}

		String oid = userId;

		localStore = DiskCache.getInstance(this);
		
		msgButton = (ImageView) findViewById(R.id.home_center_user_msg);
		msgButton.setOnClickListener(this);
		
		topBanner = (LinearLayout) findViewById(R.id.LiHomeTop);
		topBanner.setOnClickListener(this);
		
		signImage = (ImageView) findViewById(R.id.home_center_user_pen);
		signImage.setOnClickListener(this);
		
		exitButton = (Button) findViewById(R.id.btn_exit);
		exitButton.setOnClickListener(this);
		
		userPhoto = (ImageView) findViewById(R.id.home_center_user_photo);
		userPhoto.setOnClickListener(this);

		userName = (TextView) findViewById(R.id.home_center_user_name);
		levelScore = (TextView) findViewById(R.id.home_center_lv_score);
		leftScore = (TextView) findViewById(R.id.home_center_left_score);
		topScore = (TextView) findViewById(R.id.home_center_top_score);
		topIntegration = (TextView) findViewById(R.id.home_center_top_integration);
		topFavorite = (TextView) findViewById(R.id.home_center_top_favotite);
		topBook = (TextView) findViewById(R.id.home_center_top_book);

		scoreLayout = (LinearLayout) findViewById(R.id.ll_score);
		scoreLayout.setOnClickListener(this);
		booksLayout = (LinearLayout) findViewById(R.id.ll_books);
		booksLayout.setOnClickListener(this);
		favoriteLayout = (LinearLayout) findViewById(R.id.ll_favorite);
		favoriteLayout.setOnClickListener(this);
		integrationLayout = (LinearLayout) findViewById(R.id.ll_integration);
		integrationLayout.setOnClickListener(this);

		checkToggle = (TextView) findViewById(R.id.txt_check);
		checkToggle.setOnClickListener(this);
		checkLayout = (LinearLayout) findViewById(R.id.ll_check);
		courseLayout = (LinearLayout) findViewById(R.id.ll_course);
		courseLayout.setOnClickListener(this);
		myScoreLayout = (LinearLayout) findViewById(R.id.ll_my_score);
		myScoreLayout.setOnClickListener(this);
		myClassLayout = (LinearLayout) findViewById(R.id.ll_my_class);
		myClassLayout.setOnClickListener(this);
		myIntegrationLayout = (LinearLayout) findViewById(R.id.ll_my_integration);
		myIntegrationLayout.setOnClickListener(this);
		myJobLayout = (LinearLayout) findViewById(R.id.ll_my_job);
		myJobLayout.setOnClickListener(this);
		myAchieveLayout = (LinearLayout) findViewById(R.id.ll_my_achieve);
		myAchieveLayout.setOnClickListener(this);
		teacherCenterLayout = (LinearLayout) findViewById(R.id.ll_teacher_center);
		teacherCenterLayout.setOnClickListener(this);
		myCollectLayout = (LinearLayout) findViewById(R.id.ll_my_collect);
		myCollectLayout.setOnClickListener(this);
		
		toolsToggle = (TextView) findViewById(R.id.txt_tools);
		toolsToggle.setOnClickListener(this);
		toolsLayout = (LinearLayout) findViewById(R.id.ll_tools);
		cacheLayout = (LinearLayout) findViewById(R.id.ll_cache);
		cacheLayout.setOnClickListener(this);
		clockLayout = (LinearLayout) findViewById(R.id.ll_clock);
		clockLayout.setOnClickListener(this);
		noteLayout = (LinearLayout) findViewById(R.id.ll_note);
		noteLayout.setOnClickListener(this);
		
		moreToggle = (TextView) findViewById(R.id.txt_more);
		moreToggle.setOnClickListener(this);
		moreLayout = (LinearLayout) findViewById(R.id.ll_more);
		sysMessageLayout = (LinearLayout) findViewById(R.id.ll_sys_message);
		sysMessageLayout.setOnClickListener(this);
		integraInfoLayout = (LinearLayout) findViewById(R.id.ll_integra_info);
		integraInfoLayout.setOnClickListener(this);
		shareLayout = (LinearLayout) findViewById(R.id.ll_share);
		shareLayout.setOnClickListener(this);
		suggestionLayout = (LinearLayout) findViewById(R.id.ll_suggestion);
		suggestionLayout.setOnClickListener(this);
		settingLayout = (LinearLayout) findViewById(R.id.ll_setting);
		settingLayout.setOnClickListener(this);
		aboutUsLayout = (LinearLayout) findViewById(R.id.ll_about_us);
		aboutUsLayout.setOnClickListener(this);
		
		systemNewsBadge = (ImageView) findViewById(R.id.imgSystemNews);

		userRole = appSettings.getEmpRole(this);
		// A null or empty role hides the exit button and skips the avatar; a "visitor" role still
		// reaches the avatar code.
		if (userRole != null && !userRole.equals("")) {
			String photoSource = appSettings.getEmpnoPhoto(this);

			if (photoSource != null && !photoSource.equals("")) {
				// imageLoader is created here for the avatar. onResume creates it when it is
				// still null.
				imageLoader = new ImageLoader();
				imageLoader.loadImage(userPhoto, photoSource);
			} else {
				// No stored photo address, so the default avatar background is shown.
				userPhoto.setBackgroundResource(R.drawable.user_photo_bg);
			}

		} else {
			exitButton.setVisibility(View.INVISIBLE);
		}

		logTask = new TrackLogTask(this, userId, "我的", "", "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		logTask.execute();

		// Replays the last cached profile JSON so the header fills before onResume's fresh task
		// returns. Any parse error is swallowed and leaves the fields as laid out.
		String backPhoto = appSettings.getHomeCenterEmpXinxi(this);
		if (backPhoto != null && backPhoto.length() > 0) {
			try {
				UserInfoParser parser = new UserInfoParser(backPhoto);
				ArrayList results = parser.parse(backPhoto);
				refreshView(results, 2);
			} catch (Exception e) {
				
			}
		}
	}

	/**
	 * Back is consumed: it logs a LEAVE event tagged "HomeBack" and returns true without calling
	 * super, so the default Back handling in super.onKeyDown is skipped.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			
			logTask = new TrackLogTask(this, userId, "我的", "", "LEAVE", "", DeviceInfo.getCurrentTime(),"HomeBack");
			logTask.execute();
			
			return true;
			
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Runs after onCreate and on every return to this screen, so the profile is refetched and the
	 * banner repainted each time, picking up a background chosen in HomeCenterBackground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		homeDataTask = new UserInfoTask(this, userId);
		homeDataTask.execute();

		try {
			String background = appSettings.getHomeCenterBackground(this);
			// "1" selects the built-in banner, and any other value is handed to imageLoader. A
			// null setting throws, and the catch falls back to the built-in
			// banner.
			if (background.equals("1")) {
				Bitmap image = PhotoSelection.loadBitmap(this, R.drawable.home_my_center_top);
				topBanner.setBackgroundDrawable(new BitmapDrawable(image));
			} else {
				if (imageLoader == null) {
					imageLoader = new ImageLoader();
				}
				imageLoader.loadBackground(topBanner, background);
			}
		} catch (Exception e) {
			Bitmap image = PhotoSelection.loadBitmap(this, R.drawable.home_my_center_top);
			topBanner.setBackgroundDrawable(new BitmapDrawable(image));
		}
		
		// Pairs with the disable in the private-message click.
		msgButton.setEnabled(true);
	}

	/**
	 * Handles task replies that carry a raw string: 134 upload, 150 sign-in, 211 logout; other
	 * codes are ignored.
	 */
	@Override
	public void refreshForResult(String result, int opType) {

		if (opType == 134) {
			if (result != null && !result.equals("")) {
				try {
					JSONObject obj = new JSONObject(result);
					// Each element of "UploadPhoto" repeats the toast, avatar update and file
					// write; an empty array does nothing, and any JSON error is swallowed without
					// a toast.
					JSONArray array = obj.getJSONArray("UploadPhoto");
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						// 添加成功
						Toast.makeText(this, getString(R.string.upload_sucess),
								Toast.LENGTH_LONG).show();
						
						//修改头像
						userPhoto.setImageBitmap(uploadBitmap);
						
						// Stores the new avatar under the "USERICON" key of the disk cache.
						localStore.putBitmap("USERICON", uploadBitmap);
						photoDir = new File(StorageUtils.hiddenUserIconPath);
						if (!photoDir.exists()) {
							photoDir.mkdirs();
						}
						
						// 删除旧的头像文件
						File preFile = new File(StorageUtils.hiddenUserIconPath + "/_" + photoName);
						if(preFile.exists()){
							preFile.delete();
						}
						
						//设置新图片路径
						photoName = item.getString("EMP_PHOTOSTR");
						
						// Any stale file with the new name is removed so createNewFile starts from
						// an empty file.
						File picFile = new File(StorageUtils.hiddenUserIconPath + "/_" + photoName);
						if(picFile.exists()){
							picFile.delete();
						}
						
						try {
							picFile.createNewFile();
							
							FileOutputStream fos = new FileOutputStream(picFile);
							// JPEG at quality 100; a write failure is only printed, and the
							// on-screen avatar and cache entry stay updated.
							uploadBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
							
							fos.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
				} catch (Exception e) {
				}
			} else {
				// A null or empty reply is treated as a failed upload.
				Toast.makeText(this, getResources().getString(R.string.upload_fail), Toast.LENGTH_LONG).show();
			}
			
		} else if (opType == 150) {//签到

			// The result must be a decimal integer; a null or non-numeric reply throws from
			// parseInt, and nothing here catches it.
			int statusCode = Integer.parseInt(result);
			if (opType == 150) {
				// Codes 1 (signed now) and 2 (already signed) both gray the pen; -1 reports
				// failure; any other number shows a program-error toast.
				if (statusCode == 1) {
					Toast.makeText(this, "签到成功!", Toast.LENGTH_LONG).show();
					signImage.setImageResource(R.drawable.icon_top_pengray);
					
				} else if (statusCode == 2) {
					Toast.makeText(this, "您今天已经签到!", Toast.LENGTH_LONG).show();
					signImage.setImageResource(R.drawable.icon_top_pengray);
				} else if (statusCode == -1) {
					Toast.makeText(this, "签到失败!", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this, "程式错误!", Toast.LENGTH_LONG).show();
				}
			}
		}else if (opType == 211 && result.equals("2")) {//登出
			appSettings.setAutomaticUser(this, false);//重新设置为登录提示
			
			//移除信息服务
			stopService(new Intent(this, MessageService.class));
			ActivityHelper.getInstance();
			// Every registered activity is closed, login is started, and the process is then
			// killed.
			ActivityHelper.finishAllActivities();
			Intent intent = new Intent();
			intent.setClass(HomeMyCenter.this,LoginActivity.class);
			startActivity(intent);
			
			//跳转登录Activity后，结束当前进程
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * Only opType 2 is handled; the first list element must be a UserInfo, and any other elements
	 * are ignored.
	 */
	@Override
	public void refreshView(ArrayList results, int opType) {
		
		if (opType == 2) {
			
			// An empty list shows a profile-error toast and leaves the screen and preferences
			// unchanged.
			if(results.size() != 0){
				UserInfo item = (UserInfo) results.get(0);
				// Preferences are written for every profile, visitors included, so the next
				// onCreate reads the new role and photo; the screen fields below are filled only
				// for non-visitors.
				appSettings.setIsBlog(this, item.getIsBlog());
				appSettings.setEmpRole(this, item.getEmpRole());
				appSettings.setClassName(this, item.getClassName());
				//设置头像
				appSettings.setEmpnoPhoto(this, item.getEmpnoPhoto());
			
				userRole = item.getEmpRole();
				if (userRole != null && !userRole.equals("visitor")) {
					userName.setText(item.getUserName());
					topScore.setText(item.getScore());
					topIntegration.setText(item.getIntegration());
					topFavorite.setText(item.getFavoriteCount());
					topBook.setText(item.getBookCount());
					
					photoName = item.getPhotoName();
					
					// Any unread count other than the exact string "0" shows the unread icon.
					if(!item.getUnreadMessageCount().equals("0")){
						msgButton.setBackgroundResource(R.drawable.icon_top_msg_noread);
					}else {
						msgButton.setBackgroundResource(R.drawable.icon_top_msg);
					}
					
					//系统消息数量
					if(item.getSystemMessageCount().equals("0")){
						systemNewsBadge.setVisibility(View.GONE);
					}else {
						systemNewsBadge.setVisibility(View.VISIBLE);
					}
					
					// "N" grays the pen; any other value leaves the icon as it was, and onClick
					// then allows signing.
					singType = item.getSignType();
					if( singType != null && singType.equals("N")){
						signImage.setImageResource(R.drawable.icon_top_pengray);
					}
					
					
				}
			}else {
				Toast.makeText(this, "获取个人资料异常!", Toast.LENGTH_LONG).show();
			}
		}
	}

}
