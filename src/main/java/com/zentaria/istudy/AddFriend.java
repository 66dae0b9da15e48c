/*
 * Activity for finding friends by keyword. onCreate resolves the user id from preferences and
 * wires the back, clear and search buttons, a text watcher and an item click listener. It also
 * gives the result list an empty view. A search starts a GetFriendTask and a QueryLogTask. A
 * refreshView call with flag 23 replaces the list and its adapter. Leaving through the back button
 * or the Back key finishes the activity and starts a TrackLogTask for the exit.
 */
package com.zentaria.istudy;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.adapter.FriendAdapter;
import com.zentaria.istudy.task.GetFriendTask;
import com.zentaria.istudy.task.QueryLogTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

/**
 * 添加好友
 */
public class AddFriend extends BaseActivity implements View.OnClickListener,
		RefreshCallback {
	/** 添加好友活动关闭按钮 */
	ImageView backButton;
	/** 搜索框清除按钮 */
	ImageView clearButton;
	/** 搜索用户按钮 */
	ImageView searchButton;
	/** 搜索框输入 */
	EditText searchEdit;
	/** 朋友列表 */
	ArrayList friends;
	/** 朋友ListView */
	ListView friendList;
	/** 朋友列表为空时显示控件 */
	LinearLayout emptyView;
	/** 未找到好友时的提示文字 */
	TextView emptyText;
	/** 朋友列表适配器 */
	FriendAdapter friendsAdapter;
	/** 查找符合条件的朋友线程 */
	GetFriendTask friendsTask;
	/** 本用户 */
	String userId;
	/** 日志记录线程 */
	TrackLogTask loadTask;
	/** 偏好设定 */
	UserPreferences prefs = new UserPreferences();
	/** 查询文本 */
	String searchKeyword;

	/**
	 * 构造方法
	 */
	public AddFriend() {
		// Starting with an empty string lets searchFriends compare userId with equals without a
		// null check. It also lets searchFriends fall back to the login empno while userId is
		// still empty.
		userId = "";
	}

	/**
	 * 关闭当前页面并记录返回日志
	 */
	private void goBack() {
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);
		// Both time arguments take the current time, so the back event is logged with equal start
		// and end times and an empty fourth argument.
		loadTask = new TrackLogTask(this, userId, "\u6211\u7684--\u79c1\u4fe1--\u597d\u53cb--\u6dfb\u52a0\u597d\u53cb",
				"", "back", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		loadTask.execute(new Void[0]);
	}

	/**
	 * 用查询文本模糊查询符合条件的朋友
	 */
	private void searchFriends() {
		// A null or empty keyword starts no task and only shows a long toast prompt. For example,
		// a keyword of "" never builds a GetFriendTask.
		if (searchKeyword != null && !searchKeyword.equals("")) {
			// If userId is still empty, it is loaded from the login empno before the task is
			// built.
			if (userId.equals("")) {
				userId = prefs.getLoginEmpno(this);
			}
			// The task receives this activity, which implements RefreshCallback, along with the
			// user id and the keyword.
			friendsTask = new GetFriendTask(this, userId, searchKeyword);
			friendsTask.execute(new Void[0]);
		} else {
			Toast toastShow = Toast.makeText(this, "\u8bf7\u8f93\u5165\u641c\u7d22\u6761\u4ef6",
					Toast.LENGTH_LONG);
			toastShow.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addfriend_backbtn:
			goBack();
			break;
		case R.id.addfriend_clearTxtbtn:
			// This only empties the field. Any reaction to the change comes from the text watcher
			// added in onCreate.
			searchEdit.setText("");
			break;
		case R.id.addfriend_searchbtn:
			// The keyword is stored in the field first, so searchFriends and the query log below
			// use the same text.
			searchKeyword = searchEdit.getText().toString();
			searchFriends();
			// The query log task starts even when the keyword is empty and searchFriends has only
			// shown the prompt.
			QueryLogTask taskLog = new QueryLogTask(this, userId, "",
					searchKeyword, "LETTER_NO_QUERY");
			taskLog.execute(new Void[0]);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 登记当前活动
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
		// 设置所对应的Layout
		setContentView(R.layout.privateletter_addfriend);
		// Automatic users are identified by the stored login user id, and all others by the login
		// empno.
		if (prefs.isAutomaticUser(this)) {
			userId = prefs.getUserIdLogin(this);
		} else {
			userId = prefs.getLoginEmpno(this);
		}
		// 产生朋友列表
		friends = new ArrayList();
		// 添加监听器
		backButton = (ImageView) this.findViewById(R.id.addfriend_backbtn);
		backButton.setOnClickListener(this);
		searchButton = (ImageView) this.findViewById(R.id.addfriend_searchbtn);
		searchButton.setOnClickListener(this);
		clearButton = (ImageView) this.findViewById(R.id.addfriend_clearTxtbtn);
		clearButton.setOnClickListener(this);
		// 增加文字输入框监视器
		searchEdit = (EditText) this.findViewById(R.id.addfriend_searchName);
		// The text watcher and the item click listener both receive this activity, so they can
		// reach its fields.
		AddFriendTextWatcher textWatcher = new AddFriendTextWatcher(this);
		searchEdit.addTextChangedListener(textWatcher);
		// 创建朋友列表
		friendList = (ListView) this.findViewById(R.id.addfriend_list);
		emptyView = (LinearLayout) this.findViewById(R.id.addfriend_nodata);
		emptyText = (TextView) this.findViewById(R.id.addfriend_nodataText);
		// The list shows emptyView whenever its adapter has no rows. That is where the message set
		// on emptyText appears.
		friendList.setEmptyView(emptyView);
		friendList.setOnItemClickListener(new AddFriendItemClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key goes through goBack like the back button, so the exit is logged. Returning
		// true skips the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the screen comes back to the foreground, any text still in the field is searched
		// again so the results are refreshed.
		searchKeyword = searchEdit.getText().toString();
		if (!searchKeyword.equals("") && searchKeyword != null) {
			searchFriends();
		}
	}

	/**
	 * String results are not used by this activity.
	 */
	@Override
	public void refreshForResult(String result, int flag) {
	}

	@Override
	public void refreshView(ArrayList array, int flag) {
		// 更新列表
		if (flag == 23) {
			friends = array;
			friendsAdapter = new FriendAdapter(this, array);
			friendList.setAdapter(friendsAdapter);
			// For an empty result the message embeds searchKeyword, the text from the last search,
			// so the empty view names what was not found.
			if (array.size() == 0) {
				emptyText.setText("\u672a\u627e\u5230\u3010" + searchKeyword + "\u3011\u597d\u53cb");
			}
		}
	}
}
