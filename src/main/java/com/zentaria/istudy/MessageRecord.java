/*
 * Shows a private-message conversation with one friend and sends new messages to that friend.
 * onCreate reads the user id and own avatar from preferences, and reads the friend's name, id,
 * message id and avatar from the intent. It then starts an UpdateReadTask whose list result comes
 * back through refreshView and is drawn row by row with addMessageItem. onClick validates the
 * input, disables the send button and starts an InsertComInfoTask; refreshForResult with task id
 * 31 appends the sent text and re-enables the button. Back navigation and sends are also logged
 * with TrackLogTask.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.face.ContainsEmojiEditText;
import com.zentaria.istudy.face.EmojiParser;
import com.zentaria.istudy.face.FaceRelativeLayout;
import com.zentaria.istudy.model.MessageItem;
import com.zentaria.istudy.task.ImageLoader;
import com.zentaria.istudy.task.InsertComInfoTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.task.UpdateReadTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

public class MessageRecord extends BaseActivity implements View.OnClickListener,RefreshCallback {
	ContainsEmojiEditText inputView;
	LinearLayout itemArea;
	ImageView backButton,sendButton;
	ScrollView scrollView;
	TextView usernameView;
	UserPreferences prefs = new UserPreferences(); 
	/**
	 * userId starts empty and is filled in onCreate; inputText holds the last text handed to the
	 * send task so the success callback can draw exactly that text.
	 */
	String userId = "",friendAvatarUrl = "",ownAvatarUrl,inputText = "",friendName = "",friendId,msgId = "";
	InsertComInfoTask sendTask;
	UpdateReadTask historyTask;
	TrackLogTask logTask;
	private ImageLoader imageLoader = new ImageLoader();
	
	/**
	 * 返回
	 */
	private void goBack() {
		// Finishes through ActivityHelper, which received this activity in onCreate, and then logs
		// a "back" event whose start and end times are both the current time.
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);	
		
		//埋点: 我的-私信-消息-好友消息
		logTask = new TrackLogTask(this,userId,"我的--私信--消息--好友消息--"
				+ friendName,msgId,"back",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
	    logTask.execute();
	}
	
	/**
	 * 涉及到emoji表情，将字符串解析成图片
	 * @param msgOwnId 消息发送者 id
	 * @param content 消息内容
	 * @param sendtime 发送时间，为空表示刚发送的消息
	 */
	private void addMessageItem(String msgOwnId,String content, String sendtime) {
		// Each call inflates a fresh row holding both a left (friend) and a right (own) bubble and
		// hides the one that doesn't apply, so the sender-id test alone decides the side. An empty
		// sendtime marks a just-sent message. msgOwnId and sendtime must be non-null, since equals
		// is called on them.
		final View view = LayoutInflater.from(this).inflate(
				R.layout.privateletter_msgrecord_item, null);
		LinearLayout llleft = (LinearLayout) view.findViewById(R.id.lin_left);
		TextView leftText = (TextView) view
				.findViewById(R.id.msgRecord_item_content);
		TextView leftSendtime = (TextView) view.findViewById(R.id.msgRecord_item_sendtime);
		ImageView leftImage = (ImageView) view.findViewById(R.id.img_left);

		LinearLayout llright = (LinearLayout) view
				.findViewById(R.id.lin_right);
		TextView rightText = (TextView) view
				.findViewById(R.id.msgRecord_item_content_right);
		TextView rightSendtime = (TextView) view.findViewById(R.id.msgRecord_item_sendtime_right);
		ImageView rightImage = (ImageView) view.findViewById(R.id.img_right);
		SpannableString spannableString = EmojiParser.getInstance().parseEmoji(this,
				content);
		
		
		if (msgOwnId.equals(userId)) {
			llleft.setVisibility(View.GONE);
			llright.setVisibility(View.VISIBLE);			
			
			if (sendtime.equals("")) {
				rightSendtime.setVisibility(View.GONE);
			}else {
				rightSendtime.setText(sendtime);
			}
			
			rightText.setText(spannableString);
			
			// The own avatar falls back to a default background when no URL is stored; the friend
			// bubble has no such fallback, and friendAvatarUrl must be non-null there.
			if (ownAvatarUrl != null && !ownAvatarUrl.equals("")) {
				imageLoader.loadImage(rightImage, ownAvatarUrl);
			}else{
				rightImage.setBackgroundResource(R.drawable.user_photo_bg);
			}
		} else {
			llleft.setVisibility(View.VISIBLE);
			llright.setVisibility(View.GONE);
			
			leftText.setText(spannableString);
			leftSendtime.setText(sendtime);
			if (!friendAvatarUrl.equals("")) {
				imageLoader.loadImage(leftImage, friendAvatarUrl);
			}					 
		}
		itemArea.addView(view);
		
		// Only a just-sent row posts a MessageScrollTask, which the scroll view runs later on the
		// UI thread, after this row has been added; history rows rely on the single runnable
		// posted in refreshView.
		if (sendtime.equals("")) {
			scrollView.post(new MessageScrollTask(this));
		}
	}
	
	/**
	 * 发送或返回
	 * @param view 被点击的控件
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.imgSend:			
			// Empty text and text shorter than 7 characters are rejected with a toast before any
			// task starts; for example "hello" (5 characters) stops at the second check.
			inputText = inputView.getText().toString();
			if(inputText == null || inputText.equals("")) {
				Toast.makeText(this, "发送内容为空!", Toast.LENGTH_LONG).show();
				return;
			}
			
			if (inputText.length() < 7) {
				Toast.makeText(this, "发送内容长度不能小于6!", Toast.LENGTH_LONG).show();
				return;
			}
			
			// The button stays unclickable until refreshForResult handles task 31, so a second
			// send can't overwrite inputText while one is pending.
			sendButton.setClickable(false);
			
			// Falls back to the login employee number if onCreate left userId empty.
			if (userId.equals("")) {
				userId = prefs.getLoginEmpno(this);
			}
			
			sendTask = new InsertComInfoTask(this, userId, inputText, friendId);
			sendTask.execute();
			
			//埋点: 我的-私信-消息-好友消息
			logTask = new TrackLogTask(this,userId,"我的--私信--消息--好友消息--"
					+ friendName,msgId,"LETTER_NEWS",DeviceInfo.getCurrentTime(),DeviceInfo.getCurrentTime());
		    logTask.execute();
			
			break;
		case R.id.msgRecord_backbtn:
			goBack();
			break;
		}
	}
	
	@Override 
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		
		// ADJUST_RESIZE shrinks the layout when the keyboard opens, and STATE_HIDDEN keeps the
		// keyboard closed when the screen is entered.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.privateletter_msgrecord);
		
		if (prefs.isAutomaticUser(this)) {
			userId = prefs.getUserIdLogin(this);
		}else {
			userId = prefs.getLoginEmpno(this);
		}
		
		ownAvatarUrl = prefs.getEmpnoPhoto(this);
		
		Intent intent = getIntent();
		friendName = intent.getStringExtra("name");
		msgId = intent.getStringExtra("msgId");
		friendId = intent.getStringExtra("id");
		friendAvatarUrl = intent.getStringExtra("url");
		backButton = (ImageView)findViewById(R.id.msgRecord_backbtn);
		backButton.setOnClickListener(this);
		
		itemArea = (LinearLayout)findViewById(R.id.msgRecord_itemArea);
		
		usernameView = (TextView)findViewById(R.id.msgRecord_username);
		usernameView.setText(friendName);
		
		sendButton = (ImageView)findViewById(R.id.imgSend);
		sendButton.setOnClickListener(this);
		inputView = (ContainsEmojiEditText)findViewById(R.id.et_sendmessage);
		scrollView = (ScrollView)findViewById(R.id.SVMessage);
		
		// History is requested only after userId and friendId are set, since both go into the
		// task.
		historyTask = new UpdateReadTask(this, friendId, userId, "");
		historyTask.execute();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;		
		// Back first closes the emoji panel if hideFaceView reports it was showing; only a later
		// back press leaves the screen. Both paths consume the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FaceRelativeLayout myview = (FaceRelativeLayout)findViewById(R.id.FaceRelativeLayout);
			if (myview.hideFaceView()) { //表情布局显示时只将其隐藏，否则返回
				ret = true;
			}else {
				goBack();
				ret = true;
			}					
		}
		else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void refreshView(ArrayList as, int taskId) {
		// Only list results tagged 223 are handled. Each MessageItem becomes one row in list
		// order, then one scroll runnable is posted for the whole batch.
		if (taskId == 223) { // 获取“好友消息”
			for (int i = 0; i < as.size(); i++) {
				MessageItem item = (MessageItem) as.get(i);
				addMessageItem(item.getSenderId(), item.getContent(), item.getSendTime());
			}
			
			scrollView.post(new MessageScrollRunnable(this));
		}
	}

	@Override
	public void refreshForResult(String result, int taskId) {
		// result is parsed before the task id is checked, so every result delivered here must be
		// numeric text.
		int msg = Integer.parseInt(result);
		if (taskId == 31) {
			
			// 1 means the send succeeded: the input is cleared, the emoji panel and keyboard are
			// hidden, and the text kept in inputText is drawn as an own message with an empty send
			// time.
			if (msg == 1) {
				inputView.setText("");
				FaceRelativeLayout myview = (FaceRelativeLayout)findViewById(R.id.FaceRelativeLayout);
				myview.hideFaceView(); //只要收到发送消息成功的回应就取消表情布局
				
				// getCurrentFocus can return null when nothing holds focus; the catch keeps that
				// case from stopping the new row from being added.
				try {
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
				}catch(Exception e) {}
				
				addMessageItem(userId,inputText,"");
			}else {
				Toast.makeText(this, "发送失败", Toast.LENGTH_LONG).show();
			}
			
			// Re-enabled on success and failure alike, so the user can retry after a failed send.
			sendButton.setClickable(true);
		}
	}


}
