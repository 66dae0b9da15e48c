/*
 * Shows one teacher blog post whose body is a server page in a WebView, with the title, counts and
 * comments drawn natively. onCreate starts BlogArticleTask and loads the page. The article JSON
 * returns to refreshForResult under code 85, which fills the header and requests the first comment
 * page, and refreshView renders that page into answerContainer. Support and comment clicks start
 * ForumActionTask and ArticleMessageTask and log through TrackLogTask, with results returning
 * under codes 87, 109 and 215.
 */
package com.zentaria.istudy;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlogPhotoDetialWeb extends BaseActivity implements View.OnClickListener,RefreshCallback {

    private ImageView backButton;
	ContainsEmojiEditText commentInput;
	LinearLayout answerContainer,loadMoreButton ;
	private LinearLayout supportButton;
	String blogId = "", userId = "";
	private TextView titleView,supportCountView, commentCountView, timeView;
	WebView webView;
	ImageView sendButton;
	CommentListTask answerListTask;
	BlogArticleTask blogDetailTask;
	ForumActionTask supportTask;
	TrackLogTask logTask;
	/**
	 * 1-based comment page. Load-more increments it and a successful comment resets it to 1;
	 * refreshView clears the list only on page 1.
	 */
	private int pageIndex = 1;
	private ImageLoader imageLoader = new ImageLoader();
	UserPreferences userHelper = new UserPreferences();

	/**
	 * Logs a back navigation for this blog from both the back image click and the hardware back
	 * key, before the activity is finished.
	 */
	private void logBackAction() {
		String resolution = DeviceInfo.getCurrentTime();
		logTask = new TrackLogTask(this, userId, "互动--讲师专区--讲师博客详情",
				blogId, "back", "", resolution);
		logTask.execute();
	}

	/**
	 * Handles the four views registered in onCreate; any other id matches no case and does
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			logBackAction();
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(BlogPhotoDetialWeb.this);
			break;
		case R.id.linMore:
			// Asks for the next page, which refreshView appends because pageIndex is above 1.
			pageIndex = pageIndex + 1;
			answerListTask = new CommentListTask(this, blogId, pageIndex);
			answerListTask.execute();
			break;
		case R.id.answer_item_support:
			// 回复点赞
			if (userId.equals("")) {
                // An id left empty by onCreate is read again from the login employee number before
                // the request.
                UserPreferences userPreferences = userHelper;
				userId = UserPreferences.getLoginEmpno(this);
			}
			// 87 is the request code under which the result returns to refreshForResult, where "1"
			// adds one to the count and "0" takes one away.
			supportTask = new ForumActionTask(this, userId, blogId, 87);
			supportTask.execute();
			// 记录点赞操作
			String resolution2 = DeviceInfo.getCurrentTime();
			logTask = new TrackLogTask(this, userId,
					"互动--讲师专区--讲师博客详情图片点赞", blogId, "BLOG_PRAISE",
					resolution2, "");
			logTask.execute();
			break;
		case R.id.imgSend:
			String message = commentInput.getText().toString();
			if (message.equals("") || message == null) {
				Toast.makeText(this, getString(R.string.no_comment_content),
						Toast.LENGTH_LONG).show();
			} else {
				// Only text of 7 or more characters is sent. A 6-character message gets the toast,
				// and no request is made.
				if (message.length() < 7) {
					Toast.makeText(this, "评论内容长度不能小于6!", Toast.LENGTH_LONG)
							.show();
				} else {
					// Stays disabled until refreshForResult receives code 109 or 215, so repeated
					// taps cannot resend while the request runs.
					sendButton.setClickable(false);
					// 发送
					if (userId.equals("")) {
                        UserPreferences userPreferences = userHelper;
						userId = UserPreferences.getLoginEmpno(this);
					}
					ArticleMessageTask sendtask = new ArticleMessageTask(this,
							blogId, userId, message);
					sendtask.execute();
					// 记录评论操作
					String resolution = DeviceInfo.getCurrentTime();
					logTask = new TrackLogTask(this, userId,
							"互动--讲师专区--讲师博客详情图片评论", blogId,
							"BLOG_AUDIT", resolution, "");
					logTask.execute();
				}
			}
			break;
		}
	}
	/**
	 * The soft input flags keep the keyboard closed on entry and resize the window when it opens.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.blog_photo_detial_web);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		// Automatic-login users take their id from getUserIdLogin and all others from the login
		// employee number.
		if (UserPreferences.isAutomaticUser(this)) {// 登录闯过来
            UserPreferences userPreferences = userHelper;
			userId = UserPreferences.getUserIdLogin(this);
		} else {// 登出前点击
            UserPreferences userPreferences = userHelper;
			userId = UserPreferences.getLoginEmpno(this);
		}
		blogId = getIntent().getStringExtra("BLOGID");
         //返回
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
		//发表评论
		sendButton = (ImageView) findViewById(R.id.imgSend);
		sendButton.setOnClickListener(this);
		commentInput = (ContainsEmojiEditText) findViewById(R.id.et_sendmessage);
		//评论列表区域
		answerContainer = (LinearLayout) findViewById(R.id.linPhotoAnawer);
		// 赞成数、回答数等
		supportCountView = (TextView) findViewById(R.id.answer_item_supportCount);
		commentCountView = (TextView) findViewById(R.id.answer_item_commentCount);
		timeView = (TextView) findViewById(R.id.answer_item_time);
		supportButton = (LinearLayout) findViewById(R.id.answer_item_support);
		supportButton.setOnClickListener(this);
		//加载更多（答案）
		loadMoreButton = (LinearLayout) findViewById(R.id.linMore);
		loadMoreButton.setOnClickListener(this);
		// Stays hidden until refreshView receives a page of at least 10 comments.
		loadMoreButton.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.tv_title);
		webView = (WebView) findViewById(R.id.web);
		//请求话题详情
		blogDetailTask = new BlogArticleTask(this, blogId);
		// The comment list is not requested here. It follows from the article result under code
		// 85.
		blogDetailTask.execute();
		// JavaScript is enabled before the page is loaded, so scripts in the server page can run.
		webView.getSettings().setJavaScriptEnabled(true);
		// The base address comes from the istudy.server system property, with a default when it is
		// unset. Uri.encode escapes the blog id, so an id "a b" becomes "a%20b" and cannot break
		// the query string.
		webView.loadUrl(System.getProperty("istudy.server", "http://learning.example:8080") + "/SystemManage/TeacherBlogs.htm?blogid="+Uri.encode(blogId));
		// Web navigation is handled by BlogPhotoWebViewClient, which is given this activity.
		webView.setWebViewClient(new BlogPhotoWebViewClient(this));
	}

	// 处理返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FaceRelativeLayout mFaceRelativeLayout = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);
			// Back first closes the emoji panel. It logs and finishes only when hideFaceView
			// returns false, and the key is consumed either way.
			if (!mFaceRelativeLayout.hideFaceView()) {
				logBackAction();
				ActivityHelper.getInstance();
				ActivityHelper.finishActivity(BlogPhotoDetialWeb.this);
			}
			return true;
		}
		// Keys other than back get the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Dispatches task results by request code: 109 for a sent comment, 215 which only re-enables
	 * sending, 87 for a support toggle and 85 for the article JSON.
	 */
	@Override
	public void refreshForResult(String result,int requestCode) {
		if (requestCode == 109) {
			// 发送评论
			sendButton.setClickable(true);
			if (result.equals("1")) {
				// 清空评论框
				commentInput.setText("");
				FaceRelativeLayout mFaceRelativeLayout = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);
				mFaceRelativeLayout.hideFaceView();
				try {
					// Any exception, for example from a null current focus, is swallowed, so the
					// count and list update still run.
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0); // 强制隐藏键盘
				} catch (Exception e) {
				}
				// 更新评论数
				int count = Integer.parseInt(commentCountView.getText()
						.toString());
				// Raises the count read from the view by one, so 12 becomes 13. parseInt throws if
				// the view text is not a plain integer.
				commentCountView.setText(String.valueOf(count + 1));
				// 评论成功的提示
				Toast.makeText(this, getString(R.string.commentsuccessful),
						Toast.LENGTH_LONG).show();
				// 请求评论列表
				pageIndex = 1;
				// Resetting to page 1 makes refreshView clear the old rows before showing the list
				// with the new comment.
				answerListTask = new CommentListTask(this, blogId, pageIndex);
				answerListTask.execute();
			} else if (result.equals("-1")) {
				Toast.makeText(this, getString(R.string.blog_comment_submit_fail),
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, getString(R.string.network_err),
						Toast.LENGTH_LONG).show();
			}
		} else if (requestCode == 215) {
			// 发送评论
			sendButton.setClickable(true);
		} else if (requestCode == 87) {
			// 点赞反馈
			if (result.equals("0")) {
				// "0" means the earlier support was cancelled, so the count drops by one, for
				// example from 5 to 4.
				int count = Integer.parseInt(supportCountView.getText()
						.toString());
				supportCountView.setText(String.valueOf(count - 1));
				Toast.makeText(this, "该话题已赞过!现已取消赞成功",
						Toast.LENGTH_LONG).show();
			} else if (result.equals("1")) {
				int count = Integer.parseInt(supportCountView.getText()
						.toString());
				supportCountView.setText(String.valueOf(count + 1));
				Toast.makeText(this, "赞成功!", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(this, "存储过程错误!", Toast.LENGTH_LONG)
						.show();
			}
		} else if (requestCode == 85) {
			// 解析话题数据
			try {
				// Only the first element of BlogArticleInfo is read, and the body text is not read
				// because the web view shows it. An empty array requests no comments, and a
				// missing key is printed and ignored.
				JSONObject object = new JSONObject(result);
				JSONArray array = object.getJSONArray("BlogArticleInfo");
				if (array.length() > 0) {
					JSONObject item = array.getJSONObject(0);
					titleView.setText(item.getString("TITLE"));
					supportCountView.setText(item.getString("BLOGNUM"));
					commentCountView.setText(item.getString("PINGNUM"));
					timeView.setText(item.getString("CREATEDATE"));

					// 请求评论列表
					answerListTask = new CommentListTask(this, blogId,
							pageIndex);
					answerListTask.execute();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	@Override
	public void refreshView(ArrayList result,int requestCode) {
		// Comment pages arrive here under code 85, through the list callback rather than
		// refreshForResult.
		if(requestCode==85){
			// 评论列表
			if (result.size() >= 10 && result.size() != 0) {
				loadMoreButton.setVisibility(View.VISIBLE);
			} else {
				loadMoreButton.setVisibility(View.GONE);
			}
			if (pageIndex == 1) {
				// 清空答案区域
				answerContainer.removeAllViews();
			}

			for (int i = 0; i < result.size(); i++) {
				// Each AnswerItem gets its own inflated row. Its content passes through
				// EmojiParser.parseEmoji, and the avatar loads through the shared ImageLoader.
				AnswerItem item = (AnswerItem) result.get(i);
				View view = LayoutInflater.from(this).inflate(
						R.layout.interactive_answer_listitem, null);
				ImageView userImage = (ImageView) view
						.findViewById(R.id.answer_item_userImage);
				TextView creator = (TextView) view
						.findViewById(R.id.answer_item_creator);
				TextView creatorDate = (TextView) view
						.findViewById(R.id.answer_item_creatordate);
				TextView answerTitle = (TextView) view
						.findViewById(R.id.answer_item_title);
				creator.setText(item.getCreator());
				creatorDate.setText(item.getCreateDate());
				answerTitle.setText(EmojiParser.getInstance()
						.parseEmoji(this,item.getContent()));
				imageLoader.loadImage(userImage, item.getUserImage());
				answerContainer.addView(view);
			}
		
		}
		
	}
	
	
}
