/*
 * Shows one teacher blog post with its photos and comments. onCreate reads BLOGID from the intent
 * and starts BlogArticleTask. Its JSON answer reaches refreshForResult under code 85, which fills
 * the header, starts a photo download thread and requests the first comment page. Comment pages
 * return through refreshView, and pageIndex decides whether the area is cleared before rows are
 * added. Support clicks and comment sends start ForumActionTask and ArticleMessageTask and log
 * through TrackLogTask, with results returning under codes 87, 109 or 215. onResume rebuilds the
 * photo grid from PhotoSelection, and leaving the screen deletes the cached files under
 * StorageUtils.mediaPath.
 */
package com.zentaria.istudy;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.adapter.PresentPicAdapter2;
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
import com.zentaria.istudy.utilities.PhotoSelection;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.StorageUtils;
import com.zentaria.istudy.utilities.UserPreferences;
import com.zentaria.istudy.view.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlogPhotoDetial extends BaseActivity implements View.OnClickListener,RefreshCallback {

    private ImageView backButton;
	ContainsEmojiEditText commentInput;
	LinearLayout photoArea, answerContainer,loadMoreButton ;
	private LinearLayout supportButton;
	MyGridView photoGrid;// 图片列表
	String blogId = "", userId = "";
	/**
	 * 1-based comment page. The load-more click increments it, and a successful comment resets it
	 * to 1, which makes refreshView clear the list before adding rows.
	 */
	private int pageIndex = 1;
	PresentPicAdapter2 photoAdapter;
	/**
	 * Static and public, so it is held by the class rather than by one activity instance; onResume
	 * points it at PhotoSelection.photos before building the grid adapter from it.
	 */
	public static List photoList;// 画廊图片数据
	ProgressDialog loadingDialog;
	private TextView titleView, contentView, supportCountView,
			commentCountView, timeView;
	ImageView sendButton;
	CommentListTask answerListTask;
	BlogArticleTask blogDetailTask;
	ForumActionTask supportTask;
	TrackLogTask logTask;
	private ImageLoader imageLoader = new ImageLoader();
	UserPreferences userHelper = new UserPreferences();
	/**
	 * Handler built with this activity; the lint warning about a handler leaking its activity is
	 * suppressed.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new BlogPhotoDetailHandler(this);

	/**
	 * Logs a back navigation for this blog. Both the back image click and the hardware back key
	 * call it before the cache is cleared and the activity is finished.
	 */
	private void logBackAction() {
		String resolution = DeviceInfo.getCurrentTime();
		logTask = new TrackLogTask(this, userId, "互动--讲师专区--讲师博客详情",
				blogId, "back", "", resolution);
		logTask.execute();
	}

	/**
	 * Sets the grid height from its items. Each item view is measured with an unspecified spec
	 * (measure(0, 0)), the heights of all items but the last are summed, and 90 pixels are added
	 * for each item after the first. With 4 items of 200 px, the height is 3 × 200 + 3 × 90 = 870.
	 * A null grid or adapter leaves the layout as it is.
	 */
	public static void setGridViewHeight(MyGridView gridView) {

		if (gridView == null) {
			return;
		}
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount() - 1 ; i < len; i++) {
			View listItem = listAdapter.getView(i, null, gridView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight + (listAdapter.getCount() - 1)
				* 90;
		gridView.setLayoutParams(params);
	}

	/**
	 * Handles the four views registered in onCreate; any other id matches no case and does
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			// Logs, deletes cached photo files and then removes the activity through
			// ActivityHelper, the same order the back key uses.
			logBackAction();
			clearPhotoCache();
			ActivityHelper.getInstance();
			ActivityHelper.finishActivity(BlogPhotoDetial.this);
			break;
		case R.id.linMore:
			// Asks for the next page; refreshView appends it because pageIndex is no longer 1.
			pageIndex = pageIndex + 1;
			answerListTask = new CommentListTask(this, blogId, pageIndex);
			answerListTask.execute();
			break;
		case R.id.answer_item_support:
			// 回复点赞
			if (userId.equals("")) {
                // If onCreate left the id empty, it is read again from the login employee number
                // before the request is sent.
                UserPreferences userPreferences = userHelper;
				userId = UserPreferences.getLoginEmpno(this);
			}
			// 87 is the request code under which the result returns to refreshForResult, where "1"
			// adds one to the shown count and "0" takes one away.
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
				// Only text of 7 or more characters is sent. A 6-character message such as
				// "abcdef" gets the toast, and no request is made.
				if (message.length() < 7) {
					Toast.makeText(this, "评论内容长度不能小于6!", Toast.LENGTH_LONG)
							.show();
				} else {
					// Stays disabled until refreshForResult receives code 109 or 215, so repeated
					// taps cannot send the comment again while the request runs.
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
	 * The soft input flags keep the keyboard closed when the screen opens and resize the window
	 * when the keyboard appears.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.blog_photo_detial);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		// Automatic-login users take their id from getUserIdLogin and all others from the login
		// employee number. onClick retries the latter if the id is still empty.
		if (UserPreferences.isAutomaticUser(this)) {// 登录闯过来
            UserPreferences userPreferences = userHelper;
			userId = UserPreferences.getUserIdLogin(this);
		} else {// 登出前点击
            UserPreferences userPreferences = userHelper;
			userId = UserPreferences.getLoginEmpno(this);
		}
		// Every task and log started from this screen is keyed by this id.
		blogId = getIntent().getStringExtra("BLOGID");
         //返回
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
		photoArea = (LinearLayout) findViewById(R.id.ll_photo_area);
		photoGrid = (MyGridView) findViewById(R.id.grd_photo);
		photoGrid.setOnItemClickListener(new BlogPhotoItemClickListener(this));
		titleView = (TextView) findViewById(R.id.tv_title);
		contentView = (TextView) findViewById(R.id.tv_content);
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

		
		//请求话题详情
		blogDetailTask = new BlogArticleTask(this, blogId);
		// Only the article request starts here. The comment list is requested after its result
		// arrives under code 85.
		blogDetailTask.execute();
	}
	/**
	 * Deletes the plain files directly inside StorageUtils.mediaPath and leaves subdirectories
	 * untouched. The result of each delete is ignored.
	 */
	static private void clearPhotoCache() {
		// 清空图片缓存
		File directory = new File(StorageUtils.mediaPath);
		if (directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				if (item.isFile()) {
					item.delete();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the shared PhotoSelection list as well as the cached files, so later readers of
		// that list find it empty.
		PhotoSelection.photos.clear();
		clearPhotoCache();
	}

	// 处理返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FaceRelativeLayout mFaceRelativeLayout = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);
			// A back press first closes the emoji panel. Only when hideFaceView returns false does
			// it log and finish. Closing the panel consumes the event.
			if (!mFaceRelativeLayout.hideFaceView()) {
				logBackAction();
				// 清空Gallery所保存的图片
				clearPhotoCache();
				ActivityHelper.getInstance();
				ActivityHelper.finishActivity(BlogPhotoDetial.this);
			} else {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Runs each time the screen returns, so photos added to PhotoSelection elsewhere appear in the
	 * grid. The grid height is recomputed every time, even when the adapter is unchanged.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ArrayList<String> strPath = new ArrayList<String>();
		// The adapter is replaced only when PhotoSelection.selectedPaths is non-empty; otherwise the grid
		// keeps its current adapter.
		for (int i = 0; i < PhotoSelection.selectedPaths.size(); i++) {
			photoList = PhotoSelection.photos;
			photoAdapter = new PresentPicAdapter2(this, photoList);
			photoGrid.setAdapter(photoAdapter);
		}
		//动态设置GridView的高度
		setGridViewHeight(photoGrid);
	}
	
	/**
	 * Receives the string results of the background tasks and tells them apart by request code:
	 * 109 for a sent comment, 215 which only re-enables sending, 87 for a support toggle and 85
	 * for the article JSON.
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
					// Any exception, for example from a null current focus, is swallowed, so a
					// failed keyboard hide does not stop the count and list update that follow.
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0); // 强制隐藏键盘
				} catch (Exception e) {
				}
				// 更新评论数
				int count = Integer.parseInt(commentCountView.getText()
						.toString());
				// Raises the count read from the view by one without refetching the article, so 12
				// becomes 13. parseInt throws if the view text is not a plain integer.
				commentCountView.setText(String.valueOf(count + 1));
				// 评论成功的提示
				Toast.makeText(this, getString(R.string.commentsuccessful),
						Toast.LENGTH_LONG).show();
				// 请求评论列表
				pageIndex = 1;
				// pageIndex is reset first, so refreshView clears the old rows and shows page 1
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
				// "0" means the earlier support was cancelled, so the shown count drops by one,
				// for example from 5 to 4.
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
				// Only the first element of BlogArticleInfo is used. An empty array leaves the
				// header unset and requests no comments, and a missing key is printed and ignored.
				JSONObject object = new JSONObject(result);
				JSONArray array = object.getJSONArray("BlogArticleInfo");
				if (array.length() > 0) {
					JSONObject item = array.getJSONObject(0);
					titleView.setText(item.getString("TITLE"));
					contentView.setText(item.getString("CONTENT"));
					supportCountView.setText(item.getString("BLOGNUM"));
					commentCountView.setText(item.getString("PINGNUM"));
					timeView.setText(item.getString("CREATEDATE"));
					// Downloads photos on a separate thread from the FILEPICTURE value and hands
					// the task this activity.
					Thread thread = new Thread(new PhotoDownloadTask(
							BlogPhotoDetial.this, item.getString("FILEPICTURE")));
					thread.start();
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
		// Comment pages also use code 85, but they arrive through this list callback rather than
		// through refreshForResult.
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
				// EmojiParser.parseEmoji before display, and the avatar loads through the shared
				// ImageLoader.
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
