/*
 * Shows one knowledge-share entry, named by the intent's ID extra and fetched by ShareDetailTask.
 * The entry is laid out as video, audio or pictures according to the FileType extra "A", "B" or
 * "C". Audio plays in-page through a MediaPlayer this activity owns: play creates and prepares it
 * asynchronously, and onPrepared starts it along with a progress thread. Pause stores the
 * position, completion rewinds to zero, and onDestroy releases the player. Video is handed to
 * BlogVideoPlay. The collect button inserts a favourite; refreshForResult handles the insert
 * status and the removal result under code 126. Playback and navigation are logged with
 * VideoLogTask and TrackLogTask.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.adapter.PresentPicAdapter2;
import com.zentaria.istudy.model.ShareItem;
import com.zentaria.istudy.task.DeleteStoreTask;
import com.zentaria.istudy.task.ImageLoadTask2;
import com.zentaria.istudy.task.MyStoreInsertTask;
import com.zentaria.istudy.task.ShareDetailTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.task.VideoLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;
import com.zentaria.istudy.view.MyGridView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * @Description  :知识分享-详情
 * */
public class KnowledgeShareDetail extends BaseActivity implements OnBufferingUpdateListener,
		OnCompletionListener, OnPreparedListener, OnClickListener, RefreshCallback {
	UserPreferences prefs = new UserPreferences();
	
	String blogId;// 分享ID
	/**
	 * Read with getBooleanExtra and a false default, so it is never null after onCreate. When
	 * true, the collect button is hidden and tracking uses the favourites labels.
	 */
	Boolean hideCollect; // 隐藏是否收藏
	String title;// 标题
	String typeCode;// 类型编码
	String fileType; // 文件类型
	/**
	 * Parsed on every play tap and compared with currentPosition to choose between building a new
	 * player and resuming the existing one.
	 */
	String playPosition = "0";// 初始播放位置
	String empNo;

	String picUrl;// 图片URL
	/**
	 * Set only by a detail result of type "A" or "B"; the play handlers read it, so they depend on
	 * the detail having loaded.
	 */
	String mediaUrl;// 多媒体文件URL
	
	private ImageView backBtn;
	private ImageView collectBtn;
	private TextView typeName;
	private TextView titleText;
	
	private TextView videoContent; //视频内容
	private TextView audioContent; //音频内容 
	private TextView pictureContent;//图片内容
	
	private View shareVideoLayout; //分享视频
	private View shareAudioLayout; //分享音频
	private View sharePictureLayout;//分享图片
	
	View picArea;

	private ImageView videoImage;
	
	private ImageView playBtn;//播放视频
	
	private ImageView voicePlayBtn;//播放音频
	private ImageView voicePauseBtn;//暂停音频
	TextView playTimeText;//音频播放时间
	SeekBar voiceProgress;//音频进度
	
	MyGridView pictureGrid;
	
	PresentPicAdapter2 pictureAdapter;
	
	ShareItem itemData = new ShareItem();
	ShareDetailTask detailTask;

	MediaPlayer mediaPlayer;
	AudioManager audioManager;
	int duration;
	/**
	 * Milliseconds; set on pause and reset to 0 on completion.
	 */
	int currentPosition = 0;
	/**
	 * Cleared in onPause and onDestroy.
	 */
	boolean playing;
	
	TrackLogTask actionTask;
	/**
	 * 返回按钮
	 */
	private void goBack() {
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);
		String type = "";

			// The label tells the two entry paths apart: opened from the favourites list or from
			// the share list.
			if(hideCollect) {
				type = "我的--我的收藏--详情";
			} else {
				type = "常用--知识分享";
			}

		actionTask = new TrackLogTask(this, empNo, type, 
				blogId, "back", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		actionTask.execute(new Void[0]);
	}

	// 显示播放时间：当前位置/总时长
	static void setPlayTime(KnowledgeShareDetail detail, int position, int total) {
		detail.playTimeText.setText(formatTime(position) + "/" + formatTime(total));
	}
			
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sc_knowledgesharedetail);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		if(prefs.isAutomaticUser(this)){
			empNo = prefs.getUserIdLogin(this);
		} else {
			empNo = prefs.getLoginEmpno(this);	
		}
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// 取得此话题详细信息的参数
		Intent intent = getIntent();
		blogId = intent.getStringExtra("ID");
		title = intent.getStringExtra("Title");
		typeCode = intent.getStringExtra("TypeCode");
		fileType = intent.getStringExtra("FileType");
		hideCollect = intent.getBooleanExtra("GONE", false);
		
		// 页面控件初始化
		backBtn = (ImageView) findViewById(R.id.img_back);
		backBtn.setOnClickListener(this);
		collectBtn = (ImageView) findViewById(R.id.img_collect);
		collectBtn.setOnClickListener(this);
		typeName = (TextView) findViewById(R.id.tv_type_name);
		titleText = (TextView) findViewById(R.id.tv_title);
		
		// 视频 音频 图片
		videoContent = (TextView) findViewById(R.id.tv_video_content);
		audioContent = (TextView) findViewById(R.id.tv_audio_content);
		pictureContent = (TextView) findViewById(R.id.tv_picture_content);
		
		shareVideoLayout = findViewById(R.id.ll_share_video);
		shareAudioLayout = findViewById(R.id.ll_share_audio);
		sharePictureLayout = findViewById(R.id.ll_share_picture);
		
		// 视频
		picArea = (View)findViewById(R.id.ll_picArea);

		videoImage = (ImageView) findViewById(R.id.img_video);
		playBtn = (ImageView) findViewById(R.id.img_play);
		playBtn.setOnClickListener(this);
		
		voicePlayBtn = (ImageView) findViewById(R.id.img_voice_play);
		voicePlayBtn.setOnClickListener(this);
		voicePauseBtn = (ImageView) findViewById(R.id.img_voice_pause);
		voicePauseBtn.setOnClickListener(this);
		playTimeText = (TextView) findViewById(R.id.tv_play_time);
		voiceProgress = (SeekBar) findViewById(R.id.sb_voice_progress);
		
		pictureGrid = (MyGridView) findViewById(R.id.gv_picture);
		pictureGrid.setOnItemClickListener(new ShareDetailPhotoClickListener(this));
		
		// 初始化是否显示收藏图标
		if(hideCollect) {
			collectBtn.setVisibility(View.INVISIBLE);
			actionTask = new TrackLogTask(this, empNo, "我的--我的收藏--详情", 
					blogId, "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			actionTask.execute(new Void[0]);
		}
		
		// 获取分享详情
		detailTask = new ShareDetailTask(KnowledgeShareDetail.this, blogId);
		detailTask.execute(new Void[0]);
	}
	
	@Override
	public void refreshView(ArrayList list, int requestCode)
	{
		switch (requestCode)
		{
		case 105:
			// Only the first item is used; an empty list leaves every section and the title
			// unchanged.
			if(list.size() != 0) {
				// Any value other than "A", "B" or "C" reveals no section, but the title and type
				// name are still set.
				if(fileType.equals("A")) {
					shareVideoLayout.setVisibility(View.VISIBLE);
					videoContent.setText(((ShareItem)list.get(0)).getContent());
					mediaUrl = ((ShareItem)list.get(0)).getMediaPath();// 视频Path
					ImageLoadTask2 task = new ImageLoadTask2(this,
							((ShareItem)list.get(0)).getImageUrl(),
							videoImage, false);
					task.execute(new Void[0]);
				} else if(fileType.equals("B")) {
					shareAudioLayout.setVisibility(View.VISIBLE);
					audioContent.setText(((ShareItem)list.get(0)).getContent());
					mediaUrl = ((ShareItem)list.get(0)).getMediaPath();// 音频Path
				}
				else if (fileType.equals("C")) {
					sharePictureLayout.setVisibility(View.VISIBLE);
					pictureContent.setText(((ShareItem)list.get(0)).getContent());
					picUrl = ((ShareItem)list.get(0)).getImageUrl();//图片Path
					// Picture loading runs on a plain new thread through ImageDownloadTask.
					new Thread(new ImageDownloadTask(this, picUrl)).start();
				}

				titleText.setText(((ShareItem)list.get(0)).getTitle());
				// The type name is shown in brackets, for example "[Type]".
				typeName.setText("[" + ((ShareItem)list.get(0)).getTypeName() + "]");
			}
			break;
		}
	}
	
	@Override
	public void refreshForResult(String result, int requestCode) {
		
		// Every request code needs an integer string here; otherwise parseInt throws before any
		// case runs.
		int status = Integer.parseInt(result);

		switch (requestCode)
	    {
		case 104:
			// 1 shows the success toast, 0 starts a DeleteStoreTask for this employee and entry,
			// and any other value shows the failure toast.
			if( status == 1) {
				Toast toast = Toast.makeText(KnowledgeShareDetail.this, "收藏成功!",Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				View view = toast.getView(); // a text toast has no view from API 30 on (targetSdk 30)
				// The toast's view is moved into a new LinearLayout only when getView returned
				// one; otherwise the plain toast is shown.
				LinearLayout linearLayout = new LinearLayout(KnowledgeShareDetail.this);
				// 传入父View，和我们获取到的View
				if (view != null) linearLayout.addView(view);
				// 设置布局参数
				if (view != null) toast.setView(linearLayout);
				toast.show();
			}
			else if(status == 0) {

				// An empty employee number falls back to the login empno before the delete
				// request.
				if(empNo.equals("")) {
					empNo = prefs.getLoginEmpno(this);
				}
				DeleteStoreTask deleteStore = 
						new DeleteStoreTask(KnowledgeShareDetail.this, empNo, blogId);
				deleteStore.execute(new Void[0]);
			}
			else {
				Toast.makeText(KnowledgeShareDetail.this, "收藏失败!", Toast.LENGTH_SHORT).show();
			}
			break;
		case 126:
			if (result.equals("1")) {
				Toast toast = Toast.makeText(KnowledgeShareDetail.this, "取消收藏成功", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				View view = toast.getView();
				LinearLayout linearLayout = new LinearLayout(KnowledgeShareDetail.this);
				// 传入父View，和我们获取到的View
				if (view != null) linearLayout.addView(view);
				// 设置布局参数
				if (view != null) toast.setView(linearLayout);
				toast.show();
			} else {
				Toast toast = Toast.makeText(KnowledgeShareDetail.this, "取消收藏失败", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				View view = toast.getView();
				LinearLayout linearLayout = new LinearLayout(KnowledgeShareDetail.this);
				// 传入父View，和我们获取到的View
				if (view != null) linearLayout.addView(view);
				// 设置布局参数
				if (view != null) toast.setView(linearLayout);
				toast.show();
			}
			break;
	    }
	}
	
	/**
	 * Built during construction with this activity, before onCreate runs.
	 */
	Handler handler = new ShareDetailHandler(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Queued what=0 messages are dropped and the player is released only if playback was ever
		// started. The "2" event is logged on every destroy, with or without playback.
		if (mediaPlayer != null){
			handler.removeMessages(0);
			playing = false;
			mediaPlayer.release();
		}
		
		new VideoLogTask(this,empNo,blogId,"2","",DeviceInfo.getCurrentTime(),
                "SHARE_VIDEO").execute(new Void[0]);

	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		voiceProgress.setSecondaryProgress(percent);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		 case R.id.img_back:
			 goBack();
			 break;
		 // 播放视频
		 case R.id.img_play:
			 // An empty media path shows a notice instead of opening the player.
			 if (mediaUrl.equals(""))
			   {
				 Toast.makeText(KnowledgeShareDetail.this, "视频暂未上传！", Toast.LENGTH_LONG).show();
			   }
			 else
			   {
				  Intent intent = new Intent(this, BlogVideoPlay.class);
				  intent.putExtra("blogId", blogId);
				  intent.putExtra("url",mediaUrl);
				  intent.putExtra("Type", "SHARE_VIDEO");
				  intent.putExtra("Title",title);
				  startActivity(intent);
			   }
			 break;
		 // 播放音频
		 case R.id.img_voice_play:
			 voicePlayBtn.setBackgroundResource(R.drawable.sc_play_2);
			 voicePauseBtn.setBackgroundResource(R.drawable.sc_pause_1);
			 
			 // Example: with currentPosition 0 and playPosition "0" they match, so any old player
			 // is released and a new one is prepared. After a pause at 12000 ms they differ, so
			 // the existing player simply resumes. Because completion resets the position to 0,
			 // the next play after completion rebuilds the player.
			 if (currentPosition == Integer.parseInt(playPosition)) {
					try {
						String AudioUrl = mediaUrl;
							if (mediaPlayer != null) {
								mediaPlayer.release();
							}
							mediaPlayer = new MediaPlayer();
							mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
							mediaPlayer.setOnBufferingUpdateListener(this);
							mediaPlayer.setOnCompletionListener(this);
							mediaPlayer.setOnPreparedListener(this);
							mediaPlayer.setDataSource(AudioUrl);
							// Returns at once; playback begins only in onPrepared.
							mediaPlayer.prepareAsync();
							
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
						System.out.println("------------e1" + e.getMessage().toString());
					} catch (SecurityException e) {
						e.printStackTrace();
						System.out.println("------------e2" + e.getMessage().toString());
					} catch (IllegalStateException e) {
						e.printStackTrace();
						System.out.println("------------e3" + e.getMessage().toString());
					} catch (IOException e) {
						e.printStackTrace();
						System.out.println("------------e4" + e.getMessage().toString());
					}
			 } else {
				 mediaPlayer.start();
			 }
			 
				 // The "0" event is logged for both a fresh start and a resume, carrying the start
				 // time.
				 new VideoLogTask(this,empNo,blogId, "0",
			                DeviceInfo.getCurrentTime(), "",
			                "SHARE_VIDEO").execute(new Void[0]);
			 break;
			
		 case R.id.img_voice_pause:
			 // A pause before any player exists does nothing, not even the log.
			 if (mediaPlayer == null) {
				 break;
			 }
			 voicePlayBtn.setBackgroundResource(R.drawable.sc_play_1);
			 voicePauseBtn.setBackgroundResource(R.drawable.sc_pause_2);
			 // The stored position makes the next play tap resume instead of rebuild; a pause at
			 // exactly 0 ms still leads to a rebuild.
			 currentPosition = mediaPlayer.getCurrentPosition(); //获取播放的位置
			 
			 voiceProgress.setProgress(currentPosition);
			 mediaPlayer.pause();
			 
	         new VideoLogTask(this,empNo,blogId,"3","",DeviceInfo.getCurrentTime(),
	                    "SHARE_VIDEO").execute(new Void[0]);

			 break;
			 
		 // 收藏
		 case R.id.img_collect:
			 // 贴上LOG
			 String Log = "KnowledgeShareDetail♀,ID♀=" + blogId
						+ "♀,Title♀="
						+ title
						+ "♀,TypeCode♀="
						+ typeCode + "♀,FileType♀="
						+ fileType;
				if(empNo.equals("")) {
					empNo = prefs.getLoginEmpno(this);
				}
			 MyStoreInsertTask task = new MyStoreInsertTask(KnowledgeShareDetail.this,
 						empNo, blogId, fileType,
 						"", Log);
 				task.execute(new Void[0]);
 				actionTask = new TrackLogTask(this, empNo, "常用--知识分享", 
						blogId, "SHARE_COLL", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
 				actionTask.execute(new Void[0]);
			 break;
		}
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Only the flag is cleared; the MediaPlayer keeps its state.
		playing = false;
	}
	
	// 播放完成
	@Override
	public void onCompletion(MediaPlayer mp) {
		voicePlayBtn.setBackgroundResource(R.drawable.sc_play_1);
		 voicePauseBtn.setBackgroundResource(R.drawable.sc_pause_2);
		// Resetting to 0 makes the next play tap match playPosition and build a new player.
		currentPosition = 0;
		voiceProgress.setProgress(currentPosition);
		mediaPlayer.seekTo(currentPosition);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Duration is in milliseconds and becomes the seek bar maximum; each prepare starts
		// another VideoProgressRunnable thread.
		duration = mediaPlayer.getDuration();// 获取音频的时间
		voiceProgress.setMax(duration); // 设置音频的时间进度条（seekbar）
		voiceProgress.setProgress(currentPosition);
		mediaPlayer.start();
		new Thread(new VideoProgressRunnable(KnowledgeShareDetail.this)).start();
	}
	/**
	 * Converts milliseconds to minutes and zero-padded seconds without wrapping minutes into
	 * hours, for example 3723000 gives "62:03".
	 */
	static String formatTime(int time) {
		
		StringBuffer sb = new StringBuffer();
		int second = time / 1000 % 60;
		sb.append(time / 1000 / 60).append(":");
		if (second < 10)
			sb.append(0);
		sb.append(second);

		return sb.toString();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so only goBack finishes the activity and logs the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
	        return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
