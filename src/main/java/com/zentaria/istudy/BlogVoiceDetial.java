/*
 * Shows one voice blog post with its audio player, praise control and paged comment list. onCreate
 * reads the BLOGID extra and starts BlogArticleTask, whose JSON comes back through
 * refreshForResult with flag 85. That handler fills the views, stores the audio path and starts
 * CommentListTask, whose items arrive through refreshView with flag 85. The play button builds a
 * MediaPlayer that prepares asynchronously, and onPrepared starts playback and a progress thread.
 * Praise results return with flag 87 and comment submissions with flag 109, and every user action
 * is also reported through TrackLogTask or VideoLogTask.
 */
package com.zentaria.istudy;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.face.ContainsEmojiEditText;
import com.zentaria.istudy.face.EmojiParser;
import com.zentaria.istudy.face.FaceRelativeLayout;
import com.zentaria.istudy.model.AnswerItem;
import com.zentaria.istudy.task.ArticleMessageTask;
import com.zentaria.istudy.task.BlogArticleTask;
import com.zentaria.istudy.task.CommentListTask;
import com.zentaria.istudy.task.ForumActionTask;
import com.zentaria.istudy.task.ImageLoader;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.task.VideoLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlogVoiceDetial extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener,MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, View.OnClickListener,RefreshCallback{
	MediaPlayer mediaPlayer;
	AudioManager audioManager; //声音管理器
	int duration;
	private ImageView backButton;
	ImageView sendButton;
	private ImageView playButton;
	private ImageView pauseButton;
	ContainsEmojiEditText commentInput;
	private String userId="";
	private String blogId="";
	SeekBar seekBar;
	private TextView titleView;
	private TextView contentView;
	TextView timeView;
	private LinearLayout supportLayout, answerLayout;
	LinearLayout moreLayout;
	private TextView supportCountView;
	private TextView commentCountView;
	private TextView dateView;
	
	VideoLogTask videoRecordTask;
    BlogArticleTask blogInfoTask;
	CommentListTask answerListTask;
	ForumActionTask praiseTask;
	TrackLogTask logTask;
	UserPreferences userHelper=new UserPreferences();
	private String filePath;
	boolean playing;
	/**
	 * Play compares currentPosition with the parsed value of this text, which is 0; a match means
	 * nothing is paused, so a new player is built.
	 */
	String playIndexText="0";
	int currentPosition=0;
	/**
	 * Comment page number; it starts at 1, goes up on each "more" tap and returns to 1 after a
	 * comment is posted.
	 */
	private int pageIndex =1;
    private ImageLoader avatarLoader = new ImageLoader();
    Handler handler= new VoiceDetialHandler(this);

	/**
	 * Converts milliseconds to minutes:seconds with the seconds padded to two digits, e.g. 125000
	 * gives "2:05". Minutes do not wrap at 60, so 3725000 gives "62:05".
	 */
	static String formatTime(int time)
	{
		StringBuffer durationText = new StringBuffer();
		int second = time / 1000 % 60;
		durationText.append(time / 60000).append(":");
		if(second<10)
			durationText.append(0);
		durationText.append(second);
		return durationText.toString();
	}

	// Shows "played/total" on the time label
	void showPlayTime(int position, int total) {
		timeView.setText(formatTime(position) + "/" + formatTime(total));
	}

	/**
	 * Only sets the flag; onDestroy clears it again before releasing the player.
	 */
	void setPlaying() {
		playing = true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keyboard starts hidden, and the layout resizes when it opens so the comment box
		// stays in view.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.blog_voice_detial);
		ActivityHelper.getInstance().addActivity(this);	
		// The user id comes from one of two stored values, depending on whether the user is an
		// automatic login.
		if (userHelper.isAutomaticUser(BlogVoiceDetial.this)) {
			userId  = userHelper.getUserIdLogin(BlogVoiceDetial.this);
		}
		else{
			userId = userHelper.getLoginEmpno(BlogVoiceDetial.this);
		}
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		Intent intent = getIntent();
		blogId=intent.getStringExtra("BLOGID");
		
		backButton=(ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		playButton=(ImageView) findViewById(R.id.img_play);
		playButton.setOnClickListener(this);
		pauseButton=(ImageView) findViewById(R.id.img_pause);
		pauseButton.setOnClickListener(this);
		titleView=(TextView) findViewById(R.id.tv_voice_title);
		timeView=(TextView) findViewById(R.id.tv_voice_time);
		contentView=(TextView) findViewById(R.id.tv_content);
		seekBar=(SeekBar) findViewById(R.id.sb_voice_progress);
		
		sendButton=(ImageView) findViewById(R.id.imgSend);
		sendButton.setOnClickListener(this);
		commentInput=(ContainsEmojiEditText) findViewById(R.id.et_sendmessage);
		answerLayout=(LinearLayout) findViewById(R.id.linVoiceAnawer);
		supportCountView=(TextView)findViewById(R.id.answer_item_supportCount);
		commentCountView=(TextView)findViewById(R.id.answer_item_commentCount);
		dateView=(TextView)findViewById(R.id.answer_item_time);
		supportLayout=(LinearLayout)findViewById(R.id.answer_item_support);
		supportLayout.setOnClickListener(this);
		moreLayout=(LinearLayout)findViewById(R.id.linMore);
		moreLayout.setOnClickListener(this);
		moreLayout.setVisibility(View.GONE);
		// Views are bound before this task runs because its result handler writes into them.
		blogInfoTask=new BlogArticleTask(this,blogId);
		blogInfoTask.execute();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_back://返回
			String device=DeviceInfo.getCurrentTime();
			logTask=new TrackLogTask(this,userId,"互动--讲师专区--讲师博客详情",blogId,"back","",device);
			logTask.execute();
			
			ActivityHelper.getInstance().finishActivity(BlogVoiceDetial.this);
			break;
		case R.id.answer_item_support:
			// If onCreate found no id, it falls back to the login employee number before acting.
			if (userId.equals("")) {
				userId = userHelper.getLoginEmpno(BlogVoiceDetial.this);
			}
			// Flag 87 routes the server reply to the praise case in refreshForResult.
			praiseTask=new ForumActionTask(this,userId,blogId, 87);
			praiseTask.execute();
			String deviceId=DeviceInfo.getCurrentTime();
			logTask=new TrackLogTask(this,userId,"互动--讲师专区--讲师博客详情音频点赞",blogId,"BLOG_PRAISE",deviceId,"");
			logTask.execute();
			break;
		case R.id.linMore://获取更多问答
			// refreshView appends the next page rather than clearing the list, because pageIndex
			// is no longer 1.
			pageIndex++;
			answerListTask=new CommentListTask(this,blogId,pageIndex);
			answerListTask.execute();
			break;
		case R.id.img_play://播放音频
			playButton.setBackgroundResource(R.drawable.sc_play_2);
			pauseButton.setBackgroundResource(R.drawable.sc_pause_1);
			// A position of 0 means fresh start or playback finished, since onCompletion resets
			// it, so the player is rebuilt. After a pause the position is nonzero and the existing
			// player resumes.
			if (currentPosition==Integer.parseInt(playIndexText)) {
				String path=filePath;
				try {
					// The previous player is released before a new one replaces the reference, so
					// only one holds the audio resources.
					if (mediaPlayer != null) {
						mediaPlayer.release();
					}
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mediaPlayer.setOnBufferingUpdateListener(this);
					mediaPlayer.setOnCompletionListener(this);
					mediaPlayer.setOnPreparedListener(this);
					mediaPlayer.setDataSource(path);
					// Preparation is asynchronous, and onPrepared starts playback once it is
					// ready. Setup errors are only printed, so the play icons stay switched
					// without any sound.
					mediaPlayer.prepareAsync();
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
					System.out.println("------------e1"+e1.getMessage().toString());
				} catch (SecurityException e2) {
					e2.printStackTrace();
					System.out.println("------------e2"+e2.getMessage().toString());
				} catch (IllegalStateException e3) {
					e3.printStackTrace();
					System.out.println("------------e3"+e3.getMessage().toString());
				} catch (IOException e4) {
					e4.printStackTrace();
					System.out.println("------------e4"+e4.getMessage().toString());
				}
				
			}
			else{
				mediaPlayer.start();
			}
			
			// Code "0" logs a playback start with the current time as its start field.
			videoRecordTask=new VideoLogTask(this,userId,blogId,"0",DeviceInfo.getCurrentTime(),"","BLOG_VIDEO");
			videoRecordTask.execute();
			break;
		case R.id.img_pause://暂停播放
			// Pausing before any player exists does nothing, not even the icon swap.
			if (mediaPlayer == null) {
				break;
			}
			playButton.setBackgroundResource(R.drawable.sc_play_1);
			pauseButton.setBackgroundResource(R.drawable.sc_pause_2);
			// The position is saved so the next play tap takes the resume branch instead of
			// rebuilding the player.
			currentPosition = mediaPlayer.getCurrentPosition();
			seekBar.setProgress(currentPosition);
			mediaPlayer.pause();
			
			// Code "3" logs a pause, with the time in the end field.
			videoRecordTask=new VideoLogTask(this,userId,blogId,"3","",DeviceInfo.getCurrentTime(),"BLOG_VIDEO");
			videoRecordTask.execute();
			break;
		case R.id.imgSend:
			
			String content=commentInput.getText().toString();
			if (content!=null&&!content.equals("")) {
				// Text shorter than 7 characters is rejected, e.g. "abcdef" with 6 characters
				// shows the warning and sends nothing.
				if (content.length()<7) {
					Toast.makeText(this, "评论内容长度不能小于6!", Toast.LENGTH_LONG).show();
					return;
				}
			}else{
				Toast.makeText(this, getString(R.string.no_comment_content), Toast.LENGTH_LONG).show();
				return;
			}
			if (userId.equals("")) {
				userId = userHelper.getLoginEmpno(BlogVoiceDetial.this);
			}
			// Send stays disabled until refreshForResult gets flag 109 or 215, which blocks
			// duplicate submissions.
			sendButton.setClickable(false);
			new ArticleMessageTask(this, blogId, userId,
					content).execute();
			String device1=DeviceInfo.getCurrentTime();
			logTask=new TrackLogTask(this,userId,"互动--讲师专区--讲师博客详情音频评论",blogId,"BLOG_AUDIT",device1,"");
			logTask.execute();
		break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mediaPlayer!= null){
			 // Pending handler messages with what 0 are dropped before release, so none of them
			 // touch a released player.
			 handler.removeMessages(0);
			 playing=false;
			 mediaPlayer.release();
		 }
		// Code "2" logs the end of viewing and is sent whether or not audio was ever played.
		VideoLogTask videoEndTask=new VideoLogTask(this,userId,blogId,"2","",DeviceInfo.getCurrentTime(),"BLOG_VIDEO");
		videoEndTask.execute();
	}


	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {
		// bufferingProgress is the percentage of the stream buffered, as reported by MediaPlayer.
		seekBar.setSecondaryProgress(bufferingProgress);
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {

		playButton.setBackgroundResource(R.drawable.sc_play_1);
		pauseButton.setBackgroundResource(R.drawable.sc_pause_2);
		// Resetting to 0 makes the next play tap rebuild the player from the start.
		currentPosition = 0;
		seekBar.setProgress(currentPosition);
		mediaPlayer.seekTo(currentPosition);
	}


	@Override
	public void onPrepared(MediaPlayer player) {
		duration = mediaPlayer.getDuration();
		// The seek bar range is the track length in milliseconds, so progress values are positions
		// in milliseconds.
		seekBar.setMax(duration);	
		seekBar.setProgress(currentPosition);
		mediaPlayer.start();
		// Progress tracking runs on a separate thread, given this activity.
		new Thread(new VoiceDetialProgressRunnable(this)).start();
	}
	/**
	 * 得到数据源回调方法
	 * @param list
	 * @param flag
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void refreshView(ArrayList list, int flag) {
		// Flag 85 here carries the comment list; the same number in refreshForResult carries the
		// post details.
		if(flag==85){
			ArrayList<AnswerItem> answerItems=list;
			// A page with fewer than 10 items is treated as the last one, so "more" is hidden.
			// Exactly 10 keeps it visible, even if no further page exists.
			if (answerItems.size()<10||answerItems.size()==0) {
				moreLayout.setVisibility(View.GONE);
			}
			else {
				moreLayout.setVisibility(View.VISIBLE);
			}
			// The first page replaces the list, and later pages are added below the rows already
			// shown.
			if (pageIndex==1) {
				answerLayout.removeAllViews();
			}
			for (int i = 0; i < answerItems.size(); i++) {
				final AnswerItem item=answerItems.get(i);
				View answerItem=LayoutInflater.from(this).inflate(R.layout.interactive_answer_listitem, null);
				final ImageView userImage=(ImageView) answerItem.findViewById(R.id.answer_item_userImage);
				TextView creator=(TextView)answerItem.findViewById(R.id.answer_item_creator);
				TextView creatorDate=(TextView)answerItem.findViewById(R.id.answer_item_creatordate);
				TextView title=(TextView)answerItem.findViewById(R.id.answer_item_title);
				creator.setText(item.getCreator());
				creatorDate.setText(item.getCreateDate());
				title.setText(EmojiParser.getInstance().parseEmoji(this, item.getContent()));//可能包含表情字符串，若是，则显示表情。
				avatarLoader.loadImage(userImage, item.getUserImage());
				answerLayout.addView(answerItem);
			}
		}
	}
	@Override
	public void refreshForResult(String result, int flag) {
		switch (flag) {
		case 109:
			sendButton.setClickable(true);
			// "1" means the comment was saved, "-1" means the server refused it, and anything else
			// is reported as a network error.
			if (result.equals("1")) {
				commentInput.setText("");
				((FaceRelativeLayout)findViewById(R.id.FaceRelativeLayout)).hideFaceView();
				try {
					// The exception is swallowed, for example when no view has focus and
					// getCurrentFocus returns null.
					imm.hideSoftInputFromWindow(this.getCurrentFocus()
							.getWindowToken(), 0);
				} catch (Exception e) {

				}
				// The count is raised locally rather than fetched again, and it assumes the label
				// holds an integer.
				commentCountView.setText(String.valueOf(Integer.parseInt(commentCountView.getText().toString())+1));
				Toast.makeText(this,getString(R.string.commentsuccessful), Toast.LENGTH_LONG).show();
				// The list reloads from page 1 so the new comment appears and older appended pages
				// are cleared.
				pageIndex=1;
				answerListTask=new CommentListTask(this,blogId,pageIndex);
				answerListTask.execute();
			} else if (result.equals("-1")) {
				Toast.makeText(this,getString(R.string.blog_comment_submit_fail),
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, getString(R.string.network_err),
						Toast.LENGTH_LONG).show();
			}
			break;
		case 215:
			sendButton.setClickable(true);
			break;
		case 87:
			// "0" means the user had already praised the post and the praise was withdrawn, so the
			// count drops by one. "1" adds one, and anything else is shown as a stored-procedure
			// error.
			if (result.equals("0")) {
				supportCountView.setText(String.valueOf(Integer.parseInt(supportCountView.getText().toString())-1));
				Toast.makeText(this, "该话题已赞过!现已取消赞成功", Toast.LENGTH_LONG).show();
			}
			else if (result.equals("1")) {
				supportCountView.setText(String.valueOf(Integer.parseInt(supportCountView.getText().toString())+1));
				Toast.makeText(this, "赞成功!", Toast.LENGTH_LONG).show();
			}else {
				Toast.makeText(this, "存储过程错误!", Toast.LENGTH_LONG).show();
			}
			break;
		case 85:
			JSONObject  objBlogInfo;
			try {
				objBlogInfo = new JSONObject(result);
				JSONArray jsonArray=objBlogInfo.getJSONArray("BlogArticleInfo");
				// Only the first element of BlogArticleInfo is used, and an empty array leaves the
				// views and the file path unset.
				if (jsonArray.length()>0) {
					JSONObject object=jsonArray.getJSONObject(0);
					titleView.setText(object.getString("TITLE"));
					contentView.setText(object.getString("CONTENT"));
					supportCountView.setText(object.getString("BLOGNUM"));
					commentCountView.setText(object.getString("PINGNUM"));
					dateView.setText(object.getString("CREATEDATE"));
					// Play needs this path; until it is set, a play tap has no data source to
					// load.
					filePath=object.getString("FILEPATH");
					// The elapsed part is a fixed placeholder in a different format from
					// formatTime.
					timeView.setText("00:00:00"+"/"+object.getString("FILETIME"));
					// Comments load only after the post details arrive, starting at the current
					// page, which is 1.
					answerListTask=new CommentListTask(this,blogId,pageIndex);
					answerListTask.execute();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A first back press only closes an open emoji panel and is consumed. Otherwise the
			// exit is logged, the activity is finished, and the key still goes on to the default
			// handler.
			if(!((FaceRelativeLayout)findViewById(R.id.FaceRelativeLayout)).hideFaceView()){
				String device=DeviceInfo.getCurrentTime();
				logTask=new TrackLogTask(this,userId,"互动--讲师专区--讲师博客详情",blogId,"back","",device);
				logTask.execute();
				ActivityHelper.getInstance().finishActivity(BlogVoiceDetial.this);
			} else {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
