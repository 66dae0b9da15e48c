/*
 * Shows a teacher blog entry: its body is a web page and its attachment is an audio track, with
 * praise, comments and paging. Creation starts the article-info task and loads the page into the
 * WebView. The info branch of refreshForResult (from 85) fills the header and audioPath, and only
 * then requests the first comment page, which arrives in refreshView. Playback uses one
 * MediaPlayer that playSound rebuilds and onPrepared starts, along with a progress thread. The
 * saved position decides whether a play press rebuilds the player or resumes it, and play, pause,
 * praise, comment, back and destroy each also start a logging task.
 */
package com.zentaria.istudy;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebView;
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

public class BlogVoiceDetialWeb extends BaseActivity implements
		OnBufferingUpdateListener,
		OnCompletionListener, OnPreparedListener, OnClickListener, RefreshCallback {

	SeekBar seekBar;private ImageView backButton,playButton;
	private ImageView pauseButton;private TextView titleView;private LinearLayout supportLayout,answerList;private TextView supportCountView,commentCountView,createTimeView;
	TextView timeView;LinearLayout moreLayout;ImageView sendButton;
	/**
	 * duration is the track length in milliseconds taken in onPrepared, and it is also the seek
	 * bar's maximum, so position and bar progress share that unit; playing is set by setPlaying
	 * and cleared in onDestroy.
	 */
	MediaPlayer mediaPlayer;int duration;boolean playing;
	/**
	 * blogId comes from the BLOGID intent extra; an empty userId means no id was found, and the
	 * praise and send handlers then fall back to the employee number.
	 */
	private String blogId = "",userId = "",audioPath;
	UserPreferences helper = new UserPreferences();
	CommentListTask commentLoader;BlogArticleTask blogInfoTask;ForumActionTask praiseTask;TrackLogTask actionLogTask;VideoLogTask videoLogTask;
	/**
	 * playedTrackId parses to 0 and is compared with position in the play handler: equal means
	 * there is no paused point, so the player is rebuilt; position holds the last paused point in
	 * milliseconds and goes back to 0 on completion.
	 */
	String playedTrackId = "0";int position = 0;AudioManager audioManager;
	/**
	 * pageIndex is the comment page last requested; page 1 replaces the list and higher pages
	 * append to it.
	 */
	private int pageIndex = 1;private ImageLoader avatarLoader = new ImageLoader();
	ContainsEmojiEditText commentInput;Handler handler = new VoiceDetialWebHandler(this);
	WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden on entry and resizes the content when it opens, rather than
		// letting it cover the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.blog_voice_detial_web);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		
		// Which stored id is used depends on whether the user logged in automatically.
		if (UserPreferences.isAutomaticUser(this)) {
			userId = UserPreferences.getUserIdLogin(this);
		} else {
			userId = UserPreferences.getLoginEmpno(this);
		}
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);		
		blogId = getIntent().getStringExtra("BLOGID");
		
		backButton = (ImageView) findViewById(R.id.img_back);backButton.setOnClickListener(this);
		playButton = (ImageView) findViewById(R.id.img_play);playButton.setOnClickListener(this);
		pauseButton = (ImageView) findViewById(R.id.img_pause);pauseButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_voice_title);
		timeView = (TextView) findViewById(R.id.tv_voice_time);
		seekBar = (SeekBar) findViewById(R.id.sb_voice_progress);
		sendButton = (ImageView) findViewById(R.id.imgSend);sendButton.setOnClickListener(this);
		commentInput = (ContainsEmojiEditText) findViewById(R.id.et_sendmessage);
		answerList = (LinearLayout) findViewById(R.id.linVoiceAnawer);
		supportCountView = (TextView) findViewById(R.id.answer_item_supportCount);
		commentCountView = (TextView) findViewById(R.id.answer_item_commentCount);
		createTimeView = (TextView) findViewById(R.id.answer_item_time);
		supportLayout = (LinearLayout) findViewById(R.id.answer_item_support);supportLayout.setOnClickListener(this);
		moreLayout = (LinearLayout) findViewById(R.id.linMore);moreLayout.setOnClickListener(this);
		// Stays hidden until refreshView receives a page of at least 10 comments.
		moreLayout.setVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.web);
		
		// Comments are not requested here; the info branch of refreshForResult starts them once
		// the header fields are set.
		blogInfoTask = new BlogArticleTask(this, blogId);
		blogInfoTask.execute();
		   webView.getSettings().setJavaScriptEnabled(true);//设置使用够执行JS脚本
		   // The page address is the istudy.server system property, falling back to a built-in
		   // host, with the blog id as the query parameter.
		   webView.loadUrl(System.getProperty("istudy.server", "http://portal.example:8080") + "/SystemManage/TeacherBlogs.htm?blogid="+blogId);
		   webView.setWebViewClient(new VoiceDetialWebViewClient(this));
	}

	/**
	 * Formats milliseconds as minutes:seconds, padding seconds to two digits and leaving minutes
	 * unbounded, and drops sub-second remainders; 125000 gives 2:05 and 3725000 gives 62:05.
	 */
	static String formatTime(int msec) {
		StringBuffer sb = new StringBuffer();
		int sec = msec / 1000 % 60;
		sb.append(msec / 60000).append(":");
		if (sec < 10)
			sb.append(0);
		sb.append(sec);
		return sb.toString();
	}

	// Shows "current/total" play time
	static void updateTimeText(BlogVoiceDetialWeb activity, int current, int total) {
		activity.timeView.setText(formatTime(current) + "/" + formatTime(total));
	}

	static void setPlaying(BlogVoiceDetialWeb activity) {
		activity.playing = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			handler.removeMessages(0);
			playing = false;
			mediaPlayer.release();
		}
		new VideoLogTask(this, userId, blogId, "2", "", DeviceInfo.getCurrentTime(), "BLOG_VIDEO").execute();
	}

	@Override
	public void refreshView(ArrayList alv, int flag) {
		if (flag == 85) {
			if (alv.size() >= 10 && alv.size() != 0)
				moreLayout.setVisibility(View.VISIBLE);
			else
				moreLayout.setVisibility(View.GONE);

			// Page 1 clears the list, as happens after a comment is posted; later pages append
			// below the existing rows.
			if (pageIndex == 1) {
				answerList.removeAllViews();
			}

			for (int i = 0; i < alv.size(); i++) {
				AnswerItem item = (AnswerItem) alv.get(i);
				LayoutInflater inflater = LayoutInflater.from(this);
				View view = inflater.inflate(R.layout.interactive_answer_listitem, null);
				ImageView userImage = (ImageView) view.findViewById(R.id.answer_item_userImage);
				TextView creator = (TextView) view.findViewById(R.id.answer_item_creator);
				TextView createdate = (TextView) view.findViewById(R.id.answer_item_creatordate);
				TextView answerTitle = (TextView) view.findViewById(R.id.answer_item_title);
				creator.setText(item.getCreator());
				createdate.setText(item.getCreateDate());
				answerTitle.setText(EmojiParser.getInstance().parseEmoji(this,item.getContent()));
				avatarLoader.loadImage(userImage, item.getUserImage());
				answerList.addView(view);
			}
		}
	}

	@Override
	public void refreshForResult(String flag, int from) {
		if (from == 109) {
			// Re-enabled whatever the outcome, undoing the disable in the send handler.
			sendButton.setClickable(true);
			if (flag.equals("1")) {
				commentInput.setText("");
				FaceRelativeLayout f_layout = (FaceRelativeLayout)findViewById(R.id.FaceRelativeLayout);
				f_layout.hideFaceView();
				try{imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);}catch(Exception e){}
				// The count is raised from the displayed number instead of being refetched, so 4
				// becomes 5.
				commentCountView.setText(String.valueOf(Integer.parseInt(commentCountView.getText().toString()) + 1));
				Toast.makeText(this, getString(R.string.commentsuccessful), Toast.LENGTH_LONG).show();
				// Going back to page 1 makes refreshView clear and redraw the list with the
				// reloaded comments.
				pageIndex = 1;
				commentLoader = new CommentListTask(this, blogId, pageIndex);
				commentLoader.execute();
			} else if (flag.equals("-1")) {
				Toast.makeText(this, getString(R.string.blog_comment_submit_fail), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, getString(R.string.network_err), Toast.LENGTH_LONG).show();
			}
		}else if (from == 215) {
			sendButton.setClickable(true);
		} else if (from == 87) {
			// Praise toggles: 0 means the entry was already praised and the praise is now
			// withdrawn, so the count drops by one; 1 adds one.
			if (flag.equals("0")) {
				supportCountView.setText(String.valueOf(Integer.parseInt(supportCountView.getText().toString()) - 1));
				Toast.makeText(this, "该话题已赞过!现已取消赞成功", Toast.LENGTH_LONG).show();
			} else if (flag.equals("1")) {
				supportCountView.setText(String.valueOf(Integer.parseInt(supportCountView.getText().toString()) + 1));
				Toast.makeText(this, "赞成功!", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "存储过程错误!", Toast.LENGTH_LONG).show();
			}
		} else if (from == 85) {
			try {
				// Only the first element of BlogArticleInfo is used; an empty array leaves the
				// header unchanged and no comments are loaded.
				JSONArray array = new JSONObject(flag).getJSONArray("BlogArticleInfo");
				if (array.length() > 0) {
					JSONObject jsonObject = array.getJSONObject(0);
					titleView.setText(jsonObject.getString("TITLE"));	
					supportCountView.setText(jsonObject.getString("BLOGNUM"));
					commentCountView.setText(jsonObject.getString("PINGNUM"));
					createTimeView.setText(jsonObject.getString("CREATEDATE"));
					// The play handler later hands this path to playSound.
					audioPath = jsonObject.getString("FILEPATH");
					timeView.setText("00:00:00/"+jsonObject.getString("FILETIME"));
					commentLoader = new CommentListTask(this, blogId, pageIndex);
					commentLoader.execute();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the emoji panel and consumes the key; only when nothing was closed
		// does it log and finish the activity, and the key then still reaches the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			FaceRelativeLayout f_layout = (FaceRelativeLayout)findViewById(R.id.FaceRelativeLayout);
			if(!f_layout.hideFaceView()){
				String currentTime = DeviceInfo.getCurrentTime();
				actionLogTask = new TrackLogTask(this, userId, "互动--讲师专区--讲师博客详情", blogId, "back", "", currentTime);
				actionLogTask.execute();
				ActivityHelper.getInstance();
				ActivityHelper.finishActivity(this);
			} else {
				return true;
			}
		} 
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		seekBar.setSecondaryProgress(percent);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		playButton.setBackgroundResource(R.drawable.sc_play_1);
		pauseButton.setBackgroundResource(R.drawable.sc_pause_2);
		position = 0;
		seekBar.setProgress(position);
		mediaPlayer.seekTo(position);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Runs after prepareAsync completes; the bar is scaled in milliseconds, and a new progress
		// thread is started on each preparation.
		duration = mediaPlayer.getDuration();
		seekBar.setMax(duration);
		seekBar.setProgress(position);
		mediaPlayer.start();
		Thread thread = new Thread(new VoiceDetialWebProgressRunnable(this));
		thread.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_play:
			playButton.setBackgroundResource(R.drawable.sc_play_2);
			pauseButton.setBackgroundResource(R.drawable.sc_pause_1);
			// Position 0 (never paused, or just completed) rebuilds and prepares the player; a
			// paused position resumes the existing one, so pausing at 42000 and pressing play
			// calls start and continues from 42000.
			if(position == Integer.parseInt(playedTrackId)){
				playSound(audioPath);
				videoLogTask = new VideoLogTask(this, userId, blogId, "0", DeviceInfo.getCurrentTime(), "", "BLOG_VIDEO");
				videoLogTask.execute();
			}else{
				mediaPlayer.start();
				videoLogTask = new VideoLogTask(this, userId, blogId, "0", DeviceInfo.getCurrentTime(), "", "BLOG_VIDEO");
				videoLogTask.execute();
			}
			break;
		case R.id.img_pause:
			// Pause does nothing before any player has been created.
			if (mediaPlayer == null) {
				break;
			}
			playButton.setBackgroundResource(R.drawable.sc_play_1);
			pauseButton.setBackgroundResource(R.drawable.sc_pause_2);
			// Saving the position marks the track as paused for the play handler and leaves the
			// seek bar where playback stopped.
			position = mediaPlayer.getCurrentPosition(); // 记录当前播放位置
			seekBar.setProgress(position);
			mediaPlayer.pause();
			videoLogTask = new VideoLogTask(this, userId, blogId, "3", "", DeviceInfo.getCurrentTime(), "BLOG_VIDEO");
			videoLogTask.execute();
			break;
		case R.id.answer_item_support:
			// Fallback for when no id was found at creation.
			if (userId.equals("")) {
				userId = UserPreferences.getLoginEmpno(this);
			}
			// 87 matches the praise branch of refreshForResult, which adjusts the displayed count.
			praiseTask = new ForumActionTask(this, userId, blogId, 87);
			praiseTask.execute();
			String currentTime = DeviceInfo.getCurrentTime();
			actionLogTask = new TrackLogTask(this, userId, "互动--讲师专区--讲师博客详情音频点赞", blogId, "BLOG_PRAISE", currentTime,"");
			actionLogTask.execute();
			break;
		case R.id.linMore:
			pageIndex++;
			commentLoader = new CommentListTask(this, blogId, pageIndex);
			commentLoader.execute();
			break;
		case R.id.imgSend:
			String content = commentInput.getText().toString();
			if (content == null || content.equals("")) {
				Toast.makeText(this, getString(R.string.no_comment_content), Toast.LENGTH_LONG).show();
			} else if (content.length() < 7) {
				Toast.makeText(this, "评论内容长度不能小于6!", Toast.LENGTH_LONG).show();
			} else {
				if (userId.equals("")) {
					userId = UserPreferences.getLoginEmpno(this);
				}
				// Disabled until refreshForResult receives 109 or 215, to block repeat taps while
				// the post is pending.
				sendButton.setClickable(false);
				ArticleMessageTask bmTask = new ArticleMessageTask(this, blogId, userId, content);
				bmTask.execute();
				String currentTime1 = DeviceInfo.getCurrentTime();
				actionLogTask = new TrackLogTask(this, userId, "互动--讲师专区--讲师博客详情音频评论", blogId, "BLOG_AUDIT", currentTime1, "");
				actionLogTask.execute();
			}
			break;
		case R.id.img_back:
			String currentTime2 = DeviceInfo.getCurrentTime();
			actionLogTask = new TrackLogTask(this, userId, "互动--讲师专区--讲师博客详情", blogId, "back", "", currentTime2);
			actionLogTask.execute();
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(this);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Any earlier player is released first, so only one exists at a time; preparation is
	 * asynchronous and playback begins in onPrepared. If a step throws, the error is printed and
	 * the new player is left unprepared, so nothing plays.
	 */
	private void playSound(String path) {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setDataSource(path);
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
	}
}
