/*
 * Shows the detail page of one online-study video: its title, text and cover image, a play button
 * that opens VideoPlay, and a paged comment list with an input box. The video data arrives as
 * Intent extras. VideoCommentTask loads comments page by page starting at 1, and refreshView with
 * request code 200 appends the rows, clearing the list first on page 1. Sending a comment runs
 * AddVideoCommentTask and disables the send button until refreshForResult receives code 201 or
 * 215. On a "1" result for code 201, the input is cleared and page 1 is reloaded.
 */
package com.zentaria.istudy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.face.ContainsEmojiEditText;
import com.zentaria.istudy.face.EmojiParser;
import com.zentaria.istudy.face.FaceRelativeLayout;
import com.zentaria.istudy.model.CommentItem3;
import com.zentaria.istudy.task.AddVideoCommentTask;
import com.zentaria.istudy.task.ImageLoadTask2;
import com.zentaria.istudy.task.ImageLoader;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.task.VideoCommentTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

public class HomeStudyOnLineDetail extends BaseActivity implements
        View.OnClickListener, RefreshCallback {
    private TextView detailTitleView;
    private TextView detailContentView;
    private ImageView backButton;
    private ImageView coverImage;
    private ImageView playButton;
    String videoTitle;
    String videoContent;
    String pictureUrl;
    String videoUrl;
    String videoId;
    String ifQuestion;
    String userAccount;
    LinearLayout commentContainer;
    LinearLayout moreLayout;
    ContainsEmojiEditText commentInput;
    ImageView sendButton;
    InputMethodManager inputMethodManager;
    TrackLogTask actionLogTask;
    VideoCommentTask commentPageTask;
    UserPreferences prefs = new UserPreferences();
    /**
     * Holds the page most recently requested. It rises with each "more" tap and goes back to 1
     * after a successful comment, and refreshView uses it to decide whether to clear the list.
     */
    int pageIndex = 1;
    private ImageLoader imageLoader = new ImageLoader();
    /**
     * Static, so it is shared by every instance and readable from other classes. onCreate resets
     * it to 0, and refreshView overwrites it with each row's comment count, so it ends up holding
     * the last row's value.
     */
    public static int commentTotal = 0;

    private void exitWithResult() {
        // deviceId holds the current time from DeviceInfo.getCurrentTime and is passed to the log
        // task as a time argument.
        String deviceId = DeviceInfo.getCurrentTime();
        actionLogTask = new TrackLogTask(this, userAccount, "学习--在线学习评论", videoId,
                "back", "", deviceId);
        actionLogTask.execute();
        Intent intent = new Intent();
        // Returns RESULT_OK with an empty Intent to the caller. The activity is then closed
        // through ActivityHelper, which also takes it out of that registry.
        setResult(Activity.RESULT_OK, intent);
        ActivityHelper.getInstance();
        ActivityHelper.finishActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgSend:
                String commentInfo = commentInput.getText().toString();
                // An empty input only shows a toast, and nothing is sent.
                if (commentInfo != null && !commentInfo.equals("")) {
                    // Input shorter than 7 characters is rejected before sending. For example, 6
                    // characters show the toast and break out of the switch, while 7 go through.
                    if (commentInfo.length() < 7) {
                        Toast.makeText(HomeStudyOnLineDetail.this, "评论内容长度不能小于6!",
                                Toast.LENGTH_LONG).show();
                        break;
                    }
                    // Stays unclickable until refreshForResult receives request code 201 or 215.
                    // This stops repeat taps from posting the same comment twice while a request
                    // is in flight.
                    sendButton.setClickable(false);
                    new AddVideoCommentTask(this, userAccount, videoId,
                            commentInfo).execute();
                    String deviceId = DeviceInfo.getCurrentTime();
                    actionLogTask = new TrackLogTask(this, userAccount,
                            "学习--在线学习评论", videoId, "ONL_STUDY_AUDIT", deviceId, "");
                    actionLogTask.execute();
                } else {
                    Toast.makeText(HomeStudyOnLineDetail.this, "请输入评论内容!",
                            Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.iv_back:
                exitWithResult();
                break;
            case R.id.img_home_study_play:
                // Without a URL, only a toast is shown, and neither a log entry nor a launch
                // happens.
                if (videoUrl != null && !videoUrl.equals("")) {
                    String deviceId = DeviceInfo.getCurrentTime();
                    TrackLogTask logTask = new TrackLogTask(this, userAccount,
                            "学习--在线学习评论--播放视频", videoId, "Enter", deviceId, "");
                    logTask.execute();
                    Intent intent = new Intent();
                    intent.setClass(HomeStudyOnLineDetail.this, VideoPlay.class);
                    intent.putExtra("string", videoTitle);
                    intent.putExtra("url", videoUrl);
                    intent.putExtra("courseId", videoId);
                    intent.putExtra("IfQuestion", ifQuestion);
                    startActivity(intent);
                } else {
                    Toast.makeText(HomeStudyOnLineDetail.this, "视频不存在",
                            Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.linMore:
                // Requests the next page. refreshView appends the new rows because pageIndex is
                // then no longer 1.
                pageIndex = pageIndex + 1;
                commentPageTask = new VideoCommentTask(this, videoId, pageIndex);
                commentPageTask.execute();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ActivityHelper.getInstance();
        ActivityHelper.addActivity(this);
        setContentView(R.layout.home_study_online_detail_item);
        if (prefs.isAutomaticUser(this)) {
            userAccount = prefs.getUserIdLogin(this);
        } else {
            userAccount = prefs.getLoginEmpno(this);
        }
        // Resets the shared static count for this video before its first comment page loads.
        commentTotal = 0;
        Intent intent = getIntent();
        videoTitle = intent.getStringExtra("VideoTitle");
        videoContent = intent.getStringExtra("VideoContent");
        pictureUrl = intent.getStringExtra("PictureUrl");
        videoUrl = intent.getStringExtra("VideoUrl");
        videoId = intent.getStringExtra("VideoId");
        ifQuestion = intent.getStringExtra("ifQuestion");

        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        coverImage = (ImageView) findViewById(R.id.iv_videopic);
        playButton = (ImageView) findViewById(R.id.img_home_study_play);
        playButton.setOnClickListener(this);
        sendButton = (ImageView) findViewById(R.id.imgSend);
        sendButton.setOnClickListener(this);
        commentInput = (ContainsEmojiEditText) findViewById(R.id.et_sendmessage);
        detailTitleView = (TextView) findViewById(R.id.tv_video_detailtitle);
        detailContentView = (TextView) findViewById(R.id.tv_videodetail_content);
        commentContainer = (LinearLayout) findViewById(R.id.linHomeCommon);
        moreLayout = (LinearLayout) findViewById(R.id.linMore);
        moreLayout.setOnClickListener(this);

        detailTitleView.setText(videoTitle);
        detailContentView.setText(videoContent);
        // No image request is made for a null or empty picture URL, so the cover view keeps its
        // layout default.
        if (pictureUrl != null && !pictureUrl.equals("")) {
            ImageLoadTask2 pictureTask = new ImageLoadTask2(this, pictureUrl,
                    coverImage);
            pictureTask.execute();
        }
        // Starts with page 1, which makes refreshView clear the comment container before adding
        // rows.
        commentPageTask = new VideoCommentTask(this, videoId, pageIndex);
        commentPageTask.execute();
        String deviceId = DeviceInfo.getCurrentTime();
        actionLogTask = new TrackLogTask(this, userAccount, "学习--在线学习课程详情",
                videoId, "Enter", deviceId, "");
        actionLogTask.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("main", "onkeydow");
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FaceRelativeLayout mFacePanel = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);
            // leave only when no emoji panel had to be closed
            if (!mFacePanel.hideFaceView()) {
                exitWithResult();
            }

        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void refreshView(ArrayList list, int requestCode) {
        if (requestCode == 200) {
            // A page with fewer than 10 rows is taken as the last page and hides the "more" row.
            // For example, a page of 10 rows keeps the row visible, and a later page of 4 hides
            // it.
            if (list.size() < 10 || list.size() == 0) {
                moreLayout.setVisibility(View.GONE);
            } else {
                moreLayout.setVisibility(View.VISIBLE);
            }
            // Only page 1 replaces the list. Later pages are appended below the rows already
            // shown.
            if (pageIndex == 1) {
                commentContainer.removeAllViews();
            }
            for (int iloop = 0; iloop < list.size(); iloop++) {
                CommentItem3 commentItem = (CommentItem3) list.get(iloop);
                View childView = LayoutInflater.from(this).inflate(
                        R.layout.homeistudyonlinecomment_item, null);
                TextView commentCreator = (TextView) childView
                        .findViewById(R.id.tv_commentCreator);
                TextView commentContent = (TextView) childView
                        .findViewById(R.id.tv_commentContent);
                ImageView commentCreatorImage = (ImageView) childView
                        .findViewById(R.id.Imaget_commentImage);
                TextView commentTime = (TextView) childView
                        .findViewById(R.id.tv_commentCreatordate);
                commentTime.setText(commentItem.getCreateDate());
                // 显示图片
                imageLoader.loadImage(commentCreatorImage, commentItem.getImageUrl());
                // The count is parsed with Integer.valueOf, so a non-numeric value throws
                // NumberFormatException, and this method does not catch it.
                commentTotal = Integer.valueOf(commentItem.getCommentCount());
                commentCreator.setText(commentItem.getCreator());
                // The comment text passes through EmojiParser before display, so emoji codes
                // stored in the text are shown as images.
                commentContent.setText(EmojiParser.getInstance().parseEmoji(this,
                        commentItem.getContent()));
                commentContainer.addView(childView);
            }

        }

    }

    @Override
    public void refreshForResult(String result, int requestCode) {
        if (requestCode == 201) {
            // Re-enables sending whether the post succeeded or failed.
            sendButton.setClickable(true);
            if (result.equals("1")) {
                Toast.makeText(HomeStudyOnLineDetail.this, "评论成功",
                        Toast.LENGTH_SHORT).show();
                /**
                 * 取消表情面板
                 */
                FaceRelativeLayout mFacePanel = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);
                mFacePanel.hideFaceView();
                // hide the soft keyboard; failures are ignored
                try {
                    inputMethodManager.hideSoftInputFromWindow(
                            HomeStudyOnLineDetail.this.getCurrentFocus()
                                    .getWindowToken(), 0);
                } catch (Exception e) {
                }
                commentInput.setText("");
                // Returns to page 1, so the reload clears the list and shows the new comment among
                // the fresh results.
                pageIndex = 1;
                commentPageTask = new VideoCommentTask(this, videoId, pageIndex);
                commentPageTask.execute();
            } else {
                Toast.makeText(HomeStudyOnLineDetail.this, "评论失败",
                        Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == 215) {
            // Request code 215 only re-enables the send button and shows no message.
            sendButton.setClickable(true);
        }

    }

}
