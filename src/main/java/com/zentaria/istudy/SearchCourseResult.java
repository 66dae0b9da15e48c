/*
 * Shows a paged list of courses and opens a course detail page on request. The list comes from a
 * keyword search when the "operate" extra is "key", and from a listing by type otherwise. onCreate
 * starts one of two tasks with pageNo, and both report back through refreshForResult. There,
 * method 160 delivers a JSON page of courses and method 1888 delivers a course id plus the extras
 * for the detail page. The first page replaces the list and creates the adapter, while later pages
 * append to the same courseList and reuse that adapter, so page 1 must arrive first.
 * pendingCourseId links the detail launch to onActivityResult, which updates that row's comment
 * count.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnetia.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.istudy.adapter.StudyListAdapter;
import com.zentaria.istudy.parser.VideoListParser2;
import com.zentaria.istudy.task.SelectCourseByIdTask;
import com.zentaria.istudy.task.SelectCourseByKeyTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.BaseActivity;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.RefreshCallback;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * @ClassName: SearchCourseResult 
 * @Description: 搜索课程结果界面
 *
 */
public class SearchCourseResult extends BaseActivity implements View.OnClickListener, RefreshCallback {

	UserPreferences settings = new UserPreferences();
	/*搜索关键字或页面标题*/
	String pageTitle = "";
	/*用来获取类型*/
	String courseType;
	int pageNo = 1;// 当前页数
	ArrayList courseList;
	TextView titleView;
	TextView resultTitleView;

	Map resultMap;

	String operate;
	String userId;

	ImageView backButton;
	PullRefreshAndLoadMoreListView listView;
	TextView noDataView;
	StudyListAdapter adapter;
	SelectCourseByKeyTask searchTask;
	SelectCourseByIdTask courseListTask;
	TrackLogTask logTask;

	/**
	 * Id of the course whose detail page was opened last. An empty string means no row is waiting
	 * for a comment-count update.
	 */
	String pendingCourseId = "";

	/**
	 * Both listeners are built with this activity and are registered on the list view in onCreate
	 * through its two a(...) overloads.
	 */
	private com.ralnetia.pulltorefreshlistview.i refreshListener = new SearchCourseResultRefreshListener(
			this);
	private com.ralnetia.pulltorefreshlistview.f loadMoreListener = new SearchCourseResultLoadMoreListener(
			this);

	/**
	 * 页面后置，更新评论栏数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// When commentTotal is 0 the marker is kept, so a later return can still apply a count
			// to the same course.
			if (!pendingCourseId.equals("")) {
				if (HomeStudyOnLineDetail.commentTotal != 0) {
					this.adapter.setPendingComment(pendingCourseId, HomeStudyOnLineDetail.commentTotal);// 页面后置，更新评论栏数据
					this.adapter.notifyDataSetChanged();
					pendingCourseId = ""; //把标记清空
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);

		this.setContentView(R.layout.searchcourseresult);
		
		// 获取登陆的userId
		if (settings.isAutomaticUser(this)) {
			userId = settings.getUserIdLogin(this);
		} else {
			userId = settings.getLoginEmpno(this);
		}
		
		Intent intent1 = this.getIntent();
		/* 获取到上一页传过来的参数 */
		courseType = intent1.getStringExtra("type");
		pageTitle = intent1.getStringExtra("title");
		operate = intent1.getStringExtra("operate");
		resultMap = new HashMap();
		courseList = new ArrayList();
		titleView = (TextView) findViewById(R.id.searchCourse_title);
		titleView.setText(pageTitle);
		resultTitleView = (TextView) findViewById(R.id.searchCourse_resulttitle);
		backButton = (ImageView) findViewById(R.id.searchCourse_backbtn);
		backButton.setOnClickListener(this);
		noDataView = (TextView) findViewById(R.id.searchCourse_nodata);
		listView = (PullRefreshAndLoadMoreListView) findViewById(R.id.searchCourse_list);
		listView.setEmptyView(noDataView);
		listView.a(refreshListener);
		listView.a(loadMoreListener);

