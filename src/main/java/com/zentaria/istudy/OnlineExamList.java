/*
 * Shows a paged list of online exams fetched by ExamListTask, in one of three modes chosen by the
 * "operate" extra. It opens OnlineExamDetail when the access result handled under tag 170 allows
 * it. Page results arrive in refreshView: page 1 gets a new adapter, and later pages are appended
 * to questions. The static examPassed flag is set to "Y" by OnlineExamDetail when an exam is
 * passed and is consumed once in onResume together with position.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetia.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.istudy.adapter.ExamListAdapter;
import com.zentaria.istudy.task.ExamListTask;
import com.zentaria.istudy.task.OnlineExamAccessTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

public class OnlineExamList extends BaseActivity implements OnClickListener, RefreshCallback {
	ImageView backButton;
	TextView emptyView;
	PullRefreshAndLoadMoreListView listView;
	UserPreferences utils = new UserPreferences();
	ExamListAdapter adapter;
	ExamListTask listTask;
	TrackLogTask logTask;
	String userId, remark;
	ArrayList questions;
	/**
	 * 1-based page number; refreshView treats 1 as a fresh list and any other value as a page to
	 * append.
	 */
	int pageNo = 1;
	// 分类类型
	String type = "", title, operate = "";
	// 试卷id
	String examId = "";
	OnlineExamAccessTask recordTask;
	/**
	 * -1 means no row is remembered.
	 */
	int position = -1;
	// 在线题目检测结果
	public static String examPassed = "N";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.getInstance().addActivity(this);
		setContentView(R.layout.online_examlist);
		if (utils.isAutomaticUser(OnlineExamList.this)) {
			userId = utils.getUserIdLogin(OnlineExamList.this);
		} else {
			userId = utils.getLoginEmpno(OnlineExamList.this);
		}
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		title = intent.getStringExtra("title");
		operate = intent.getStringExtra("operate");
		questions = new ArrayList();
		backButton = (ImageView) this.findViewById(R.id.online_examList_backbtn);
		backButton.setOnClickListener(this);
		listView = (PullRefreshAndLoadMoreListView) this.findViewById(R.id.online_examList_listview);
		emptyView = (TextView) this.findViewById(R.id.online_examList_nodata);
		listView.setEmptyView(emptyView);
		listView.a(refreshListener);
		listView.a(loadMoreListener);
		listView.setOnItemClickListener(new OnlineExamListItemClick(OnlineExamList.this));

		// The "operate" extra must be present, or equals throws. "id" filters by type, "key"
		// filters by title, and any other value uses the constructor that takes neither.
		if (operate.equals("id")) {
			listTask = new ExamListTask(OnlineExamList.this, userId, type, pageNo, operate);
			listTask.execute();
		} else if (operate.equals("key")) {
			listTask = new ExamListTask(OnlineExamList.this, userId, title, pageNo, operate);
			listTask.execute();
		} else {
			listTask = new ExamListTask(OnlineExamList.this, userId, pageNo, operate);
			listTask.execute();
		}
	}

	private com.ralnetia.pulltorefreshlistview.f loadMoreListener = new OnlineExamListLoadMore(this);

	private com.ralnetia.pulltorefreshlistview.i refreshListener = new OnlineExamListRefresh(this);

	/**
	 * 退出列表
	 */
	private void exitList() {
		// Logs the "back" event first, then finishes through ActivityHelper.
		logTask = new TrackLogTask(OnlineExamList.this, userId, "常用--在线考试--考试中心", "", "back",
				DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		logTask.execute();
		ActivityHelper.getInstance().finishActivity(OnlineExamList.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.online_examList_backbtn:
			exitList();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitList();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void refreshView(ArrayList objects, int requestTag) {
		// The flag passed is false for fewer than 10 items, including none, and true for 10 or
		// more.
		if (objects.size() < 10 || objects.size() == 0) {
			listView.a(false);
		} else {
			listView.a(true);
		}
		// A later page needs the adapter created when page 1 was handled.
		if (pageNo != 1) {
			for (Object object : objects) {
				questions.add(object);
			}
			adapter.notifyDataSetChanged();
			listView.a();
		} else {
			// Page 1 replaces questions with the returned list itself and binds a new adapter.
			questions = objects;
			adapter = new ExamListAdapter(OnlineExamList.this, questions);
			listView.setAdapter(adapter);
			listView.b();
		}

	}

	@Override
	public void refreshForResult(String result, int requestTag) {
		if (requestTag == 170) {
			// "1" allows entry, "0" means the course must be studied first, and any other result
			// is reported as a failed fetch.
			if (result.equals("1")) {
				Intent intent = new Intent(OnlineExamList.this, OnlineExamDetail.class);
				// Sends examId and remark as the fields hold them at this moment.
				intent.putExtra("id", examId);
				intent.putExtra("remark", remark);
				startActivity(intent);
				logTask = new TrackLogTask(OnlineExamList.this, userId, "常用--在线考试--考试中心", examId, "Enter",
						DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
				logTask.execute();
			} else if (result.equals("0")) {
				Toast.makeText(OnlineExamList.this, "请先在学习专区学习本课程，再参加考试", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(OnlineExamList.this, "获取失败，请重新点击", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both a remembered row and a pass are needed. Resetting both afterwards means the
		// highlight is applied only once per pass.
		if (position != -1 && examPassed.equals("Y")) {
			adapter.setSelectedPosition(position);
			adapter.notifyDataSetChanged();
			// 置空
			examPassed = "N";
			position = -1;
		}
	}
}
