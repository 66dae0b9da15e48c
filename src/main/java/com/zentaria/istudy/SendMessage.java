/*
 * Composes a private message to one receiver named by the launching intent and shows each sent
 * message as a bubble on the page. Tapping send checks the text, disables the button and starts
 * InsertComInfoTask. The task answers through refreshForResult with method 31, which clears the
 * input, hides the emoji panel and keyboard, appends the bubble and re-enables the button. Back
 * first closes the emoji panel, and the page is left only through goBack, which also sends a
 * "back" track log.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.face.ContainsEmojiEditText;
import com.zentaria.istudy.face.EmojiParser;
import com.zentaria.istudy.face.FaceRelativeLayout;
import com.zentaria.istudy.task.ImageLoader;
import com.zentaria.istudy.task.InsertComInfoTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

/**
 * @ClassName: SendMessage
 * @Description: 发送私信界面
 * 
 */
public class SendMessage extends BaseActivity implements View.OnClickListener, RefreshCallback {

    /**
     * Container that sent-message bubbles are appended to, one inflated item per successful send.
     */
    LinearLayout contentArea;
    TextView usernameView;
    ImageView sendButton;
    ContainsEmojiEditText messageInput;
    ImageLoader avatarLoader;
    ImageView backButton;
    InsertComInfoTask sendTask;
    TrackLogTask logTask;

    // 记录数据
    UserPreferences settings = new UserPreferences();
    /* 需要发送的数据 */
    String messageText = "";
    String userId = "";
    String receiverId = "";
    String receiverName = "";
    /**
     * Photo used for the sent bubbles. onCreate reads it from the stored login photo, not from the
     * intent.
     */
    String receiverPhoto = "";

    /**
     * 响应点击事件
     */
	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.sendmsg_backbtn:
			goBack();
			break;
		// 发送消息
		case R.id.imgSend:
			messageText = messageInput.getText().toString();
			// Empty text only shows a toast. The next check refuses 1 to 6 characters, so at least
			// 7 characters are needed to send.
			if (messageText == null || messageText.equals("")) {
				Toast.makeText(SendMessage.this, "发送内容为空!",
						Toast.LENGTH_LONG).show();
			} else {
				if (messageText.length() < 7) {// 判断长度小与7的
					Toast.makeText(SendMessage.this, "发送内容长度不能小于6!",
							Toast.LENGTH_LONG).show();
				} else {
					// The button stays unclickable until refreshForResult handles method 31, so a
					// second tap cannot start a duplicate task.
					sendButton.setClickable(false);// 防止连续点击
					// Falls back to the login empno when userId is still empty at send time.
					if (userId.equals("")) {
						userId = settings.getLoginEmpno(this);
					}
					sendTask = new InsertComInfoTask(this, userId, messageText,
							receiverId);
					sendTask.execute();
				}
			}
			
			// The track log is sent on every tap of send, including taps refused for empty or
			// short text.
			logTask = new TrackLogTask(SendMessage.this, userId,
					"我的--私信--好友--发私信", receiverId,
					"LETTER_NEWS", DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
			logTask.execute();
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);

		/* 点击发送框时屏幕定位最下部，避免键盘遮挡控件 */
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		this.setContentView(R.layout.privateletter_sendmsg);

		// 获取账号信息
		if (settings.isAutomaticUser(this)) {
			userId = settings.getUserIdLogin(SendMessage.this);
		} else {
			userId = settings.getLoginEmpno(SendMessage.this);
		}
		
		// 私信专用头像
		receiverPhoto = settings.getEmpnoPhoto(SendMessage.this);
		
		Intent intent = this.getIntent();

		/* 获取到传过来的intent参数 */
		receiverId = intent.getStringExtra("receiver");
		receiverName = intent.getStringExtra("name");

		contentArea = (LinearLayout) findViewById(R.id.sendmsg_contentArea);
		usernameView = (TextView) findViewById(R.id.sendmsg_username);
		usernameView.setText(receiverName);
		sendButton = (ImageView) findViewById(R.id.imgSend);
		sendButton.setOnClickListener(this);
		messageInput = (ContainsEmojiEditText) findViewById(R.id.et_sendmessage);
		backButton = (ImageView) findViewById(R.id.sendmsg_backbtn);
		backButton.setOnClickListener(this);

	}

	/**
	 * 回退：表情面板打开时先关闭表情面板
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When hideFaceView() returns false the page closes. Back is always consumed here, so
			// super only sees other keys.
			if (!((FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout)).hideFaceView()) {
				goBack();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    /**
     * 处理发送私信的请求结果
     */
    @Override
    public void refreshForResult(String result, int method) {
        // The result is parsed before the method is checked, so every callback here must carry an
        // integer string, or parseInt throws NumberFormatException.
        int isIntResult = Integer.parseInt(result);

		if (method == 31) {
			//成功
			if (isIntResult == 1) {
				messageInput.setText("");
				((FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout)).hideFaceView();
				// getCurrentFocus() can return null when no view has focus. Any exception is
				// ignored so the bubble is still added.
				try {
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {

				}
				LayoutInflater inflater = LayoutInflater.from(SendMessage.this);
				View tradeFileView = inflater.inflate(
						R.layout.privateletter_msgrecord_item, null);
				LinearLayout leftLayout = (LinearLayout) tradeFileView
						.findViewById(R.id.lin_left);
				LinearLayout rightLayout = (LinearLayout) tradeFileView
						.findViewById(R.id.lin_right);
				TextView textRight = (TextView) tradeFileView
						.findViewById(R.id.msgRecord_item_content_right);
				TextView timeRight = (TextView) tradeFileView
						.findViewById(R.id.msgRecord_item_sendtime_right);
				ImageView imgRight = (ImageView) tradeFileView
						.findViewById(R.id.img_right);
				// The record item holds both sides. Hiding the left side and the time leaves only
				// the sender's bubble.
				leftLayout.setVisibility(View.GONE);
				rightLayout.setVisibility(View.VISIBLE);
				timeRight.setVisibility(View.GONE);
				// Uses messageText captured at tap time, since the input has just been cleared.
				textRight.setText(EmojiParser.getInstance().parseEmoji(this, messageText));
				if (receiverPhoto != null && !receiverPhoto.equals("")) {
					avatarLoader = new ImageLoader();
					avatarLoader.loadImage(imgRight, receiverPhoto);
				} else {
					imgRight.setBackgroundResource(R.drawable.user_photo_bg);
				}
				contentArea.addView(tradeFileView);
			} else {
				Toast.makeText(SendMessage.this, "发送失败", Toast.LENGTH_LONG)
						.show();
			}
			// Re-enabled after success and failure alike.
			sendButton.setClickable(true);
		}
	}

    @Override
    public void refreshView(ArrayList datas, int method) {

    }
    
    private void goBack(){
    	
    	// The activity is finished before the log task starts, and the task still gets this
    	// activity as its context.
    	ActivityHelper.getInstance();
        ActivityHelper.finishActivity(this);
        
        // 日志
        logTask = new TrackLogTask(SendMessage.this, userId,
    			"我的--私信--好友--发私信", receiverId, "back",
    			DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
    	logTask.execute();
    }
}