		// 区分是读取课程还是搜索课程
		if (operate.equals("key")) {
			searchTask = new SelectCourseByKeyTask(this, pageTitle, userId, pageNo);
			searchTask.execute();
		} else {
			courseListTask = new SelectCourseByIdTask(this, courseType, pageNo);
			courseListTask.execute();
		}
		
		// 日志
		logTask = new TrackLogTask(SearchCourseResult.this, userId,
				"学习--搜索--搜索结果", "", "Enter",
				DeviceInfo.getCurrentTime(), "");
		logTask.execute();
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.searchCourse_backbtn:
			closeWithResult();
			break;
		}
	}

	@Override
	public void refreshForResult(String result, int method) {
		if (method == 160) {// 课程列表
			VideoListParser2 parser = new VideoListParser2(result);
			try {
				resultMap = parser.parse(result);
				// The total-count label is set only from the first page, so later pages leave it
				// unchanged.
				if (pageNo == 1) {
					/* 获取课程个数 */
					String countNo = resultMap.get("count").toString();
					if (countNo == null || countNo.equals("")) {
						resultTitleView.setText("共有0个搜索结果");
					} else {
						resultTitleView.setText("共有" + countNo + "个搜索结果");
					}
				}
				ArrayList importantList = new ArrayList();
				importantList = (ArrayList) resultMap.get("courseList");
				// For example, a page of 7 courses passes false to a(boolean), and a page of 10 or
				// more passes true.
				if (importantList.size() < 10 || importantList.size() == 0) {
					listView.a(false);
				} else {
					listView.a(true);
				}
				// Appending needs the adapter built by an earlier first-page result. That adapter
				// wraps this same courseList object, so adding items and notifying is enough.
				if (pageNo != 1) {
					for (int i = 0; i < importantList.size(); i++) {
						this.courseList.add(importantList.get(i));

					}
					adapter.notifyDataSetChanged();
					listView.a();
				} else {
					// The parsed list object itself becomes courseList, and a new adapter is bound
					// to it.
					this.courseList = importantList;
					adapter = new StudyListAdapter(this, courseList);
					listView.setAdapter(adapter);
					listView.b();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (method == 1888) {
			// The first token is the course id, and each later token is a "key♀=value" pair copied
			// into the detail intent. For example, "42♀,title♀=Java" sets pendingCourseId to "42"
			// and the extra title to "Java". A token that does not split into exactly two parts
			// adds its first part as a key with an empty value.
			String tempString[] = result.split("♀,");// temp[0]是id

			int countint = tempString.length;
			if (countint > 0) {
				Intent intent = new Intent(SearchCourseResult.this,
						HomeStudyOnLineDetail.class);
				this.pendingCourseId = tempString[0];
				for (int i = 1; i < countint; i++) {
					String arrayStrings[] = tempString[i].split("♀=");
					if (arrayStrings.length == 2) {
						intent.putExtra(arrayStrings[0], arrayStrings[1]);
					} else {
						intent.putExtra(arrayStrings[0], "");
					}
				}
				// Request code 0 is not checked on return, so onActivityResult acts on any
				// RESULT_OK.
				startActivityForResult(intent, 0);
			}
		}
	}

	@Override
	public void refreshView(ArrayList datas, int method) {

	}

	/**
	 * 监听回退键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("main", "onkeydow");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 关闭结果页时进行的处理
	 */
	private void closeWithResult() {
		
		// 日志
		String model = DeviceInfo.getCurrentTime();
		logTask = new TrackLogTask(
				SearchCourseResult.this, userId,
				"学习--搜索--搜索结果", "", "back",
				"", model);
		logTask.execute();
		
		// The caller gets RESULT_OK with no extras both from the back button and from the back
		// key.
		setResult(RESULT_OK, new Intent());
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(this);
	}
}
